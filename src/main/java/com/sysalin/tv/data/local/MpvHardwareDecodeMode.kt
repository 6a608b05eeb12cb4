package com.sysalin.tv.data.local

/** mpv's hwdec option; [mpvValue] is what mpv is given and what is stored. */
enum class MpvHardwareDecodeMode(val mpvValue: String) {
    AUTO("auto"),
    AUTO_COPY("auto-copy"),
    MEDIACODEC("mediacodec"),
    MEDIACODEC_COPY("mediacodec-copy"),
    SOFTWARE("no")
}
