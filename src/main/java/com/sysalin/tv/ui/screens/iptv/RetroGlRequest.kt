package com.sysalin.tv.ui.screens.iptv

/** Paths `NativeRetroCore.nativeCreate` needs to boot one core + ROM pair. */
internal data class RetroGlRequest(
    val corePath: String,
    val romPath: String,
    val saveDir: String,
    val systemDir: String,
)
