/*
 * Scrolls the column list to its top on launch, then retries hero focus frame by frame until one
 * request succeeds.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.coroutineContext

@OptIn(androidx.compose.runtime.ExperimentalComposeApi::class)
internal suspend fun requestHeroFocusOnLaunch(
    shouldRequestInitialFocus: Boolean,
    heroVisible: Boolean,
    columnListState: LazyListState,
    heroFocusRequester: FocusRequester
) {
    // If either flag is false, the function skips both scrolling and focusing.
    if (!shouldRequestInitialFocus || !heroVisible) return
    columnListState.scrollToItem(0, 0)
    // Waits a frame before each focus attempt, up to 8 attempts.
    repeat(8) {
        coroutineContext.monotonicFrameClock.withFrameNanos { }
        // A throwing requestFocus counts as a failure; after eight failures the function simply
        // returns.
        if (runCatching { heroFocusRequester.requestFocus() }.isSuccess) return
    }
}
