/*
 * Handles D-pad and Enter keys for a focused progress bar, and returns true when the event is
 * consumed. Left and right key-downs, including auto-repeats, send a scrub preview whose step
 * comes from the repeat count. The matching key-up then commits the seek, so a held key scrubs
 * further and further and seeks only once on release. Up and down move focus out of the bar, and
 * center or Enter fires the click.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import android.view.KeyEvent as AndroidKeyEvent

internal class ProgressBarKeyHandler(
    private val onSeekCommit: () -> Unit,
    private val onClick: (() -> Unit)?,
    private val downFocusRequester: FocusRequester?,
    private val upFocusRequester: FocusRequester?,
    private val onUpKey: (() -> Unit)?,
    private val onSeekPreview: (Long) -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Key-ups are handled first: left and right commit the preview, and every other key-up
        // falls through below only if it is a key-down.
        if (keyEvent.nativeKeyEvent.action == AndroidKeyEvent.ACTION_UP) {
            return when (keyEvent.nativeKeyEvent.keyCode) {
                AndroidKeyEvent.KEYCODE_DPAD_LEFT, AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
                    onSeekCommit()
                    true
                }
                AndroidKeyEvent.KEYCODE_DPAD_CENTER,
                AndroidKeyEvent.KEYCODE_ENTER,
                AndroidKeyEvent.KEYCODE_NUMPAD_ENTER -> {
                    // Does not call onClick. It only consumes the key-up when a click handler
                    // exists, matching how the key-down was consumed.
                    onClick?.let { true } == true
                }
                else -> false
            }
        }

        // Actions other than down and up, such as multiple, are left unhandled.
        if (keyEvent.nativeKeyEvent.action != AndroidKeyEvent.ACTION_DOWN) return false
        return when (keyEvent.nativeKeyEvent.keyCode) {
            AndroidKeyEvent.KEYCODE_DPAD_LEFT -> {
                // The repeat count is 0 on the first press and grows while the key is held, so the
                // scrub rate can speed up. Only the direction differs from the right-key case.
                val deltaMs =
                    PlayerScrubRates.deltaMsForKeyRepeat(
                        repeatCount = keyEvent.nativeKeyEvent.repeatCount,
                        forward = false
                    )
                onSeekPreview(deltaMs)
                true
            }
            AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> {
                val deltaMs =
                    PlayerScrubRates.deltaMsForKeyRepeat(
                        repeatCount = keyEvent.nativeKeyEvent.repeatCount,
                        forward = true
                    )
                onSeekPreview(deltaMs)
                true
            }
            AndroidKeyEvent.KEYCODE_DPAD_DOWN -> {
                // Any exception from requestFocus is swallowed, and the key is still reported as
                // consumed. Without a requester, the key goes unhandled so focus can move the
                // default way.
                downFocusRequester?.let {
                    try {
                        it.requestFocus()
                    } catch (_: Exception) { }
                    true
                } ?: false
            }
            AndroidKeyEvent.KEYCODE_DPAD_UP -> {
                // A focus requester takes priority over onUpKey, so onUpKey runs only when no up
                // requester is given.
                when {
                    upFocusRequester != null -> {
                        try {
                            upFocusRequester.requestFocus()
                        } catch (_: Exception) { }
                        true
                    }
                    onUpKey != null -> {
                        onUpKey.invoke()
                        true
                    }
                    else -> false
                }
            }
            AndroidKeyEvent.KEYCODE_DPAD_CENTER,
            AndroidKeyEvent.KEYCODE_ENTER,
            AndroidKeyEvent.KEYCODE_NUMPAD_ENTER -> {
                onClick?.let {
                    // Clicks only on the first press, so holding Enter fires once, but the repeats
                    // are still consumed.
                    if (keyEvent.nativeKeyEvent.repeatCount == 0) {
                        it.invoke()
                    }
                    true
                } == true
            }
            else -> false
        }
    }
}
