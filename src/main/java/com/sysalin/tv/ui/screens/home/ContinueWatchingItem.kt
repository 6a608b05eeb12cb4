package com.sysalin.tv.ui.screens.home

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
    ) : ContinueWatchingItem

    data class NextUp(
        val info: NextUpInfo,
        override val shufflePlayback: Boolean = false,
    ) : ContinueWatchingItem
}
