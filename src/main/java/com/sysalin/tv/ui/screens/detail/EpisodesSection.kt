package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The series part of the details page: a row of season tabs ([SeasonItemContent]) over the
 * episodes of [selectedSeason] ([EpisodeItemContent]); the episode to watch next
 * ([nextEpisodeId]) is highlighted. Choosing a tab calls [onSeasonSelected], an episode
 * [onEpisodeClick].
 */
internal fun LazyListScope.EpisodesSection(
    videos: List<Video>,
    selectedSeason: Int,
    episodes: List<Video>,
    nextEpisodeId: String?,
    onSeasonSelected: (Int) -> Unit,
    onEpisodeClick: (Video) -> Unit,
) {
    val seasons = videos.mapNotNull { it.season }.distinct().sorted()
    if (seasons.size > 1) {
        item(key = "seasons") {
            val selectedSeasonFocusRequester = remember { FocusRequester() }
            val seasonContent = SeasonItemContent(seasons, selectedSeason, selectedSeasonFocusRequester, onSeasonSelected)
            LazyRow(
                contentPadding = PaddingValues(horizontal = SysalinTheme.spacing.xl),
                horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
            ) {
                items(seasons.size, key = { seasons[it] }) { index -> with(seasonContent) { Content(index) } }
            }
        }
    }
    items(episodes.size, key = { "episode:${episodes[it].id}" }) { index ->
        val itemScope = this
        val selectedEpisodeFocusRequester = remember { FocusRequester() }
        val primaryFocusRequester = remember { FocusRequester() }
        val episodeContent = EpisodeItemContent(
            episodes,
            nextEpisodeId,
            selectedEpisodeFocusRequester,
            episodes,
            primaryFocusRequester,
            onEpisodeClick,
        )
        Box(modifier = Modifier.padding(horizontal = SysalinTheme.spacing.xl)) {
            with(episodeContent) { itemScope.Content(index) }
        }
    }
}
