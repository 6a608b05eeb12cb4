/*
 * Drives the player's episodes panel in two states chosen by uiState.episodeStreamsVideo. When it
 * is null, the panel shows the season chips and the episode list; when it is set, it shows that
 * episode's streams. Picking an episode records its id and calls onEpisodeSelected, and
 * episodeStreamsVideo, set outside this code, then switches the view. Back, through the
 * BackHandler or the back row, calls onBackToEpisodes, and the list returns with focus on the
 * episode that was opened. The streams view keeps remembered flags and FocusRequesters that
 * several helper objects share, to focus the first stream, follow the focused stream and move up
 * into the addon chips.
 */
package com.sysalin.tv.ui.screens.player

import android.view.KeyEvent as AndroidKeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBadge
import com.sysalin.tv.domain.model.Video
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job

/**
 * Side panel of the series' episodes: a chip per season and the season's episodes (the playing one
 * checked). Picking an episode shows its streams by addon; picking one of those plays that episode
 * here. Back returns from the streams to the episodes.
 */
@Composable
fun EpisodesSidePanel(
    visible: Boolean,
    uiState: PlayerUiState,
    currentVideoId: String?,
    currentSeason: Int?,
    onEpisodeSelected: (Video) -> Unit,
    onBackToEpisodes: () -> Unit,
    onAddonFilterSelected: (String?) -> Unit,
    onStreamSelected: (Stream) -> Unit,
    onDismiss: () -> Unit,
) {
    PlayerOverlayScaffold(visible = visible, onDismiss = onDismiss, captureKeys = false, dismissOnBackgroundClick = true) {
        Column(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight()
                .width(440.dp)
                .background(Color.Black.copy(alpha = 0.82f))
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The two views are branches of one if, so the list's own remembered state is dropped
            // while the streams show and rebuilt on return, and its focus effect runs again then.
            val video = uiState.episodeStreamsVideo
            // The season picked with the chips is kept here: the list leaves while an episode's streams show.
            val pickedSeason = remember { mutableStateOf<Int?>(null) }
            // So is the episode whose streams were opened: back from them, focus returns to it.
            val openedEpisodeId = remember { mutableStateOf<String?>(null) }
            if (video == null) {
                EpisodeList(uiState.episodes, currentVideoId, currentSeason, pickedSeason, openedEpisodeId.value) { episode ->
                    openedEpisodeId.value = episode.id
                    onEpisodeSelected(episode)
                }
            } else {
                // The BackHandler exists only in the streams branch and only while visible, so
                // back from the episode list is not caught here.
                BackHandler(enabled = visible, onBack = onBackToEpisodes)
                EpisodeStreamsView(video, uiState, onBackToEpisodes, onAddonFilterSelected, onStreamSelected)
            }
        }
    }
}

