/*
 * Maps a list index to the key that the key function computes for that episode.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.Video

internal class EpisodeItemKey(
    private val key: (Video) -> Any,
    private val items: List<Video>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
