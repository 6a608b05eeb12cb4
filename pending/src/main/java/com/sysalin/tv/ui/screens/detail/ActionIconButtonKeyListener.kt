/*
 * Turns key events on an action icon button into an optional long-press action, fired either by
 * the menu key or by a select key held long enough for the tracker. The shared triggered flag
 * links the steps: it is cleared on each fresh select press, set when the action fires, and
 * checked on key-up so the release that ends a long press is consumed instead of passed on.
 */
package com.sysalin.tv.ui.screens.detail

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import com.sysalin.tv.ui.util.LongPressKeyTracker

internal class ActionIconButtonKeyListener(
    private val `$onLongPress`: (() -> Unit)?,
    private val `$longPressKeyTracker`: LongPressKeyTracker,
    private val `$longPressTriggered`: MutableState<Boolean>,
) : Function1<KeyEvent, Boolean> {
  public override operator fun invoke(event: KeyEvent): Boolean {
    val nativeEvent = event.nativeKeyEvent
    if (nativeEvent.action == AndroidKeyEvent.ACTION_DOWN && nativeEvent.repeatCount == 0 &&
        isSelectKey(nativeEvent.keyCode)) {
      setActionIconLongPressTriggered(`$longPressTriggered`, false)
    }
    // The menu key fires the long-press action directly
    if (`$onLongPress` != null && nativeEvent.action == AndroidKeyEvent.ACTION_DOWN &&
        nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_MENU) {
      setActionIconLongPressTriggered(`$longPressTriggered`, true)
      // Repeated down events from a held menu key are all consumed, but only the first one runs
      // the action.
      if (nativeEvent.repeatCount == 0) {
        `$onLongPress`()
      }
      return true
    }
    if (`$onLongPress` != null) {
      if (`$longPressKeyTracker`.handle(nativeEvent, ::isSelectKey) {
            setActionIconLongPressTriggered(`$longPressTriggered`, true)
            `$onLongPress`()
          }) {
        if (nativeEvent.action == AndroidKeyEvent.ACTION_UP) {
          setActionIconLongPressTriggered(`$longPressTriggered`, false)
        }
        return true
      }
    }
    if (nativeEvent.action == AndroidKeyEvent.ACTION_UP &&
        isActionIconLongPressTriggered(`$longPressTriggered`) &&
        isSelectOrMenuKey(nativeEvent.keyCode)) {
      setActionIconLongPressTriggered(`$longPressTriggered`, false)
      return true
    }
    return false
  }
}
