package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.unit.dp
import com.sysalin.tv.domain.model.WatchProgress
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.components.SysalinButton
import com.sysalin.tv.ui.components.SysalinDialog
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The series part of the details page: a row of season tabs ([SeasonTabsItemContent]) over the
 * row of episode cards of [selectedSeason] ([EpisodeListItem]), opened at the episode to watch
 * next ([nextEpisodeId]). Choosing (or focusing) a tab calls [onSeasonSelected], an episode
 * [onEpisodeClick]; a long press on a tab offers to mark the seasons before it watched, one on an
 * episode opens its options ([optionsEpisodeState]). Coming back with a [restoreEpisodeId] (and a
 * positive [restoreFocusToken]), the row focuses that episode's card, then calls [onRestoreFocusHandled].
 */
internal fun LazyListScope.EpisodesSection(
    videos: List<Video>,
    selectedSeason: Int,
    episodes: List<Video>,
    nextEpisodeId: String?,
    onSeasonSelected: (Int) -> Unit,
    onMarkPreviousSeasonsWatched: (Int) -> Unit,
    onEpisodeClick: (Video) -> Unit,
    optionsEpisodeState: MutableState<Video?>,
    episodeProgressMap: Map<Pair<Int, Int>, WatchProgress>,
    episodeRatings: Map<Pair<Int, Int>, Double>,
    watchedEpisodes: Set<Pair<Int, Int>>,
    blurUnwatchedEpisodes: Boolean,
    restoreFocusToken: Int,
    restoreEpisodeId: String?,
    onRestoreFocusHandled: () -> Unit,
) {
    val seasons = videos.mapNotNull { it.season }.distinct().sorted()
    if (seasons.size > 1) {
        item(key = "seasons") {
            val selectedTabFocusRequester = remember { FocusRequester() }
            val seasonFocusRequesters = remember { mutableMapOf<Int, FocusRequester>() }
            val lastFocusedSeason = remember { mutableStateOf<Int?>(null) }
            val suppressFocusSwitch = remember { mutableStateOf(false) }
            val pendingSeason = remember { mutableStateOf<Int?>(null) }
            // The season a long press (or the menu key) opened the options for.
            var optionsSeason by remember { mutableStateOf<Int?>(null) }
            val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
            val tabShape = RoundedCornerShape(SysalinTheme.radii.md)
            val tabScale = CardDefaults.scale()
            val tabBorder = CardDefaults.border()
            val textSecondary = SysalinTheme.colors.textSecondary
            val tabTextStyle = MaterialTheme.typography.labelLarge
            // A tab that takes focus shows its season.
            LaunchedEffect(pendingSeason.value) {
                val season = pendingSeason.value ?: return@LaunchedEffect
                pendingSeason.value = null
                if (season != selectedSeason) onSeasonSelected(season)
            }
            // The chosen season's tab is kept in view.
            val seasonRowState = rememberLazyListState()
            LaunchedEffect(selectedSeason, seasons) {
                seasonRowState.scrollToSelectedSeason(seasons, selectedSeason, suppressFocusSwitch)
            }
            LazyRow(
                state = seasonRowState,
                contentPadding = PaddingValues(horizontal = SysalinTheme.spacing.xl),
                horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
            ) {
                items(
                    count = seasons.size,
                    key = SeasonTabsItemKey({ it }, seasons),
                    contentType = SeasonTabsContentType(SeasonTabsNullContentType, seasons),
                ) { index ->
                    SeasonTabsItemContent(
                        index = index,
                        items = seasons,
                        selectedSeason = selectedSeason,
                        isRtl = isRtl,
                        sortedSeasons = seasons,
                        selectedTabFocusRequester = selectedTabFocusRequester,
                        isFocusEnabled = true,
                        downFocusRequester = FocusRequester.Default,
                        upFocusRequester = FocusRequester.Default,
                        onSeasonLongPress = { optionsSeason = it },
                        tabShape = tabShape,
                        onSeasonSelected = onSeasonSelected,
                        tabScale = tabScale,
                        tabBorder = tabBorder,
                        seasonFocusRequesters = seasonFocusRequesters,
                        lastFocusedSeason = lastFocusedSeason,
                        suppressFocusSwitch = suppressFocusSwitch,
                        pendingSeason = pendingSeason,
                        textSecondary = textSecondary,
                        tabTextStyle = tabTextStyle,
                    )
                }
            }
            val dismissLabel = stringResource(R.string.episodes_dismiss)
            optionsSeason?.let { season ->
                SysalinDialog(
                    onDismiss = { optionsSeason = null },
                    title = if (season == 0) stringResource(R.string.episodes_specials) else stringResource(R.string.episodes_season, season),
                ) {
                    SysalinButton(
                        onClick = {
                            optionsSeason = null
                            onMarkPreviousSeasonsWatched(season)
                        },
                        content = `ComposableSingletons$EpisodesSectionKt`.`lambda$1306173617`,
                    )
                    SysalinButton(onClick = { optionsSeason = null }) {
                        Text(text = dismissLabel)
                    }
                }
            }
        }
    }
    item(key = "episodes") {
        // An episode an addon lists twice shows once (the row's keys are the episode ids).
        val dedupedEpisodes = remember(episodes) { episodes.distinctBy { it.id } }
        val cardMetrics = EpisodeCardMetrics(cardWidth = 280.dp, itemSpacing = SysalinTheme.spacing.md)
        val episodeFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }
        val rowState = rememberLazyListState()
        val density = LocalDensity.current
        // The row opens at the episode to watch next, unless focus is coming back to the episode last played.
        val anchorPlaced = remember(selectedSeason, nextEpisodeId) { mutableStateOf(false) }
        LaunchedEffect(selectedSeason, nextEpisodeId, dedupedEpisodes) {
            scrollToRestoredEpisode(restoreEpisodeId, null, nextEpisodeId, dedupedEpisodes, rowState, anchorPlaced)
        }
        // Back from playing an episode: the row scrolls to its card and focuses it (again once the
        // episode's season is listed, should the restore have switched it).
        LaunchedEffect(dedupedEpisodes) {
            episodesRowRestoreFocus(
                restoreFocusToken, restoreEpisodeId, dedupedEpisodes, onRestoreFocusHandled, density, rowState, cardMetrics, episodeFocusRequesters,
            )
        }
        LazyRow(
            state = rowState,
            contentPadding = PaddingValues(horizontal = SysalinTheme.spacing.xl, vertical = SysalinTheme.spacing.sm),
            horizontalArrangement = Arrangement.spacedBy(cardMetrics.itemSpacing),
        ) {
            items(
                count = dedupedEpisodes.size,
                key = EpisodeItemKey({ "episode:${it.id}" }, dedupedEpisodes),
                contentType = EpisodeItemContentType(EpisodeNullKey, dedupedEpisodes),
            ) { index ->
                EpisodeListItem(
                    items = dedupedEpisodes,
                    index = index,
                    episodeProgressMap = episodeProgressMap,
                    episodeRatings = episodeRatings,
                    watchedEpisodes = watchedEpisodes,
                    onEpisodeClick = onEpisodeClick,
                    restoreEpisodeId = restoreEpisodeId,
                    onRestoreFocusHandled = onRestoreFocusHandled,
                    blurUnwatchedEpisodes = blurUnwatchedEpisodes,
                    isOverlayOpen = optionsEpisodeState.value != null,
                    cardMetrics = cardMetrics,
                    upFocusRequester = FocusRequester.Default,
                    downFocusRequester = FocusRequester.Default,
                    episodeFocusRequesters = episodeFocusRequesters,
                    optionsEpisodeState = optionsEpisodeState,
                    onEpisodeFocused = {},
                )
            }
        }
    }
}

/** Marks whether a long press fired, so the key release that ends it is not taken as a click. */
internal fun setLongPressTriggered(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun getLongPressTriggered(state: MutableState<Boolean>): Boolean = state.value
