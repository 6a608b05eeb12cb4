package com.sysalin.tv.ui.screens.youtube

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import com.vellenix.plus.YoutubeInnerTube.YtVideo

// Resolves the span of a grid cell from its index and video
internal class YoutubeGridItemSpan(
    private val span: LazyGridItemSpanScope.(index: Int, video: YtVideo) -> GridItemSpan,
    private val items: List<YtVideo>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The index must be valid for items, or the lookup throws before the span lambda runs.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, index, items[index])
}
