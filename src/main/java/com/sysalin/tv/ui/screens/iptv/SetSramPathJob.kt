/*
 * Points the native core behind created at the SRAM file that retroSramFile derives for this game.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import com.sysalin.tv.core.iptv.RetroGame
import com.vellenix.plus.mobile.NativeRetroCore

internal fun setSramPathJob(created: Long, context: Context, detail: RetroGame) {
    NativeRetroCore.nativeSetSramPath(
        created,
        retroSramFile(context, detail).absolutePath,
    )
}
