/*
 * Lists the streams for one title, with a chip per answering source that filters the list. It
 * restores focus to the last stream that held it. A pick cancels any pick still pending, is
 * resolved by the view model and then goes through routePlayback. routePlayback either holds a
 * torrent for P2P consent, hands a link to an external app, or calls onStreamSelected, which opens
 * the in-app player. Torrents first preload through startTorrentPlayback. The dialogs and
 * routePlayback share the same MutableState holders. A leftToPlay flag lets only the first player
 * route reach onPlay.
 */
package com.sysalin.tv.ui.screens.stream

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.R
import com.sysalin.tv.core.player.ExternalPlaybackMetadata
import com.sysalin.tv.core.player.ExternalPlayerInput
import com.sysalin.tv.core.streams.CompiledStreamBadgeFilter
import com.sysalin.tv.core.streams.StreamBadgeMatcher
import com.sysalin.tv.core.streams.StreamBadgePlacement
import com.sysalin.tv.core.streams.StreamBadgeSettings
import com.sysalin.tv.core.torrent.TorrentSettingsData
import com.sysalin.tv.data.local.PlayerPreference
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBadge
import com.sysalin.tv.ui.components.ErrorState
import com.sysalin.tv.ui.components.LoadingIndicator
import com.sysalin.tv.ui.components.P2pConsentDialog
import com.sysalin.tv.ui.components.SourceStatusFilterChip
import com.sysalin.tv.ui.components.StreamImportedBadgeChip
import com.sysalin.tv.ui.components.SysalinButton
import com.sysalin.tv.ui.navigation.Screen
import com.sysalin.tv.ui.theme.SysalinTheme
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/** The key of the chip that shows every source's streams. */
private const val ALL_ADDONS_FILTER = "All"

/** How much of a torrent is fetched before the player opens it. */
private const val TORRENT_PRELOAD_BYTES = 16L * 1024 * 1024

/**
 * The stream picker: the title on the left, the sources that answered as chips and their streams
 * on the right. A picked stream is made playable by [StreamScreenViewModel.resolveStreamForPlayback]
 * and routed by [routePlayback]; [onPlay] gets the player route.
 */
