/*
 * Adapts a key function over index and video into an index-only item key lookup.
 */
package com.sysalin.tv.ui.screens.youtube

import com.vellenix.plus.YoutubeInnerTube.YtVideo

private class VideoRowItemKey(
    private val key: (Int, YtVideo) -> Any,
    private val items: List<YtVideo>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
