package com.sysalin.tv.ui.screens.detail

internal class MetaDetailsViewModelObserveRelatedWatchedStatusInner {
    suspend fun invoke(movieWatched: Set<String>, seriesWatched: Set<String>): Map<String, Boolean> {
        return (buildMap({ `$this$buildMap`: MutableMap<String, Boolean> ->
            for (id: String in movieWatched) `$this$buildMap`.put("$id|movie", true)
            for (id: String in seriesWatched) `$this$buildMap`.put("$id|series", true)
          }))
    }
}