@Composable
fun StreamScreen(
    onBack: () -> Unit,
    onPlay: (String) -> Unit,
    viewModel: StreamScreenViewModel = hiltViewModel(),
) {
    // Needed later to start a torrent, to launch an external player and to format megabytes.
    val context = LocalContext.current
    // Tied to this composition, so pending picks and torrent preloads are cancelled when the
    // screen leaves.
    val scope = rememberCoroutineScope()
    val uiState by viewModel.uiState.collectAsState()
    // The direct auto-play overlay's text and progress, recomposed only when either changes.
    val directAutoPlay by remember(viewModel) { DirectAutoPlayFlow(viewModel.uiState).distinctUntilChanged() }
        .collectAsState(initial = null to null)
    // Kept as a State rather than unwrapped, so the derived states below can read its current
    // value when a coroutine runs. Default values apply until the data store emits.
    val playerSettings = viewModel.playerSettingsDataStore.playerSettings.collectAsState(PlayerSettings())
    val torrentSettings = viewModel.torrentSettings.settings.collectAsState(TorrentSettingsData())
    val badgeSettings by viewModel.streamBadgeSettingsDataStore.settings.collectAsState(StreamBadgeSettings())
    // Remembered with no key, so the flow is fetched once per composition.
    val installedAddons by remember { viewModel.addonRepository.getInstalledAddons() }.collectAsState(emptyList())
    // Recompiles the badge rules only when the rule list itself changes.
    val badgeFilters = remember(badgeSettings.rules) { StreamBadgeMatcher.compile(badgeSettings.rules) }

    // "Start from beginning" on a continue-watching card: the stream picked plays from its start, not the saved point.
    val startFromBeginning = viewModel.savedStateHandle.get<Boolean>("startFromBeginning") == true
    // Remembered as a State and passed into routePlayback, so a pick that resolves later reads the
    // preference current at that moment, not at composition.
    val playerPreference = remember { derivedStateOf { playerSettings.value.playerPreference } }
    val p2pEnabled = remember { derivedStateOf { torrentSettings.value.p2pEnabled } }
    // Set by each pick; the lifecycle observer below turns it into one focus restore on the next
    // resume.
    val pendingRestoreOnResume = remember { mutableStateOf(false) }
    val pendingTorrentPlaybackInfo = remember { mutableStateOf<StreamPlaybackInfo?>(null) }
    val showP2pConsentDialog = remember { mutableStateOf(false) }
    val pendingPlaybackInfo = remember { mutableStateOf<StreamPlaybackInfo?>(null) }
    val showPlayerChoiceDialog = remember { mutableStateOf(false) }
    // Survives configuration changes; null means the "all" chip.
    var selectedAddonFilter by rememberSaveable { mutableStateOf<String?>(null) }

    val orderedAddonNames = orderedAddonNames(uiState.addonStreams, installedAddons.map { it.displayName })
    val streams = filterStreams(uiState.addonStreams, orderedAddonNames, selectedAddonFilter)
    // Index 0 is the "all" chip and index i + 1 is orderedAddonNames[i], matching chipKeys below.
    // The list is rebuilt when the names change.
    val chipFocusRequesters = remember(orderedAddonNames) { List(orderedAddonNames.size + 1) { FocusRequester() } }
    val streamListState = rememberLazyListState()
    // The last focused stream (the first one at the start) takes focus when the list shows, and
    // again when the screen resumes after a pick handed playback to another app. It is kept by what
    // it is, not by its place: sources answering since (while the player played it) move it in the list.
    val focusedStream = rememberSaveable { mutableStateOf<String?>(null) }
    val restoreFocusRequester = remember { FocusRequester() }
    val focusRequestId = remember { mutableIntStateOf(1) }
    // indexOfFirst gives -1 when the saved stream is gone, which is raised to 0. If another
    // source's streams now sit above the saved one, it is found at its new place, for example 5.
    val restoreIndex = streams.indexOfFirst { streamFocusKey(it) == focusedStream.value }.coerceAtLeast(0)
    // Runs when the list first gets streams and again each time the request id rises. The id
    // starts at 1, so the first display restores focus; 0 means the request is done.
    LaunchedEffect(streams.isNotEmpty(), focusRequestId.intValue) {
        if (streams.isEmpty() || focusRequestId.intValue <= 0) return@LaunchedEffect
        // Scrolls first so the target card is composed and its requester attached before focus is
        // asked for.
        streamListState.scrollToItem(restoreIndex)
        // Tries for up to 30 frames, because requestFocus throws while the requester is not
        // attached yet. After 30 failures it gives up and leaves the id as it is.
        repeat(30) {
            withFrameNanos { }
            if (runCatching { restoreFocusRequester.requestFocus() }.isSuccess) {
                // Marking the request done stops the list from taking focus again when it empties
                // and fills.
                focusRequestId.intValue = 0
                return@LaunchedEffect
            }
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new lifecycle owner gets a fresh observer. The returned disposable
    // is given both the owner and the observer.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && pendingRestoreOnResume.value) {
                pendingRestoreOnResume.value = false
                // Raising the id restarts the focus effect above; the flag is cleared first, so
                // one pick restores focus once.
                focusRequestId.intValue += 1
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    // The picker is left for the player: a stream picked again while the player comes in over it (this one still shows
    // and takes the press) opens nothing more.
    var leftToPlay by remember { mutableStateOf(false) }
    // Only the first route reaches onPlay: leftToPlay is never cleared here, so later presses on
    // the still-visible picker do nothing.
    val play: (String) -> Unit = { route -> if (!leftToPlay) { leftToPlay = true; onPlay(route) } }
    // A stream picked while a torrent still preloads takes its place: the preload before it stops.
    val torrentJob = remember { mutableStateOf<Job?>(null) }
    // Cancels a torrent still preloading before anything else. A link plays at once; a torrent is
    // started and plays only if startTorrentPlayback returns a URL.
    val onStreamSelected: (StreamPlaybackInfo) -> Unit = { info ->
        torrentJob.value?.cancel()
        if (info.url != null) {
            play(playerRoute(info, info.url))
        } else {
            // The job is kept so the next selection can cancel this preload.
            torrentJob.value = scope.launch {
                val url = viewModel.startTorrentPlayback(info, context, torrentSettings.value.hideTorrentStats)
                if (url != null) play(playerRoute(info, url))
            }
        }
    }
    // A stream picked while the pick before still resolves (a torrent's debrid link) takes its place: one player opens.
    val pickJob = remember { mutableStateOf<Job?>(null) }
    // Each pick cancels the previous unresolved pick, so two quick presses still open one player.
    val playStream: (Stream) -> Unit = { stream ->
        // The user's own pick ends auto-play: sources answering later must not start another stream.
        viewModel.onEvent(StreamScreenEvent.OnAutoPlayConsumed)
        pickJob.value?.cancel()
        pickJob.value = scope.launch {
            // A stream that fails to resolve stops here, with no routing and no focus restore
            // armed.
            val info = viewModel.resolveStreamForPlayback(stream) ?: return@launch
            viewModel.persistBingeGroupForStream(stream)
            // Armed before routing, so focus returns to the picked card whether the player opened
            // in this app or in another one.
            pendingRestoreOnResume.value = true
            routePlayback(
                context, startFromBeginning, playerPreference, p2pEnabled, pendingTorrentPlaybackInfo, showP2pConsentDialog,
                viewModel, onStreamSelected, scope, pendingPlaybackInfo, showPlayerChoiceDialog, info,
            )
        }
    }

    // Back always leaves through onBack, even while a dialog or a preload is pending.
    BackHandler(onBack = onBack)

    // Keyed on the stream itself, so each new auto-play stream is handled once; a null one does
    // nothing.
    LaunchedEffect(uiState.autoPlayStream) {
        val stream = uiState.autoPlayStream ?: return@LaunchedEffect
        autoPlayStreamSelection(
            viewModel, stream, pendingRestoreOnResume, context, startFromBeginning, playerPreference, p2pEnabled,
            pendingTorrentPlaybackInfo, showP2pConsentDialog, onStreamSelected, scope, pendingPlaybackInfo,
            showPlayerChoiceDialog,
        )
    }

    // Layers from bottom to top: backdrop, the two columns, then the auto-play overlay.
    Box(modifier = Modifier.fillMaxSize().background(SysalinTheme.colors.background)) {
        (uiState.backdrop ?: uiState.poster)?.let { StreamBackdrop(it, true) }
        // The left column gets 35% of the width and the stream list gets 65%.
        Row(
            modifier = Modifier.fillMaxSize().padding(SysalinTheme.spacing.xl),
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xl),
        ) {
            Column(
                modifier = Modifier.weight(0.35f).padding(top = SysalinTheme.spacing.xl),
                verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
            ) {
                // The logo replaces the title text when there is one; its content description
                // keeps the title.
                if (uiState.logo != null) {
                    AsyncImage(
                        model = uiState.logo,
                        contentDescription = uiState.title,
                        contentScale = ContentScale.Fit,
                        alignment = Alignment.CenterStart,
                        modifier = Modifier.fillMaxWidth().height(96.dp),
                    )
                } else {
                    Text(text = uiState.title, style = MaterialTheme.typography.headlineMedium, color = SysalinTheme.colors.textPrimary)
                }
                // No label line for a movie, since episodeLabel returns null then.
                episodeLabel(uiState)?.let { label ->
                    Text(text = label, style = MaterialTheme.typography.titleMedium, color = SysalinTheme.colors.textSecondary)
                }
            }
            Column(
                modifier = Modifier.weight(0.65f),
                verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
            ) {
                // With no source names there are no chips, and the first card's Up key keeps its
                // default behavior.
                if (orderedAddonNames.isNotEmpty()) {
                    // The order of keys must stay in line with chipFocusRequesters: "all" first,
                    // then the sources.
                    val chipKeys = listOf(ALL_ADDONS_FILTER) + orderedAddonNames
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
                        // The first chip is the "all" chip by its place, so a source named like its key is a chip of its own.
                        itemsIndexed(chipKeys, key = { index, key -> if (index == 0) index else key }) { index, key ->
                            val active = selectedAddonFilter?.takeIf { it in orderedAddonNames }
                            // Picking a chip scrolls the list back to the top. The "all" chip
                            // stores null rather than its key.
                            SourceStatusFilterChip(
                                name = if (index == 0) stringResource(R.string.stream_filter_all) else key,
                                isSelected = if (index == 0) active == null else key == active,
                                onClick = {
                                    selectedAddonFilter = key.takeIf { index != 0 }
                                    scope.launch { streamListState.scrollToItem(0) }
                                },
                                modifier = Modifier.focusRequester(chipFocusRequesters[index]),
                            )
                        }
                    }
                }
                // With streams listed, an error goes above them; with no streams it goes to the
                // ErrorState below instead.
                if (streams.isNotEmpty() && uiState.errorMessage != null) {
                    Text(text = uiState.errorMessage ?: "", style = MaterialTheme.typography.bodyMedium, color = SysalinTheme.colors.error)
                }
                when {
                    // The branches are checked in order. Loading with an empty list shows the
                    // spinner even when an error message is already set.
                    streams.isEmpty() && uiState.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        LoadingIndicator()
                    }
                    // The view model's message is preferred; the generic text is used only if it
                    // turns null.
                    streams.isEmpty() && uiState.errorMessage != null -> ErrorState(
                        message = uiState.errorMessage ?: stringResource(R.string.stream_error_fetch_failed),
                        onRetry = viewModel::refresh,
                    )
                    // Reached when nothing is loading and there is no error, but no stream
                    // matches.
                    streams.isEmpty() -> ErrorState(message = stringResource(R.string.stream_no_streams), onRetry = viewModel::refresh)
                    else -> LazyColumn(
                        state = streamListState,
                        contentPadding = PaddingValues(bottom = SysalinTheme.spacing.xl),
                        verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm),
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        // Keyed by what each stream is (a repeat by its count): a card keeps its stream, and the
                        // focus, as a source answering later lists its streams above it.
                        val repeats = HashMap<String, Int>()
                        // Repeated keys get a running count: two identical streams with key k
                        // become "k\n1" and "k\n2", so the list keys stay unique.
                        val streamKeys = streams.map { stream -> streamFocusKey(stream).let { "$it\n${repeats.merge(it, 1, Int::plus)}" } }
                        // Only the card at restoreIndex gets the shared requester; every other
                        // card remembers its own.
                        itemsIndexed(streams, key = { index, _ -> streamKeys[index] }) { index, stream ->
                            StreamCard(
                                stream = stream,
                                showFileSizeBadges = badgeSettings.showFileSizeBadges,
                                showAddonLogoWatermark = badgeSettings.showAddonLogo,
                                badgePlacement = badgeSettings.badgePlacement,
                                badgeFilters = badgeFilters,
                                onClick = { playStream(stream) },
                                focusRequester = if (index == restoreIndex) restoreFocusRequester else remember { FocusRequester() },
                                onFocused = { focusedStream.value = streamFocusKey(stream) },
                                onMoveUp = if (index == 0 && orderedAddonNames.isNotEmpty()) {
                                    {
                                        // Read at press time. indexOf plus 1 skips the "all" slot;
                                        // a source no longer listed gives -1 + 1 = 0, which is the
                                        // "all" chip.
                                        val active = selectedAddonFilter?.takeIf { it in orderedAddonNames }
                                        scope.launch {
                                            // Launched because focusing the chip may have to wait
                                            // for the chip row.
                                            requestChipFocus(chipFocusRequesters, active?.let { orderedAddonNames.indexOf(it) + 1 } ?: 0)
                                        }
                                    }
                                } else {
                                    // A null handler leaves Up to the default focus search.
                                    null
                                },
                            )
                        }
                    }
                }
            }
        }
        // Both values come from the distinct-until-changed flow, so this recomposes only when one
        // of them changes.
        val (directAutoPlayMessage, directAutoPlayProgress) = directAutoPlay
        // The overlay stays while auto-play is active, even before a message or progress arrives.
        if (uiState.isDirectAutoPlayActive || directAutoPlayMessage != null || directAutoPlayProgress != null) {
            // The 0.8 alpha background dims the picker underneath instead of hiding it.
            Column(
                modifier = Modifier.fillMaxSize().background(SysalinTheme.colors.background.copy(alpha = 0.8f)),
                verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LoadingIndicator()
                directAutoPlayMessage?.let { Text(text = it, color = SysalinTheme.colors.textPrimary) }
                // The bar appears only once there is a progress value; without one only the
                // spinner and text show.
                directAutoPlayProgress?.let { progress ->
                    LinearProgressIndicator(progress = { progress }, modifier = Modifier.width(320.dp))
                }
            }
        }
    }

    // Shown when routePlayback held a torrent because P2P was off.
    if (showP2pConsentDialog.value) {
        // The held info is cleared before the coroutine starts, so a second press finds nothing to
        // replay.
        P2pConsentDialog(
            onEnableP2p = {
                showP2pConsentDialog.value = false
                val info = pendingTorrentPlaybackInfo.value
                pendingTorrentPlaybackInfo.value = null
                scope.launch {
                    // P2P is saved before the held torrent goes on to onStreamSelected, which
                    // starts its preload.
                    viewModel.torrentSettings.setP2pEnabled(true)
                    if (info != null) onStreamSelected(info)
                }
            },
            onDismiss = {
                showP2pConsentDialog.value = false
                pendingTorrentPlaybackInfo.value = null
            },
        )
    }
    // Shown when no external app took the link.
    if (showPlayerChoiceDialog.value) {
        // Captured while composing, so the buttons act on the stream the dialog was opened for.
        val info = pendingPlaybackInfo.value
        val dismiss = {
            showPlayerChoiceDialog.value = false
            pendingPlaybackInfo.value = null
        }
        androidx.compose.ui.window.Dialog(onDismissRequest = dismiss) {
            Column(
                modifier = Modifier.background(SysalinTheme.colors.backgroundElevated).padding(SysalinTheme.spacing.xl),
                verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
            ) {
                Text(text = stringResource(R.string.stream_no_external_player), color = SysalinTheme.colors.textPrimary)
                Row(horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)) {
                    // Plays in this app through onStreamSelected, skipping the external preference
                    // checked in routePlayback.
                    SysalinButton(onClick = {
                        dismiss()
                        if (info != null) onStreamSelected(info)
                    }) { Text(stringResource(R.string.stream_play_here)) }
                    // Cancel only clears the held stream; nothing plays.
                    SysalinButton(onClick = dismiss) { Text(stringResource(R.string.p2p_consent_cancel)) }
                }
            }
        }
    }
}

