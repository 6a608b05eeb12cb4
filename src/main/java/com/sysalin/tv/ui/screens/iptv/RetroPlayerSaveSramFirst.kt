/*
 * Runs nativeSaveSram for handle h on the IO dispatcher and returns its Boolean result to the
 * suspended caller.
 */
package com.sysalin.tv.ui.screens.iptv

import com.vellenix.plus.mobile.NativeRetroCore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun retroPlayerSaveSramFirst(h: Long): Boolean = withContext(Dispatchers.IO) {
    NativeRetroCore.nativeSaveSram(h)
}
