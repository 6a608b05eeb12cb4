/*
 * Adapts a per-shelf content type lambda to the index-based form a lazy list asks for, by reading
 * items[index].
 */
package com.sysalin.tv.ui.screens.youtube

import com.vellenix.plus.YoutubeInnerTube.YtVideo

internal class YoutubeShelfContentType(
    private val contentType: (item: Pair<String, List<YtVideo>>) -> Any?,
    private val items: List<Pair<String, List<YtVideo>>>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
