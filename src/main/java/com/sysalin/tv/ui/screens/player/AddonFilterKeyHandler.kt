/*
 * Steps the selected addon filter left or right on D-pad presses through an option list whose
 * first entry is null and whose other entries are the addon names. In right-to-left layouts the
 * directions are swapped. Held keys are throttled through a shared timestamp. A Down press marks
 * the user as having moved from the first result. Left and Right return true even when no step is
 * taken, so the event is not passed on.
 */
package com.sysalin.tv.ui.screens.player

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class AddonFilterKeyHandler(
    private val lastKeyRepeatDispatchRef: AtomicLong,
    private val orderedAddonNames: List<String>,
    private val uiState: PlayerUiState,
    private val isRtl: Boolean,
    private val userMovedFromFirstResult: MutableState<Boolean>,
    private val onAddonFilterSelected: (String?) -> Unit,
    private val scope: CoroutineScope,
    private val focusJob: MutableState<Job?>,
    private val chipFocusRequesters: List<FocusRequester>,
    private val addonFocusRequesters: Map<String, FocusRequester>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        // Only key-down events are handled, so key-up returns false and stays unconsumed.
        if (keyEvent.action != android.view.KeyEvent.ACTION_DOWN) return false
        // Repeats within 112 ms of the last dispatched repeat are consumed and dropped: with last
        // at 950 and now at 1000 the gap of 50 is dropped, while now at 1070 gives 120, which
        // passes and becomes the new last. First presses never update the timestamp.
        if (keyEvent.repeatCount > 0) {
            val now = SystemClock.uptimeMillis()
            val last = lastKeyRepeatDispatchRef.get()
            // Throttle key repeats while a direction key is held down.
            if ((now - last) < 112L) return true
            lastKeyRepeatDispatchRef.set(now)
        }

        val key = Key(keyEvent.keyCode)
        // This is set before the empty check, so it happens even when there are no addons.
        if (key == Key.DirectionDown) userMovedFromFirstResult.value = true

        // With no addons the key is left for other handlers.
        if (orderedAddonNames.isEmpty()) return false

        val options = listOf<String?>(null) + orderedAddonNames
        // A filter missing from the list gives -1. Then LTR Left does nothing, and LTR Right
        // selects options[0], the null entry.
        val currentIndex = options.indexOf(uiState.sourceSelectedAddonFilter)

        return when (key) {
            Key.DirectionLeft -> {
                if (isRtl) {
                    // In RTL, Left moves toward the end of the list, as Right does in LTR.
                    if (currentIndex < options.lastIndex) {
                        onAddonFilterSelectedGuarded(onAddonFilterSelected, scope, userMovedFromFirstResult, focusJob, chipFocusRequesters, addonFocusRequesters, options[currentIndex + 1])
                    }
                } else {
                    if (currentIndex > 0) {
                        onAddonFilterSelectedGuarded(onAddonFilterSelected, scope, userMovedFromFirstResult, focusJob, chipFocusRequesters, addonFocusRequesters, options[currentIndex - 1])
                    }
                }
                true
            }
            Key.DirectionRight -> {
                if (isRtl) {
                    if (currentIndex > 0) {
                        onAddonFilterSelectedGuarded(onAddonFilterSelected, scope, userMovedFromFirstResult, focusJob, chipFocusRequesters, addonFocusRequesters, options[currentIndex - 1])
                    }
                } else {
                    if (currentIndex < options.lastIndex) {
                        onAddonFilterSelectedGuarded(onAddonFilterSelected, scope, userMovedFromFirstResult, focusJob, chipFocusRequesters, addonFocusRequesters, options[currentIndex + 1])
                    }
                }
                true
            }
            else -> false
        }
    }
}
