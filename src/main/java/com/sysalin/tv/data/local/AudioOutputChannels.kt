package com.sysalin.tv.data.local

/** Channel layout audio is downmixed to; [settingValue] is the stored channel count. */
enum class AudioOutputChannels(val settingValue: Int) {
    STEREO(2),
    SURROUND_5_1(6),
    SURROUND_7_1(8);

    companion object {
        val DEFAULT = STEREO

        /** Null or an unknown count gives [DEFAULT]. */
        fun fromSettingValue(value: Int?): AudioOutputChannels =
            entries.firstOrNull { it.settingValue == value } ?: DEFAULT
    }
}
