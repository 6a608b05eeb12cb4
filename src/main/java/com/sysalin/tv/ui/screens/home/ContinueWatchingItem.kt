package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.data.local.CachedNextUpItem
import com.sysalin.tv.domain.model.WatchProgress

/**
 * A card of the continue-watching row: a title the user stopped in the middle of ([InProgress],
 * carrying its saved progress) or the next episode of a series they follow ([NextUp]).
 * [shufflePlayback] marks a card that plays a random episode (EpisodeShuffle).
 */
sealed interface ContinueWatchingItem {
    val shufflePlayback: Boolean

    data class InProgress(
        val progress: WatchProgress,
        override val shufflePlayback: Boolean = false,
        /** The episode's still, overview and rating, and the title's genres, year and language, once enriched. */
        val episodeThumbnail: String? = null,
        val episodeDescription: String? = null,
        val episodeImdbRating: Float? = null,
        val genres: List<String> = emptyList(),
        val releaseInfo: String? = null,
        val contentLanguage: String? = null,
    ) : ContinueWatchingItem

    data class NextUp(
        val info: CachedNextUpItem,
        override val shufflePlayback: Boolean = false,
    ) : ContinueWatchingItem
}
