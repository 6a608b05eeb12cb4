/*
 * Tells whether a preview item is already watched. Items of type series or tv, in any letter case,
 * are checked against the watched series ids, and all other types against the watched movie ids.
 */
package com.sysalin.tv.ui.screens.search

import androidx.compose.runtime.State
import com.sysalin.tv.domain.model.MetaPreview

internal class WatchedFilter(
    private val watchedSeriesIds: State<Set<String>>,
    private val watchedMovieIds: State<Set<String>>,
) : (MetaPreview) -> Boolean {
    override fun invoke(item: MetaPreview): Boolean {
        val watchedIds =
            if (item.apiType.equals("series", ignoreCase = true) || item.apiType.equals("tv", ignoreCase = true)) {
                watchedSeriesIds.value
            } else {
                watchedMovieIds.value
            }
        return watchedIds.contains(item.id)
    }
}