@Composable
private fun EpisodeList(
    episodes: List<Video>, currentVideoId: String?, currentSeason: Int?, pickedSeason: MutableState<Int?>, openedEpisodeId: String?,
    onEpisodeSelected: (Video) -> Unit,
) {
    Text(
        text = stringResource(R.string.player_episodes),
        color = Color.White,
        style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
    )
    // Episodes without a season add no chip. The seasons are unique and ascending, so seasons 2,
    // 0, 1, 2 give the chips 0, 1, 2.
    val seasons = episodes.mapNotNull { it.season }.distinct().sorted()
    // The season shown is the picked one if it still exists, else the playing one, else the
    // lowest. A picked 3 with seasons [1, 2] and currentSeason 2 shows season 2. With no seasons
    // at all, season is null and only the videos without a season match.
    val season = pickedSeason.value?.takeIf { it in seasons } ?: currentSeason?.takeIf { it in seasons } ?: seasons.firstOrNull()
    // An episode listed twice shows once (the list's keys are the episode ids).
    val shown = episodes.filter { it.season == season }.distinctBy { it.id }.sortedWith(ThenByTitleComparator2(EpisodeComparator()))
    // currentFocusRequester marks the row to focus, and firstFocusRequester marks the first row as
    // the fallback.
    val currentFocusRequester = remember { FocusRequester() }
    val firstFocusRequester = remember { FocusRequester() }
    // Focus starts on the episode whose streams were left, else on the one playing, else on the first.
    val focusedId = openedEpisodeId?.takeIf { id -> shown.any { it.id == id } } ?: currentVideoId
    // Keyed on Unit, so this runs once each time the list enters composition. Waiting one frame
    // lets the LazyColumn compose and attach the requesters first, and runCatching covers a target
    // that is still not attached. If focusedId is not in the shown season, focus goes to the first
    // row.
    LaunchedEffect(Unit) {
        withFrameNanos { }
        runCatching { if (shown.any { it.id == focusedId }) currentFocusRequester.requestFocus() else firstFocusRequester.requestFocus() }
    }
    // The season chips appear only when there are two or more seasons.
    if (seasons.size > 1) {
        Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            seasons.forEach { number ->
                PanelRow(
                    modifier = Modifier,
                    // Season 0 holds the specials, as the details page's season tabs call it.
                    label = if (number == 0) stringResource(R.string.season_specials) else stringResource(R.string.season_label, number),
                    detail = null,
                    selected = number == season,
                    onClick = { pickedSeason.value = number },
                )
            }
        }
    }
    // The early return leaves out the lazy list when the season has nothing to show; the message
    // reuses the no-streams text.
    if (shown.isEmpty()) {
        Text(text = stringResource(R.string.stream_no_streams), color = Color.White.copy(alpha = 0.7f))
        return
    }
    // The list opens scrolled to the focus target, so that row is composed and its requester
    // attached before the delayed request. A -1 from indexOfFirst becomes 0.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = shown.indexOfFirst { it.id == focusedId }.coerceAtLeast(0))
    LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        items(shown.size, key = { shown[it].id }) { index ->
            val episode = shown[index]
            // A row takes at most one requester. When the focus target is also index 0, it takes
            // currentFocusRequester and firstFocusRequester stays unattached; the effect's check
            // on shown picks the right one.
            val requester = when {
                episode.id == focusedId -> currentFocusRequester
                index == 0 -> firstFocusRequester
                else -> null
            }
            PanelRow(
                modifier = Modifier.fillMaxWidth().let { if (requester != null) it.focusRequester(requester) else it },
                label = episodeLabel(episode),
                detail = episode.released?.substringBefore('T'),
                selected = episode.id == currentVideoId,
                onClick = { onEpisodeSelected(episode) },
            )
        }
    }
}

/** "S1 E2  Title"; a video without a season (a channel's uploads) is "E2  Title", as the details page's card names it, not season 0's. */
@Composable
private fun episodeLabel(video: Video): String =
    (video.season?.let { stringResource(R.string.season_episode_format, it, video.episode ?: 0) } ?: "E${video.episode ?: 0}") +
        video.title.takeIf { it.isNotBlank() }?.let { "  $it" }.orEmpty()

/**
 * The picked episode's streams: a back button, a chip per addon (down from the back button, or up
 * from the first stream, reaches the chosen chip) and the streams of the chosen addon.
 */
