package com.sysalin.tv.ui.components

import android.view.KeyEvent

/**
 * D-pad centre and the enter keys: the keys that click a focused card, and the ones long-press
 * tracking and the swallowing of a key-up after a long press look at. Shared by the cards and
 * dialogs of this package.
 */
internal fun isSelectKey(keyCode: Int): Boolean =
    keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
        keyCode == KeyEvent.KEYCODE_ENTER ||
        keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
