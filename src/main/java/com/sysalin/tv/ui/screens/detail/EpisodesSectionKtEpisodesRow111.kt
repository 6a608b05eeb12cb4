/*
 * Restores focus to a chosen episode in a row. It scrolls the lazy list to that episode, then
 * polls for the episode's FocusRequester frame by frame. It needs a positive token and a non-blank
 * id. onRestoreFocusHandled runs once focus lands, or once the episode is still absent after a
 * wait.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Density
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.delay

// Scrolls to the episode to restore, then retries focusing it for up to 24 frames.
internal suspend fun episodesRowRestoreFocus(restoreFocusToken: Int, restoreEpisodeId: String?, dedupedEpisodes: List<Video>, onRestoreFocusHandled: () -> Unit, density: Density, lazyListState: LazyListState, cardMetrics: EpisodeCardMetrics, episodeFocusRequesters: Map<String, FocusRequester>) {
    if (restoreFocusToken <= 0) {
        return
    }
    val targetEpisodeId = restoreEpisodeId
    if (targetEpisodeId == null || targetEpisodeId.isBlank()) {
        return
    }
    val episodeIndex = dedupedEpisodes.indexOfFirst { it.id == targetEpisodeId }
    if (episodeIndex >= 0) {
        // Example: cardWidth 180dp and itemSpacing 20dp give 180*2/3-20 = 100dp, so the scroll
        // offset is -100dp converted to pixels.
        lazyListState.scrollToItem(episodeIndex, -with(density) { (cardMetrics.cardWidth * 2.0f / 3.0f - cardMetrics.itemSpacing).roundToPx() })
    } else if (dedupedEpisodes.isEmpty()) {
        return
    } else {
        // The episode is missing from a non-empty list, so wait 250 ms and check again. The
        // callback runs only if the episode is still absent.
        delay(250L)
        if (dedupedEpisodes.none { it.id == targetEpisodeId }) {
            onRestoreFocusHandled.invoke()
        }
        return
    }
    var passes = 0
    // Makes up to 24 attempts, each waiting one frame when the requester is missing or the request
    // fails. If all attempts fail, the callback is never invoked.
    while (passes < 24) {
        val episodeRequester = episodeFocusRequesters[targetEpisodeId]
        if (episodeRequester != null && requestFocusAfterFrames(episodeRequester, 1)) {
            delay(250L)
            onRestoreFocusHandled.invoke()
            return
        } else {
            passes++
            withFrameNanos { }
        }
    }
}
