package com.sysalin.tv.ui.util

import android.view.KeyEvent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.onPreviewKeyEvent
import kotlinx.coroutines.launch

/** Auto-repeats of a held up/down key before fast scrolling takes over from focus moves. */
private const val FAST_SCROLL_REPEAT_THRESHOLD = 3

private class FastScrollSession {
    var active = false
    var direction = 0
}

/**
 * Holding D-pad up/down on a vertical list of rows scrolls the list a row per key repeat instead
 * of moving focus row by row (which would compose and focus every row on the way). The first few
 * repeats still move focus normally. While active, [onFastScrollingChanged] is told true; downward
 * scrolling stops once [isLastRowFullyVisible]. On release [fastScrollFocusKey] is asked, with the
 * direction (-1 up, 1 down), to settle focus on a row now on screen, then the session ends.
 */
fun Modifier.dpadVerticalFastScroll(
    listState: LazyListState,
    fastScrollFocusKey: (Int) -> String?,
    onFastScrollingChanged: (Boolean) -> Unit,
    isLastRowFullyVisible: () -> Boolean,
): Modifier = composed {
    val scope = rememberCoroutineScope()
    val session = remember { FastScrollSession() }
    onPreviewKeyEvent { event ->
        val nativeEvent = event.nativeKeyEvent
        val direction = when (nativeEvent.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> -1
            KeyEvent.KEYCODE_DPAD_DOWN -> 1
            else -> return@onPreviewKeyEvent false
        }
        when (nativeEvent.action) {
            KeyEvent.ACTION_DOWN -> {
                if (!session.active && nativeEvent.repeatCount < FAST_SCROLL_REPEAT_THRESHOLD) {
                    return@onPreviewKeyEvent false
                }
                if (!session.active) {
                    session.active = true
                    onFastScrollingChanged(true)
                }
                session.direction = direction
                val lastIndex = listState.layoutInfo.totalItemsCount - 1
                val atEnd = if (direction > 0) isLastRowFullyVisible() else
                    listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0
                if (!atEnd && lastIndex >= 0) {
                    val target = (listState.firstVisibleItemIndex + direction).coerceIn(0, lastIndex)
                    scope.launch { listState.scrollToItem(target) }
                }
                true
            }
            KeyEvent.ACTION_UP -> {
                if (!session.active) return@onPreviewKeyEvent false
                session.active = false
                fastScrollFocusKey(session.direction)
                onFastScrollingChanged(false)
                true
            }
            else -> false
        }
    }
}
