package com.sysalin.tv.data.local

/** Trailer autoplay on the details screen; [delaySeconds] is the idle time before one starts. */
data class TrailerSettings(
    val enabled: Boolean = true,
    val delaySeconds: Int = 5,
    val playInBackground: Boolean = true,
    val pauseOnScroll: Boolean = true,
    val allow4k: Boolean = false
)
