/*
 * Wraps a result click as a no-argument action that reads the current search results when invoked
 * and opens the fixed index.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.runtime.MutableState
import com.vellenix.plus.YoutubeInnerTube.YtVideo

internal class OpenSearchResultAction(
    private val openVideo: (List<YtVideo>, Int) -> Unit,
    private val index: Int,
    private val searchResults: MutableState<List<YtVideo>>
) : () -> Unit {
    override fun invoke() {
        openVideo(readSearchResults(searchResults), index)
    }
}
