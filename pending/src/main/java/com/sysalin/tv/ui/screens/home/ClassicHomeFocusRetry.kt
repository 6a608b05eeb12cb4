/*
 * Requests focus until it succeeds, waiting one frame between tries so that a target not yet in
 * the layout gets another chance.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.coroutineContext

private class ClassicHomeFocusRetry(
    private val requester: FocusRequester
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repeat(6) {
            // A thrown exception counts as a failed attempt; at most six tries are made.
            val focused = runCatching { requester.requestFocus() }.getOrDefault(false)
            if (focused) return
            coroutineContext.monotonicFrameClock.withFrameNanos { }
        }
    }
}