/** What tells [stream] from the others listed: its source, names and link. */
private fun streamFocusKey(stream: Stream): String =
    listOf(stream.addonName, stream.name, stream.title, stream.url ?: stream.effectiveInfoHash).joinToString("\n")

/** "S1 E2 · Title" for an episode, null for a movie. */
private fun episodeLabel(state: StreamScreenUiState): String? {
    // Returns null only when both numbers are missing. For example, season 1, no episode and the
    // title "Part" give "S1 · Part".
    if (state.season == null && state.episode == null) return null
    // A video its addon gives no season (a channel's uploads) or no number (a season's parts) is named by what it has.
    return listOfNotNull(state.season?.let { "S$it" }, state.episode?.let { "E$it" }).joinToString(" ") + (state.episodeTitle?.takeIf { it.isNotBlank() }?.let { " · $it" } ?: "")
}

/**
 * The URL is passed separately because a torrent's info has no url; the player then gets the
 * loopback URL from the preload.
 */
private fun playerRoute(info: StreamPlaybackInfo, url: String): String = Screen.Player.createRoute(
    streamUrl = url,
    title = info.title,
    streamName = info.streamName,
    headers = info.headers,
    contentId = info.parentMetaId,
    contentType = info.parentMetaType,
    videoId = info.videoId,
    season = info.season,
    episode = info.episode,
    episodeTitle = info.episodeTitle,
    poster = info.poster,
    backdrop = info.backdrop,
    logo = info.logo,
    startFromBeginning = info.startFromBeginning,
)

