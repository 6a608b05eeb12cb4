/*
 * Maps a list index to the content type that contentType computes for that episode.
 */
package com.sysalin.tv.ui.screens.detail

import com.sysalin.tv.domain.model.Video

internal class EpisodeItemContentType(
    private val contentType: (Video) -> Any?,
    private val items: List<Video>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
