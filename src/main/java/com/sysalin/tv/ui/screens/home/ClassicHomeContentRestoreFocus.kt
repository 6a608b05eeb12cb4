/*
 * Scrolls the column list back to its first item and retries hero focus frame by frame, clearing
 * the restoringFocus flag once a request succeeds.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.coroutineContext

@OptIn(androidx.compose.runtime.ExperimentalComposeApi::class)
internal suspend fun restoreHeroFocus(
    shouldRestoreHeroFocus: Boolean,
    columnListState: LazyListState,
    heroFocusRequester: FocusRequester,
    restoringFocus: MutableState<Boolean>
) {
    // When false, nothing scrolls and the flag stays unchanged.
    if (!shouldRestoreHeroFocus) return
    columnListState.scrollToItem(0, 0)
    // Waits a frame before each focus attempt, up to 8 attempts.
    repeat(8) {
        coroutineContext.monotonicFrameClock.withFrameNanos { }
        if (runCatching { heroFocusRequester.requestFocus() }.isSuccess) {
            // The flag is cleared only here; if all eight attempts fail, it keeps its current
            // value.
            setRestoringFocus(restoringFocus, false)
            return
        }
    }
}
