package com.sysalin.tv.ui.screens.detail

import android.view.KeyEvent

/**
 * The episode step a D-pad key asks for in the episode options: +1 (next) for the key pointing
 * forward in reading order, -1 (previous) for the one pointing back, 0 for any other key. In a
 * right-to-left layout left is forward.
 */
internal fun episodeStepForKey(keyCode: Int, isRtl: Boolean): Int = when (keyCode) {
    KeyEvent.KEYCODE_DPAD_RIGHT -> if (isRtl) -1 else 1
    KeyEvent.KEYCODE_DPAD_LEFT -> if (isRtl) 1 else -1
    else -> 0
}
