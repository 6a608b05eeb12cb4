/*
 * Turns remote D-pad key events on the addon filter chip row into focus moves. The handler drops
 * non-down events and throttles held-key repeats using a timestamp shared through an AtomicLong.
 * It hands Up to an optional callback. Left and Right step the focused index by one, swapped when
 * the layout is right-to-left, and pass the move to addonFilterChipsMoveFocusTo.
 */
package com.sysalin.tv.ui.screens.player

import android.os.SystemClock
import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope

/**
 * Key handler for the addon filter chip row: throttles repeated key presses and
 * moves focus left or right between chips, mirrored for right-to-left layouts.
 */
internal class AddonFilterChipsKeyHandler(
    private val lastKeyRepeatDispatchRef: AtomicLong,
    private val onUpKey: (() -> Unit)?,
    private val hasRefresh: Boolean,
    private val orderedNames: List<String>,
    private val isRtl: Boolean,
    private val focusedChipIndex: MutableState<Int>,
    private val scope: CoroutineScope,
    private val onAddonSelected: (String) -> Unit,
    private val refreshHasFocus: MutableState<Boolean>,
    private val focusRequesters: List<FocusRequester>,
) : (KeyEvent) -> Boolean {
    /**
     * Returning true consumes the event so no other handler sees it; returning false lets it
     * propagate.
     */
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        // Only key-down events act; key-up events pass through unhandled.
        if (native.action != AndroidKeyEvent.ACTION_DOWN) return false
        if (native.repeatCount > 0) {
            val now = SystemClock.uptimeMillis()
            // Held keys are rate-limited: if the last handled repeat was at 950 ms and this one
            // arrives at 1000 ms, the 50 ms gap is below 112, so the event is consumed without
            // moving focus.
            if (now - lastKeyRepeatDispatchRef.get() < KEY_REPEAT_MIN_INTERVAL_MS) return true
            lastKeyRepeatDispatchRef.set(now)
        }

        // Up is consumed only when a callback is given; otherwise it falls through to the when,
        // which returns false for it.
        if (Key(native.keyCode) == Key.DirectionUp && onUpKey != null) {
            onUpKey.invoke()
            return true
        }

        // The refresh chip, when present, counts as one extra slot after the named chips.
        val chipCount = orderedNames.size + if (hasRefresh) 1 else 0
        val currentIndex = focusedChipIndex.value.coerceIn(0, chipCount)

        return when (Key(native.keyCode)) {
            Key.DirectionLeft -> {
                if (isRtl) {
                    if (currentIndex < chipCount) addonFilterChipsMoveFocusTo(hasRefresh, scope, orderedNames, onAddonSelected, focusedChipIndex, refreshHasFocus, focusRequesters, currentIndex + 1)
                } else {
                    if (currentIndex > 0) addonFilterChipsMoveFocusTo(hasRefresh, scope, orderedNames, onAddonSelected, focusedChipIndex, refreshHasFocus, focusRequesters, currentIndex - 1)
                }
                // Left and Right are consumed even at the row's ends, so the event does not
                // propagate past the row.
                true
            }
            Key.DirectionRight -> {
                if (isRtl) {
                    if (currentIndex > 0) addonFilterChipsMoveFocusTo(hasRefresh, scope, orderedNames, onAddonSelected, focusedChipIndex, refreshHasFocus, focusRequesters, currentIndex - 1)
                } else {
                    if (currentIndex < chipCount) addonFilterChipsMoveFocusTo(hasRefresh, scope, orderedNames, onAddonSelected, focusedChipIndex, refreshHasFocus, focusRequesters, currentIndex + 1)
                }
                true
            }
            else -> false
        }
    }
}

/** Minimum time between two handled key repeats. */
private const val KEY_REPEAT_MIN_INTERVAL_MS = 112L
