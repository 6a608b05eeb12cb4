/*
 * Renders one episode card in a lazy list, looking up its progress, rating and watched state by a
 * (season, episode) pair, and wiring click, long-press and focus callbacks. Focus requesters live
 * in the shared episodeFocusRequesters map by episode id, so each id keeps one requester across
 * recompositions. A long press stores the episode in optionsEpisodeState. Focus restore is allowed
 * only on the card whose id matches restoreEpisodeId, or on every card when that id is null or
 * blank.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

@Composable
internal fun LazyItemScope.EpisodeListItem(
    items: List<Video>,
    index: Int,
    episodeProgressMap: Map<Pair<Int, Int>, WatchProgress>,
    episodeRatings: Map<Pair<Int, Int>, Double>,
    watchedEpisodes: Set<Pair<Int, Int>>,
    onEpisodeClick: (Video) -> Unit,
    restoreEpisodeId: String?,
    onRestoreFocusHandled: (() -> Unit)?,
    blurUnwatchedEpisodes: Boolean,
    isOverlayOpen: Boolean,
    cardMetrics: EpisodeCardMetrics,
    upFocusRequester: FocusRequester,
    downFocusRequester: FocusRequester,
    episodeFocusRequesters: MutableMap<String, FocusRequester>,
    optionsEpisodeState: MutableState<Video?>,
    onEpisodeFocused: (String) -> Unit,
) {
    val episode = items[index]
    // Null when either season or episode number is missing; then no progress or rating is found
    // and the card counts as unwatched.
    val key = remember(episode.season, episode.episode) {
        episode.season?.let { s -> episode.episode?.let { e -> s to e } }
    }
    val episodeProgress = remember(key, episodeProgressMap) {
        key?.let { episodeProgressMap[it] }
    }
    val episodeRating = remember(key, episodeRatings) {
        key?.let { episodeRatings[it] }
    }
    val isWatched = remember(key, watchedEpisodes) {
        key != null && key in watchedEpisodes
    }
    // Reuses a requester already stored for this id, otherwise creates one and stores it, so the
    // map and the card share one requester per id.
    val itemFocusRequester = remember(episode.id) {
        episodeFocusRequesters[episode.id] ?: FocusRequester().also {
            episodeFocusRequesters[episode.id] = it
        }
    }
    val onClick = remember(episode, onEpisodeClick) { { onEpisodeClick(episode) } }
    // The focus lambda is keyed only on episode.id, so it keeps the first captured
    // onEpisodeFocused.
    val onLongPress = remember(episode, optionsEpisodeState) {
        { optionsEpisodeState.value = episode }
    }
    val onFocused = remember(episode.id) {
        { onEpisodeFocused(episode.id) }
    }
    val isRestoreTarget = episode.id == restoreEpisodeId
    // Only the restore target receives the handled callback; every other card gets null.
    val restoreHandled = remember(isRestoreTarget, onRestoreFocusHandled) {
        if (isRestoreTarget) onRestoreFocusHandled else null
    }
    val canRestoreHere = restoreEpisodeId.isNullOrBlank() || isRestoreTarget

    EpisodeCard(
        episode = episode,
        episodeProgress = episodeProgress,
        episodeRating = episodeRating,
        isWatched = isWatched,
        blurUnwatchedEpisodes = blurUnwatchedEpisodes,
        isOverlayOpen = isOverlayOpen,
        cardMetrics = cardMetrics,
        onClick = onClick,
        onLongPress = onLongPress,
        upFocusRequester = upFocusRequester,
        downFocusRequester = downFocusRequester,
        itemFocusRequester = itemFocusRequester,
        canRestoreFocus = canRestoreHere,
        onFocused = onFocused,
        onRestoreFocusHandled = restoreHandled
    )
}
