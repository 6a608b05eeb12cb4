/*
 * Moves focus once a search has finished. After one frame it focuses the results list, or the
 * search field if there are no results, and then clears the pending flag.
 */
package com.sysalin.tv.ui.screens.youtube

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import com.vellenix.plus.YoutubeInnerTube.YtVideo
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.requestResultsFocus(
    hostView: View,
    resultsFocus: FocusRequester,
    searchFocus: FocusRequester,
    focusResults: MutableState<Boolean>,
    searchLoading: MutableState<Boolean>,
    searchResults: MutableState<List<YtVideo>>
) {
    // It returns early while no move is pending or a search is still loading, and the flag stays
    // set so a later call can retry.
    if (!readFocusResults(focusResults) || readSearchLoading(searchLoading)) return
    // Wait for the next frame before moving focus.
    withFrameNanos { }
    if (!hostView.hasFocus()) hostView.requestFocus()
    val results = readSearchResults(searchResults)
    val target = if (results.isNotEmpty()) resultsFocus else searchFocus
    // Any failure from requestFocus is swallowed, so the flag below is still cleared.
    target.runCatching { requestFocus() }
    writeFocusResults(focusResults, false)
}
