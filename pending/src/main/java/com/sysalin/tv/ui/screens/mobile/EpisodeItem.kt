/*
 * Builds one episode row for a lazy list: the video at the index yields a season/episode key,
 * which selects saved progress and watched state, and these go to EpisodeRow with remembered play
 * and cast actions.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

internal class EpisodeItem(
    private val items: List<Video>,
    private val episodeProgress: Map<Pair<Int, Int>, WatchProgress>,
    private val meta: Meta,
    private val watchedEpisodes: Set<Pair<Int, Int>>,
    private val castMediaFor: ((Video) -> Any?)?,
    private val openCast: (Video) -> Unit,
    private val onPlayEpisode: (Video) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val video = items[index]
        // Missing numbers become 0, so videos lacking both share key (0, 0) and therefore share
        // progress and watched state.
        val seasonNumber = video.season ?: 0
        val episodeNumber = video.episode ?: 0
        val key = seasonNumber to episodeNumber
        val progress = episodeProgress[key]
        val progressFraction = progress?.let {
            // Position 30000 of duration 120000 gives 0.25; a position past the end clamps to 1,
            // and a non-positive duration gives null instead of dividing.
            if (it.duration > 0L) (it.position.toFloat() / it.duration.toFloat()).coerceIn(0f, 1f) else null
        }
        val backdrop = backdropFallback(meta)
        // Only whether castMediaFor is present matters here; without it the row gets no cast
        // action.
        val onCast = if (castMediaFor != null) {
            remember(openCast, video) { OpenCastAction(openCast, video) }
        } else {
            null
        }
        val onPlay = remember(onPlayEpisode, video) { PlayEpisodeAction(onPlayEpisode, video) }

        EpisodeRow(
            video = video,
            backdrop = backdrop,
            progressFraction = progressFraction,
            watched = watchedEpisodes.contains(key),
            onCast = onCast,
            onPlay = onPlay,
        )
    }
}
