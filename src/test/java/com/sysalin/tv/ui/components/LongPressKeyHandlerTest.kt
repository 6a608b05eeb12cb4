/*
 * Feeds a LongPressKeyHandler synthetic D-pad center key events, using a 500 ms long-press
 * timeout, and counts the onLongPress callbacks. JUnit builds a new test instance for each test,
 * so the counter and the handler's state start fresh every time.
 */
package com.sysalin.tv.ui.components

import android.view.KeyEvent
import androidx.compose.runtime.mutableStateOf
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.ui.util.LongPressKeyTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LongPressKeyHandlerTest {
    private var longPresses = 0
    private val handler = LongPressKeyHandler(
        onLongPress = { longPresses++ },
        longPressKeyTracker = LongPressKeyTracker(longPressTimeoutMs = 500),
        longPressTriggered = mutableStateOf(false),
    )

    /**
     * Every event shares down time 0, so eventTime is the number of milliseconds since the press
     * began.
     */
    private fun center(action: Int, eventTime: Long, repeat: Int = 0) =
        KeyEvent(0L, eventTime, action, KeyEvent.KEYCODE_DPAD_CENTER, repeat)

    @Test
    fun holdingSelectFiresOnceAndSwallowsTheRelease() {
        assertFalse(handler.handleKeyEvent(center(KeyEvent.ACTION_DOWN, 0L)))
        // A repeat at 100 ms is still short of 500 ms and fires nothing, yet it is consumed so the
        // press does not reach the card.
        assertTrue(handler.handleKeyEvent(center(KeyEvent.ACTION_DOWN, 100L, repeat = 1)))
        assertEquals(0, longPresses)
        assertTrue(handler.handleKeyEvent(center(KeyEvent.ACTION_DOWN, 550L, repeat = 2)))
        assertTrue(handler.handleKeyEvent(center(KeyEvent.ACTION_DOWN, 600L, repeat = 3)))
        // The release of a long press must not reach the card as a click.
        assertTrue(handler.handleKeyEvent(center(KeyEvent.ACTION_UP, 650L)))
        // Both repeats at 550 and 600 ms are past the 500 ms timeout, yet the count is 1: one hold
        // fires once.
        assertEquals(1, longPresses)
    }

    @Test
    fun shortPressPassesThroughAsAClick() {
        assertFalse(handler.handleKeyEvent(center(KeyEvent.ACTION_DOWN, 0L)))
        // The release at 120 ms comes before 500 ms, so it returns false and the press passes
        // through as a click.
        assertFalse(handler.handleKeyEvent(center(KeyEvent.ACTION_UP, 120L)))
        assertEquals(0, longPresses)
    }
}