/**
 * Sends a resolved stream where it plays: a torrent waits for the P2P consent while P2P is off;
 * with the external player preferred, a playable link goes to another app, and the player choice
 * is offered when no app takes it; everything else goes to [onStreamSelected].
 */
internal fun routePlayback(
    context: Context,
    startFromBeginning: Boolean,
    playerPreference: State<PlayerPreference>,
    p2pEnabled: State<Boolean>,
    pendingTorrentPlaybackInfo: MutableState<StreamPlaybackInfo?>,
    showP2pConsentDialog: MutableState<Boolean>,
    viewModel: StreamScreenViewModel,
    onStreamSelected: (StreamPlaybackInfo) -> Unit,
    scope: CoroutineScope,
    pendingPlaybackInfo: MutableState<StreamPlaybackInfo?>,
    showPlayerChoiceDialog: MutableState<Boolean>,
    playbackInfo: StreamPlaybackInfo,
) {
    // The flag set on the screen overrides the resolved value, on a copy.
    val info = if (startFromBeginning) playbackInfo.copy(startFromBeginning = true) else playbackInfo
    // A torrent with P2P off is held for the consent dialog; nothing plays until the user allows
    // it.
    if (info.url == null && !p2pEnabled.value) {
        pendingTorrentPlaybackInfo.value = info
        showP2pConsentDialog.value = true
        return
    }
    // Only a link can go to an external app; a torrent always plays in-app, even with the external
    // player preferred.
    if (playerPreference.value == PlayerPreference.EXTERNAL && info.url != null) {
        scope.launch {
            // The year is always null here.
            val launched = viewModel.externalPlaybackTracker.launch(
                context,
                ExternalPlayerInput(url = info.url, headers = info.headers, startFromBeginning = info.startFromBeginning),
                ExternalPlaybackMetadata(
                    contentId = info.parentMetaId,
                    contentType = info.parentMetaType,
                    contentName = info.title,
                    poster = info.poster,
                    backdrop = info.backdrop,
                    logo = info.logo,
                    videoId = info.videoId,
                    season = info.season,
                    episode = info.episode,
                    episodeTitle = info.episodeTitle,
                    year = null,
                    profileId = viewModel.profileManager.activeProfileId.value,
                ),
            )
            // When no app takes the link, the stream is held for the player choice dialog.
            if (!launched) {
                pendingPlaybackInfo.value = info
                showPlayerChoiceDialog.value = true
            }
        }
        // Returns so the in-app player does not open as well.
        return
    }
    // Reached for a link with the in-app preference, or for a torrent with P2P on.
    onStreamSelected(info)
}