@Composable
private fun EpisodeStreamsView(
    video: Video,
    uiState: PlayerUiState,
    onBack: () -> Unit,
    onAddonFilterSelected: (String?) -> Unit,
    onStreamSelected: (Stream) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Addon names keep their order of first appearance in episodeStreams, one chip each.
    val orderedAddonNames = uiState.episodeStreams.map { it.addonName }.distinct()
    // A null filter keeps every stream; otherwise only the chosen addon's streams are kept.
    val streams = uiState.episodeStreams.filter { uiState.episodeSelectedAddonFilter == null || it.addonName == uiState.episodeSelectedAddonFilter }
    // One badge cache serves the view, and a new empty map replaces it whenever the compiled badge
    // rules change.
    val badgePool = remember(uiState.compiledBadgeRules) { HashMap<String, StreamBadge>() }
    // Each key joins position, addon, URL (or info hash when there is no URL) and name. The
    // leading index keeps keys unique even when two streams agree on all the rest, which the
    // LazyColumn keys and the requester map both need.
    val streamKeys = streams.mapIndexed { i, stream -> "$i|${stream.addonName}|${stream.url ?: stream.effectiveInfoHash}|${stream.name}" }
    // Chip 0 is the back button, 1 "all", then one per addon.
    val chipFocusRequesters = remember(orderedAddonNames) { List(orderedAddonNames.size + 2) { FocusRequester() } }
    // Maps each addon to its chip's requester by adding 2 to its index, so the third addon uses
    // chipFocusRequesters[4].
    val addonFocusRequesters = remember(chipFocusRequesters) { orderedAddonNames.withIndex().associate { (i, name) -> name to chipFocusRequesters[i + 2] } }
    val lastKeyRepeatDispatch = remember { AtomicLong(0L) }
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // A new set of requesters, one per stream key, is made whenever the key list changes.
    val streamFocusRequesters = remember(streamKeys) { streamKeys.associateWith { FocusRequester() } }
    // Reset for each episode. It turns true once a card other than the first gains focus, and from
    // then on the first card is no longer focused automatically.
    val userMovedFromFirstResult = remember(video.id) { mutableStateOf(false) }
    val focusJob = remember { mutableStateOf<Job?>(null) }
    val focusedStreamKey = remember { mutableStateOf<String?>(null) }
    val firstCardHasFocus = remember { mutableStateOf(false) }
    // Counter; raising it restarts the effect that focuses the first card.
    val firstStreamFocusRequestId = remember { mutableStateOf(0) }
    val backButtonHasFocus = remember { mutableStateOf(false) }
    val chipsHasFocus = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // Action run when up is pressed on the first stream card; it gets the same states as the back
    // row's key handler.
    val refocusChips = EpisodeStreamsRefocusChips(uiState, orderedAddonNames, chipFocusRequesters, scope, userMovedFromFirstResult, focusJob)

    val firstStreamKey = streamKeys.firstOrNull()
    // Keyed on the episode and on whether any stream exists. With no streams, focus goes to the
    // back row after one frame. With streams, and if the user has not moved past the first, the
    // counter rises so the next effect focuses the first card. Streams that arrive later flip the
    // second key and rerun this.
    LaunchedEffect(video.id, firstStreamKey == null) {
        if (firstStreamKey == null) {
            withFrameNanos { }
            runCatching { chipFocusRequesters[0].requestFocus() }
        } else if (!userMovedFromFirstResult.value) {
            firstStreamFocusRequestId.value += 1
        }
    }
    // Runs on every change of the counter, including once on entry with its starting value of 0.
    LaunchedEffect(firstStreamFocusRequestId.value) {
        focusFirstStreamCard(firstStreamKey, listState, firstStreamFocusRequestId, firstCardHasFocus, streamFocusRequesters)
    }
    // Restarts whenever the stream keys change, such as after a filter change or when more streams
    // load.
    LaunchedEffect(streamKeys) {
        followFocusedStream(streamKeys, listState, streamFocusRequesters, userMovedFromFirstResult, focusedStreamKey, backButtonHasFocus, chipsHasFocus)
    }

    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = episodeLabel(video),
            color = Color.White,
            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            maxLines = 1,
            modifier = Modifier.weight(1f),
        )
        // The back row is chip 0, which takes focus when there are no streams. Its key handler
        // shares the chip requesters and focus job with the refocus action.
        PanelRow(
            modifier = Modifier
                .focusRequester(chipFocusRequesters[0])
                .onFocusChanged { backButtonHasFocus.value = it.isFocused }
                .onKeyEvent(EpisodeStreamsChipKeyHandler(uiState, orderedAddonNames, chipFocusRequesters, scope, userMovedFromFirstResult, focusJob)),
            label = stringResource(R.string.action_back),
            detail = null,
            selected = false,
            onClick = onBack,
        )
    }
    // With no addon names there are no streams and no chip row, and up on the first card is then
    // left to normal focus search.
    if (orderedAddonNames.isNotEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .onFocusChanged { chipsHasFocus.value = it.hasFocus }
                .onPreviewKeyEvent(
                    EpisodeStreamsViewKeyHandler(
                        lastKeyRepeatDispatch, orderedAddonNames, uiState, isRtl, userMovedFromFirstResult,
                        onAddonFilterSelected, scope, focusJob, chipFocusRequesters, addonFocusRequesters,
                    ),
                ),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The "all" chip is chip 1 and is selected while the filter is null.
            PanelRow(
                modifier = Modifier.focusRequester(chipFocusRequesters[1]),
                label = stringResource(R.string.stream_filter_all),
                detail = null,
                selected = uiState.episodeSelectedAddonFilter == null,
                onClick = { onAddonFilterSelected(null) },
            )
            orderedAddonNames.forEachIndexed { i, name ->
                PanelRow(
                    modifier = Modifier.focusRequester(chipFocusRequesters[i + 2]),
                    label = name,
                    detail = null,
                    selected = uiState.episodeSelectedAddonFilter == name,
                    onClick = { onAddonFilterSelected(name) },
                )
            }
        }
    }
    // An error message shows above the list whatever the loading state.
    uiState.episodeStreamsError?.let { Text(text = it, color = Color(0xFFFFB300), style = MaterialTheme.typography.bodySmall) }
    when {
        // The spinner shows only while loading with nothing to list yet; streams that arrive
        // during loading are listed at once.
        streams.isEmpty() && uiState.isLoadingEpisodeStreams ->
            Box(modifier = Modifier.fillMaxWidth().padding(top = 24.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Color.White)
            }
        streams.isEmpty() -> Text(text = stringResource(R.string.stream_no_streams), color = Color.White.copy(alpha = 0.7f))
        else -> LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // Keys come from streamKeys, so a row keeps its focus across reloads as long as the
            // same stream stays at the same position.
            items(streams.size, key = { streamKeys[it] }) { index ->
                val stream = streams[index]
                // Both handlers are remembered against their inputs, so the same objects are
                // reused until the keys, the index or the stream change.
                val onFocus = remember(streamKeys, index) { StreamFocusChangeHandler(streamKeys, index, focusedStreamKey, firstCardHasFocus) }
                val onClick = remember(stream, onStreamSelected) { StreamSelectAction(onStreamSelected, stream) }
                PlayerStreamRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(streamFocusRequesters.getValue(streamKeys[index]))
                        .onFocusChanged {
                            onFocus(it.isFocused)
                            // Focus on any card after the first marks that the user moved, which
                            // stops the automatic first-card focus.
                            if (it.isFocused && index > 0) userMovedFromFirstResult.value = true
                        }
                        .onPreviewKeyEvent { event ->
                            val native = event.nativeKeyEvent
                            // Only up on the first card, with chips present, is taken over; every
                            // other key passes through.
                            if (index != 0 || native.keyCode != AndroidKeyEvent.KEYCODE_DPAD_UP || orderedAddonNames.isEmpty()) {
                                return@onPreviewKeyEvent false
                            }
                            // The refocus runs on key down only, but both down and up are consumed
                            // so that neither reaches normal focus search.
                            if (native.action == AndroidKeyEvent.ACTION_DOWN) refocusChips()
                            true
                        },
                    stream = stream,
                    uiState = uiState,
                    badgePool = badgePool,
                    selected = false,
                    onClick = onClick,
                )
            }
        }
    }
}
