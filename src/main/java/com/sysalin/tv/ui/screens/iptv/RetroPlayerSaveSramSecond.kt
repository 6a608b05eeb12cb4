/*
 * Same IO-dispatched nativeSaveSram call as retroPlayerSaveSramFirst, but private to this file.
 */
package com.sysalin.tv.ui.screens.iptv

import com.vellenix.plus.mobile.NativeRetroCore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun retroPlayerSaveSramSecond(h: Long): Boolean = withContext(Dispatchers.IO) {
    NativeRetroCore.nativeSaveSram(h)
}
