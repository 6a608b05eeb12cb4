package com.sysalin.tv.ui.screens.iptv

import com.vellenix.plus.mobile.NativeRetroCore
import java.io.File

/**
 * Writes the save to disk before the swap, so in-game progress stays on disk even when the swap
 * fails.
 */
internal fun swapDiscJob(activeHandle: Long, file: File): Boolean {
    // Persiste o save antes de trocar o disco
    NativeRetroCore.nativeSaveSram(activeHandle)
    return NativeRetroCore.nativeSwapDisc(activeHandle, file.absolutePath)
}