/**
 * Starts streaming a torrent and waits until its first [TORRENT_PRELOAD_BYTES] are in, showing the
 * peers and speed meanwhile; the loopback URL the player reads, or null (with the reason shown)
 * when the torrent can't be streamed.
 */
internal suspend fun StreamScreenViewModel.startTorrentPlayback(
    info: StreamPlaybackInfo,
    context: Context,
    statsHidden: Boolean,
): String? {
    // Without an info hash it returns null at once, with no error shown and no overlay change.
    val infoHash = info.infoHash ?: return null
    // Handed to the stats collector and awaited below, which ties the end of the wait to the
    // torrent's reported state.
    val preloadCompleted = CompletableDeferred<Unit>()
    return try {
        // The stats and drain coroutines are children here, so a failure in either cancels the
        // wait and reaches the catch below.
        coroutineScope {
            // The state left by an earlier stream (an error, a finished preload) is skipped: only this start's count.
            val stats = launch(start = CoroutineStart.UNDISPATCHED) {
                // Applies each new torrent state with the hidden-stats flag and the preload
                // target.
                torrentService.state.drop(1).collect { applyTorrentStatsState(it, statsHidden, context, TORRENT_PRELOAD_BYTES, preloadCompleted) }
            }
            // Returns the loopback URL that the preload reads and that the player later opens.
            val url = torrentService.startStream(infoHash, info.fileIdx)
            // The engine delivers the first bytes to a reader of its link: one drains it until the preload is in.
            val preloadCall = OkHttpClient().newCall(Request.Builder().url(url).build())
            // Runs on IO, because reading the body blocks.
            val preload = launch(Dispatchers.IO) { preloadInBackground(this, preloadCall) }
            try {
                // Suspends until the preload signal completes.
                awaitPreload(preloadCompleted)
            } finally {
                // Runs whether the wait ends normally, by error or by cancellation, so no drain
                // outlives it.
                preloadCall.cancel()
                preload.cancel()
            }
            // Cancelled here only on success; after a failure coroutineScope has already cancelled
            // it.
            stats.cancel()
            url
        }
    } catch (e: CancellationException) {
        // Rethrown so a newer pick's cancel ends quietly, without an error message.
        throw e
    } catch (e: Exception) {
        // Any other failure shows its message and returns null, so no player opens.
        _uiState.update { it.copy(errorMessage = e.message) }
        null
    } finally {
        // Always clears the overlay's text and progress, whatever the outcome.
        _uiState.update { it.copy(directAutoPlayMessage = null, directAutoPlayProgress = null) }
    }
}

