/*
 * Turns a per-shelf key lambda into an index lookup over items, so each index yields its pair's
 * key.
 */
package com.sysalin.tv.ui.screens.youtube

import com.vellenix.plus.YoutubeInnerTube.YtVideo

internal class YoutubeShelfKey(
    private val key: (item: Pair<String, List<YtVideo>>) -> Any,
    private val items: List<Pair<String, List<YtVideo>>>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
