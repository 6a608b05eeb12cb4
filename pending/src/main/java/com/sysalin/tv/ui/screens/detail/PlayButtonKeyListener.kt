/*
 * Handles key events for the play button much like the action icon listener, except that
 * long-press handling also requires the button to be enabled. The tracker's callback is a
 * HeroSectionLambda6 with classId 1, which routes back to markLongPressTriggeredAndInvoke, so
 * setting the flag and running the action happen together. When the button is disabled, only two
 * steps still apply: clearing the flag on a fresh select press, and consuming a select or menu
 * key-up while the flag is set.
 */
package com.sysalin.tv.ui.screens.detail

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import com.sysalin.tv.ui.util.LongPressKeyTracker

internal class PlayButtonKeyListener(
    private val `$enabled`: Boolean,
    private val `$onLongPress`: (() -> Unit)?,
    private val `$longPressKeyTracker`: LongPressKeyTracker,
    private val `$longPressTriggered`: MutableState<Boolean>,
) : Function1<KeyEvent, Boolean> {
  public override operator fun invoke(event: KeyEvent): Boolean {
    val nativeEvent = event.nativeKeyEvent
    if (nativeEvent.action == AndroidKeyEvent.ACTION_DOWN && nativeEvent.repeatCount == 0 &&
        isSelectKey(nativeEvent.keyCode)) {
      setPlayButtonLongPressTriggered(`$longPressTriggered`, false)
    }
    // The menu key fires the long-press action directly
    if (`$enabled` && `$onLongPress` != null && nativeEvent.action ==
        AndroidKeyEvent.ACTION_DOWN && nativeEvent.keyCode == AndroidKeyEvent.KEYCODE_MENU) {
      setPlayButtonLongPressTriggered(`$longPressTriggered`, true)
      if (nativeEvent.repeatCount == 0) {
        `$onLongPress`()
      }
      return true
    }

    if (`$enabled` && `$onLongPress` != null) {
      if (`$longPressKeyTracker`.handle(nativeEvent, ::isSelectKey,
          HeroSectionLambda6(`$onLongPress`, `$longPressTriggered`, 1))
      ) {
        // The tracker consumed this release, so the gesture ends here and the flag is reset for
        // the next press.
        if (nativeEvent.action == AndroidKeyEvent.ACTION_UP) {
          setPlayButtonLongPressTriggered(`$longPressTriggered`, false)
        }
        return true
      }
    }
    if (nativeEvent.action == AndroidKeyEvent.ACTION_UP && isPlayButtonLongPressTriggered(`$longPressTriggered`) && isSelectOrMenuKey(nativeEvent.keyCode)) {
      setPlayButtonLongPressTriggered(`$longPressTriggered`, false)
      return true
    }
    return false
  }

  public companion object {
    internal fun markLongPressTriggeredAndInvoke(
        `$longPressTriggered`: MutableState<Boolean>,
        `$onLongPress`: () -> Unit
    ): Unit {
      setPlayButtonLongPressTriggered(`$longPressTriggered`, true)
      `$onLongPress`()
    }
  }
}