/** Bytes as megabytes with one decimal, e.g. "12.5 MB". */
internal fun formatMB(context: Context, bytes: Long): String =
    String.format(context.resources.configuration.locales[0] ?: Locale.ROOT, "%.1f MB", bytes / (1024.0 * 1024.0))

/** A download speed in bytes per second as megabytes per second, e.g. "1.2 MB/s". */
internal fun formatSpeed(context: Context, bytesPerSecond: Long): String =
    formatMB(context, bytesPerSecond) + "/s"

/**
 * One stream: its name, title and description, the badges (file size, those the imported rules match) above
 * or below the text, and the addon's logo as a watermark.
 */
@Composable
internal fun StreamCard(
    stream: Stream,
    showFileSizeBadges: Boolean,
    showAddonLogoWatermark: Boolean,
    badgePlacement: StreamBadgePlacement,
    badgeFilters: List<CompiledStreamBadgeFilter>,
    onClick: () -> Unit,
    focusRequester: FocusRequester,
    onFocused: () -> Unit,
    onMoveUp: (() -> Unit)?,
) {
    // A lambda so that badgePlacement can place the same badges at the top or at the bottom. Rule
    // matches are used only when the stream carries no badges of its own, and a size shows only
    // when enabled and above zero.
    val badges: @Composable () -> Unit = {
        val size = stream.behaviorHints?.videoSize?.takeIf { showFileSizeBadges && it > 0 }
        val shown = stream.badges.ifEmpty { StreamBadgeMatcher.matchedBadges(stream, badgeFilters) }
        if (size != null || shown.isNotEmpty()) {
            // Read inside the lambda, because LocalContext can only be read while composing.
            val context = LocalContext.current
            Row(horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xs)) {
                // The file-size chip comes first, formatted by formatMB in the device locale.
                size?.let { StreamImportedBadgeChip(StreamBadge(name = formatMB(context, it))) }
                shown.forEach { StreamImportedBadgeChip(it) }
            }
        }
    }
    // The TV Card provides the click and a 1.02 scale on focus.
    Card(
        onClick = onClick,
        shape = CardDefaults.shape(SysalinTheme.roundedMdShape),
        colors = CardDefaults.colors(
            containerColor = SysalinTheme.colors.backgroundCard,
            focusedContainerColor = SysalinTheme.colors.focusBackground,
        ),
        scale = CardDefaults.scale(focusedScale = 1.02f),
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged { if (it.isFocused) onFocused() }
            .onPreviewKeyEvent { event ->
                if (onMoveUp != null && event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                    // Up is consumed only when a handler is given, which is the first card while
                    // chips exist, so focus goes to the active chip.
                    onMoveUp()
                    // Returning true stops the default focus search from also moving focus.
                    true
                } else {
                    // All other keys, and Up on the other cards, pass on unhandled.
                    false
                }
            },
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(SysalinTheme.spacing.md),
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xs)) {
                // Badges sit above the name here, or below the description at the bottom.
                if (badgePlacement == StreamBadgePlacement.TOP) badges()
                // Falls back to the addon name when the stream has none.
                Text(
                    text = stream.name ?: stream.addonName,
                    style = MaterialTheme.typography.titleMedium,
                    color = SysalinTheme.colors.textPrimary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                (stream.description ?: stream.title)?.takeIf { it.isNotBlank() }?.let {
                    // The description takes precedence over the title; a blank one leaves no line.
                    Text(
                        text = it,
                        style = MaterialTheme.typography.bodySmall,
                        color = SysalinTheme.colors.textSecondary,
                        maxLines = 4,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                if (badgePlacement == StreamBadgePlacement.BOTTOM) badges()
            }
            Column(horizontalAlignment = Alignment.End) {
                // The watermark needs both the setting and a logo; the addon name below shows
                // either way.
                if (showAddonLogoWatermark && stream.addonLogo != null) {
                    AsyncImage(
                        model = stream.addonLogo,
                        contentDescription = stream.addonName,
                        modifier = Modifier.width(48.dp).height(48.dp).alpha(0.6f),
                    )
                }
                // Always shown, so a card without a logo still names its source.
                Text(text = stream.addonName, style = MaterialTheme.typography.labelSmall, color = SysalinTheme.colors.textTertiary)
            }
        }
    }
}
