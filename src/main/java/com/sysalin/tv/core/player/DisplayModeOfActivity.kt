package com.sysalin.tv.core.player

import android.app.Activity
import android.view.Display

/**
 * Currently active display mode on the activity's display, or `null` when the activity has no
 * window or the window has no display.
 */
internal suspend fun Activity.currentDisplayMode(): Display.Mode? =
    window?.decorView?.display?.mode
