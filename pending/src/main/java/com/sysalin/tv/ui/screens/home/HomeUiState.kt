package com.sysalin.tv.ui.screens.home

val ContinueWatchingItem.shuffleFocusKey: String?
    get() {
        // Only shuffle items get a key; others return null.
        if (!shufflePlayback) return null
        return when (this) {
            is ContinueWatchingItem.InProgress -> "cw_shuffle_${progress.contentId}"
            is ContinueWatchingItem.NextUp -> "cw_shuffle_${info.contentId}"
        }
    }

/**
 * Lowercasing the type makes "Movie" and "movie" share one key.
 */
fun homeItemStatusKey(itemId: String, itemType: String): String {
    return "${itemType.lowercase()}|$itemId"
}
