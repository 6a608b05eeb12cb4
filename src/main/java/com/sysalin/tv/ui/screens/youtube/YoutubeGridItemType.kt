package com.sysalin.tv.ui.screens.youtube

import com.vellenix.plus.YoutubeInnerTube.YtVideo

/**
 * Supplies the content type of each grid cell by index.
 */
internal class YoutubeGridItemType(private val items: List<YtVideo>) : (Int) -> Any? {
    /**
     * An index outside items still throws here, even though the result is always null.
     */
    override fun invoke(index: Int): Any? {
        // Looks the item up, but grid cells carry no content type
        items[index]
        return null
    }
}
