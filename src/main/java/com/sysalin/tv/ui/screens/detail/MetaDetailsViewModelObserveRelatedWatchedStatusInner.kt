/*
 * Merges watched movie and series ids into one map whose keys carry a type suffix.
 */
package com.sysalin.tv.ui.screens.detail

internal class MetaDetailsViewModelObserveRelatedWatchedStatusInner {
    suspend fun invoke(movieWatched: Set<String>, seriesWatched: Set<String>): Map<String, Boolean> {
        return (buildMap({
            // An id present in both sets yields two keys, "x|movie" and "x|series".
            for (id: String in movieWatched) put("$id|movie", true)
            for (id: String in seriesWatched) put("$id|series", true)
          }))
    }
}
