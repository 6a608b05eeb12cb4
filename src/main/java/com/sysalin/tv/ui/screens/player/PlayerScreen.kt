package com.sysalin.tv.ui.screens.player

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Color as AndroidColor
import android.view.KeyEvent as AndroidKeyEvent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.media3.exoplayer.ExoPlayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.core.player.PlayerWindowBackdrop
import androidx.media3.ui.PlayerView
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.data.repository.SkipInterval
import com.sysalin.tv.domain.model.StreamBadge
import com.sysalin.tv.ui.screens.player.autosync.AutoSyncedChip
import com.sysalin.tv.ui.navigation.partyMediaRoute
import com.sysalin.tv.ui.screens.party.PartyEffects
import com.sysalin.tv.ui.screens.party.PartyPanel
import com.sysalin.tv.ui.screens.party.PartyStatusPill
import com.sysalin.tv.core.party.PartyAction
import com.sysalin.tv.core.party.PartyNotice
import kotlinx.coroutines.flow.collectLatest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import java.util.Locale
import kotlinx.coroutines.delay

/** Which side panel covers the controls. */
private enum class PlayerPanel { NONE, AUDIO, SUBTITLES, SOURCES, EPISODES, PARTY }

/** The panel [PlayerUiState] has open. */
private val PlayerUiState.panel: PlayerPanel
    get() = when {
        showAudioOverlay -> PlayerPanel.AUDIO
        showSubtitleOverlay -> PlayerPanel.SUBTITLES
        showSourcesPanel -> PlayerPanel.SOURCES
        showEpisodesPanel -> PlayerPanel.EPISODES
        showPartyPanel -> PlayerPanel.PARTY
        else -> PlayerPanel.NONE
    }

private const val CONTROLS_HIDE_DELAY_MS = 5_000L
private const val TAP_SEEK_MS = 10_000L

/**
 * The internal player: the video of [PlayerViewModel]'s ExoPlayer with its subtitles, the controls
 * overlay (title, seek bar, play/pause, audio and subtitle buttons), the audio/speed and subtitle
 * panels, the skip-segment button and the next-episode prompt. With the controls hidden, centre
 * shows them, left/right seek by 10 s; back closes a panel, then the controls, then the player.
 * [onPlayNext] gets the stream-picker route of the next episode.
 */
@Composable
fun PlayerScreen(
    onBack: () -> Unit,
    onPlayNext: (String) -> Unit,
    viewModel: PlayerViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val postPlayState by viewModel.postPlay.state.collectAsState()
    val partyState by viewModel.party.state.collectAsState()
    // What a party member just did (paused, jumped...), for a few seconds.
    val partyNotice = remember { mutableStateOf<PartyNotice?>(null) }
    LaunchedEffect(viewModel) { viewModel.party.notices.collectLatest { showPartyNotice(it, partyNotice) } }
    // The party's events (joined, left, removed, ended...) are told here too, where the party is watched.
    PartyEffects(viewModel.party)
    val timeline by viewModel.timelineState.collectAsState()
    // Each way on leaves the player: a second press while the next screen comes in over it (this one still shows and
    // takes the key) opens nothing more.
    var leftForNext by remember { mutableStateOf(false) }
    val playNext: (String) -> Unit = { route -> if (!leftForNext) { leftForNext = true; onPlayNext(route) } }
    val panel = uiState.panel
    // Bumped by every key press, so the controls stay while the user is doing something.
    var interaction by remember { mutableIntStateOf(0) }
    // The screen takes the D-pad only while it holds focus itself (nothing else on screen does) or its skip button does
    // (a lone button: the D-pad still seeks and brings the controls up over it).
    var rootFocused by remember { mutableStateOf(false) }
    var skipFocused by remember { mutableStateOf(false) }
    val rootFocusRequester = remember { FocusRequester() }
    val progressBarFocusRequester = remember { FocusRequester() }
    val playPauseFocusRequester = remember { FocusRequester() }
    val skipIntroFocusRequester = remember { FocusRequester() }
    // Height the controls take at the bottom; subtitles are raised above it while they show.
    val progressBarClearancePx = remember { mutableFloatStateOf(0f) }
    val nextEpisode = uiState.nextEpisode
    val showNextEpisodePrompt = uiState.showNextEpisodeCard && nextEpisode != null
    val skipInterval = uiState.activeSkipInterval
    // The pause overlay takes the keys only where it shows: not under a panel or the end prompt, which keep theirs.
    val pauseOverlayKeys = uiState.showPauseOverlay && panel == PlayerPanel.NONE && !showNextEpisodePrompt
    // The user's badge rules matched against what plays (when they are on for the player).
    val playerBadges = rememberPlayerBadges(viewModel, uiState)

    // Frame-rate matching switches this activity's display mode; the original mode comes back as
    // the screen leaves (START_STOP).
    val context = LocalContext.current
    val activity = remember(context) {
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
    }
    val frameRateMatchingMode = rememberUpdatedState(uiState.frameRateMatchingMode)
    DisposableEffect(viewModel, activity) {
        viewModel.attachHostActivity(activity)
        HostActivityDetach(viewModel)
    }
    DisposableEffect(activity) { FrameRateModeRestore(activity, frameRateMatchingMode) }
    // With a transparent letterbox the window's own background is cleared behind the player while it shows.
    if (uiState.transparentLetterbox) {
        DisposableEffect(activity) {
            activity?.window?.let(PlayerWindowBackdrop::applyTransparent)
            WindowBackdropRelease()
        }
    }

    // A stream picked in the sources panel closes it once it plays (by its link: streams of one addon share a name;
    // and by its player: the failed link picked again, as an IPTV title's one source, is a new player on the same link).
    // The title's first stream, still opening as the panel opened, was picked in no panel: it leaves the panel open.
    LaunchedEffect(uiState.currentStreamUrl, viewModel.exoPlayer) {
        val picked = viewModel.controller.currentSourceStream != null
        if (picked && (panel == PlayerPanel.SOURCES || panel == PlayerPanel.EPISODES)) viewModel.onEvent(PlayerEvent.OnDismissPanel)
    }
    // With "auto-play next episode" on, an episode played to its end goes on to the next one without the prompt's answer.
    LaunchedEffect(uiState.playbackEnded, showNextEpisodePrompt) {
        viewModel.controller.nextEpisodeAutoPlayRoute()?.let(playNext)
    }
    // The watch party's sync holds off while the app is in the background.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, viewModel) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> viewModel.setInBackground(true)
                Lifecycle.Event.ON_START -> viewModel.setInBackground(false)
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    BackHandler {
        when {
            pauseOverlayKeys -> viewModel.onEvent(PlayerEvent.OnDismissPauseOverlay)
            // The end prompt covers the panel and the controls: Back leaves, as it does over the video alone.
            showNextEpisodePrompt -> onBack()
            panel != PlayerPanel.NONE -> viewModel.onEvent(PlayerEvent.OnDismissPanel)
            // Paused by the user as well; while the stream still opens (or failed) Back leaves at once.
            uiState.showControls && (uiState.isPlaying || viewModel.controller.userPausedManually) -> viewModel.hideControls()
            else -> onBack()
        }
    }

    LaunchedEffect(uiState.showControls, uiState.isPlaying, panel, interaction) {
        if (uiState.showControls && uiState.isPlaying && panel == PlayerPanel.NONE) {
            delay(CONTROLS_HIDE_DELAY_MS)
            viewModel.hideControls()
        }
    }

    // Focus follows what is on screen: the seek bar with the controls, the skip button while a
    // segment plays, otherwise the screen itself (which takes the D-pad keys).
    LaunchedEffect(uiState.showControls, panel, skipInterval != null, showNextEpisodePrompt, postPlayState.isVisible) {
        if (panel != PlayerPanel.NONE || showNextEpisodePrompt || postPlayState.isVisible) return@LaunchedEffect
        runCatching {
            when {
                uiState.showControls -> progressBarFocusRequester.requestFocus()
                skipInterval != null -> skipIntroFocusRequester.requestFocus()
                else -> rootFocusRequester.requestFocus()
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (uiState.transparentLetterbox) Color.Transparent else Color.Black)
            .onPreviewKeyEvent { event ->
                interaction++
                // The controller's own hide (set as playing began) waits from this key too.
                viewModel.controller.scheduleHideControls()
                val native = event.nativeKeyEvent
                // Over the pause overlay, confirm or play resumes and any other key only takes it away.
                if (pauseOverlayKeys && native.action == AndroidKeyEvent.ACTION_DOWN && native.keyCode != AndroidKeyEvent.KEYCODE_BACK) {
                    when (native.keyCode) {
                        AndroidKeyEvent.KEYCODE_DPAD_CENTER, AndroidKeyEvent.KEYCODE_ENTER, AndroidKeyEvent.KEYCODE_NUMPAD_ENTER,
                        AndroidKeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, AndroidKeyEvent.KEYCODE_MEDIA_PLAY -> viewModel.onEvent(PlayerEvent.OnPlayPause)
                        else -> viewModel.onEvent(PlayerEvent.OnDismissPauseOverlay)
                    }
                    return@onPreviewKeyEvent true
                }
                if (native.action != AndroidKeyEvent.ACTION_DOWN) return@onPreviewKeyEvent false
                // The remote's media keys: not under the end prompt or the
                // post-play titles (they hold the end of playback); play and pause act only when they change something (an
                // ended film is not playing), stop toggles, rewind and fast forward seek at once (further while held).
                if (showNextEpisodePrompt || postPlayState.isVisible) return@onPreviewKeyEvent false
                when (native.keyCode) {
                    AndroidKeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, AndroidKeyEvent.KEYCODE_SPACE, AndroidKeyEvent.KEYCODE_MEDIA_STOP ->
                        viewModel.onEvent(PlayerEvent.OnPlayPause)
                    AndroidKeyEvent.KEYCODE_MEDIA_PLAY ->
                        if (!viewModel.controller.hasActivePlayIntent() || uiState.playbackEnded) viewModel.onEvent(PlayerEvent.OnPlayPause)
                    AndroidKeyEvent.KEYCODE_MEDIA_PAUSE ->
                        if (viewModel.controller.hasActivePlayIntent() && !uiState.playbackEnded) viewModel.onEvent(PlayerEvent.OnPlayPause)
                    AndroidKeyEvent.KEYCODE_MEDIA_REWIND, AndroidKeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> viewModel.onEvent(
                        PlayerEvent.OnSeekBy(
                            PlayerScrubRates.deltaMsForKeyRepeat(native.repeatCount, forward = native.keyCode == AndroidKeyEvent.KEYCODE_MEDIA_FAST_FORWARD),
                        ),
                    )
                    else -> return@onPreviewKeyEvent false
                }
                true
            }
            .focusRequester(rootFocusRequester)
            .onFocusChanged { rootFocused = it.isFocused }
            .onKeyEvent { event ->
                val native = event.nativeKeyEvent
                val skipHasFocus = skipFocused && skipInterval != null && !showNextEpisodePrompt
                if (native.action != AndroidKeyEvent.ACTION_DOWN || !(rootFocused || skipHasFocus) || uiState.showControls) return@onKeyEvent false
                when (native.keyCode) {
                    AndroidKeyEvent.KEYCODE_DPAD_LEFT -> viewModel.onEvent(PlayerEvent.OnSeekBy(-TAP_SEEK_MS))
                    AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> viewModel.onEvent(PlayerEvent.OnSeekBy(TAP_SEEK_MS))
                    // OK on the skip button is the button's, held too (the repeats it leaves come up here).
                    AndroidKeyEvent.KEYCODE_DPAD_CENTER, AndroidKeyEvent.KEYCODE_ENTER, AndroidKeyEvent.KEYCODE_NUMPAD_ENTER ->
                        if (rootFocused) viewModel.onEvent(PlayerEvent.OnToggleControls) else return@onKeyEvent false
                    AndroidKeyEvent.KEYCODE_DPAD_UP, AndroidKeyEvent.KEYCODE_DPAD_DOWN -> viewModel.onEvent(PlayerEvent.OnToggleControls)
                    else -> return@onKeyEvent false
                }
                true
            }
            .focusable(),
    ) {
        ExoPlayerSurface(
            controller = viewModel.controller,
            player = viewModel.exoPlayer,
            uiState = uiState,
            subtitleLiftPx = progressBarClearancePx.floatValue.toInt(),
            modifier = Modifier.fillMaxSize().testTag(PLAYER_VIDEO_TAG),
        )

        PhonePlayerTouchLayer(
            modifier = Modifier.fillMaxSize(),
            // A tap over the pause overlay takes it away too (as any key does), so the controls don't show under it.
            onTap = {
                if (uiState.showPauseOverlay) viewModel.onEvent(PlayerEvent.OnDismissPauseOverlay)
                viewModel.onEvent(PlayerEvent.OnToggleControls)
            },
            onDoubleTapLeft = { viewModel.onEvent(PlayerEvent.OnSeekBy(-TAP_SEEK_MS)) },
            onDoubleTapRight = { viewModel.onEvent(PlayerEvent.OnSeekBy(TAP_SEEK_MS)) },
        )

        if (uiState.error != null) {
            Text(
                text = uiState.error.orEmpty(),
                color = Color.White,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.align(Alignment.Center).padding(32.dp),
            )
        } else if (uiState.isBuffering || uiState.showLoadingOverlay) {
            Column(modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(color = Color.White)
                Spacer(modifier = Modifier.height(12.dp))
                Text(text = stringResource(R.string.player_loading_buffering), color = Color.White.copy(alpha = 0.8f))
            }
        }

        PlayerControlsOverlay(
            visible = uiState.showControls && panel == PlayerPanel.NONE && !showNextEpisodePrompt,
            uiState = uiState,
            badges = playerBadges,
            timeline = timeline,
            progressBarFocusRequester = progressBarFocusRequester,
            playPauseFocusRequester = playPauseFocusRequester,
            progressBarClearancePx = progressBarClearancePx,
            onEvent = viewModel::onEvent,
            onOpenAudio = { viewModel.onEvent(PlayerEvent.OnShowAudioOverlay) },
            onOpenSubtitles = { viewModel.onEvent(PlayerEvent.OnShowSubtitleOverlay) },
            onOpenSources = { viewModel.onEvent(PlayerEvent.OnShowSourcesPanel) },
            onOpenEpisodes = { viewModel.onEvent(PlayerEvent.OnShowEpisodesPanel) },
            onOpenParty = if (viewModel.canUseParty) ({ viewModel.onEvent(PlayerEvent.OnShowPartyPanel) }) else null,
        )

        // In a party: who is in it (with the controls) and what a member just did or a party message.
        val activeParty = partyState.party
        if (activeParty != null) {
            val partyMessage = partyNotice.value?.let { partyNoticeText(it) }
                ?: uiState.streamSourceIndicatorText?.takeIf { uiState.showStreamSourceIndicator }
            PartyStatusPill(
                visible = uiState.showControls || partyMessage != null,
                members = activeParty.members,
                message = partyMessage,
                modifier = Modifier.align(Alignment.TopEnd).padding(top = 32.dp, end = 48.dp),
            )
        }

        // A message (starting a party failed, control is the host's...) for a moment at the top.
        AnimatedVisibility(
            visible = activeParty == null && uiState.showStreamSourceIndicator && !uiState.streamSourceIndicatorText.isNullOrBlank(),
            enter = fadeIn(),
            exit = fadeOut(),
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 32.dp),
        ) {
            Text(
                text = uiState.streamSourceIndicatorText.orEmpty(),
                color = Color.White,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.Black.copy(alpha = 0.7f))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }

        if (uiState.showPauseOverlay && panel == PlayerPanel.NONE) {
            PlayerPauseOverlay(uiState)
        }

        if (skipInterval != null && !showNextEpisodePrompt) {
            PlayerOverlayButton(
                text = stringResource(skipLabel(skipInterval)),
                onClick = { viewModel.onEvent(PlayerEvent.OnSkipSegment) },
                compact = true,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 48.dp, bottom = if (uiState.showControls) 160.dp else 48.dp)
                    .focusRequester(skipIntroFocusRequester)
                    .onFocusChanged { skipFocused = it.isFocused },
            )
        }

        AudioSelectionOverlay(
            visible = panel == PlayerPanel.AUDIO,
            tracks = uiState.audioTracks,
            currentSpeed = uiState.playbackSpeed,
            onTrackSelected = { viewModel.onEvent(PlayerEvent.OnSelectAudioTrack(it)) },
            onSpeedSelected = { viewModel.onEvent(PlayerEvent.OnSetPlaybackSpeed(it)) },
            onDismiss = { viewModel.onEvent(PlayerEvent.OnDismissPanel) },
        )

        // The end prompt covers the panel: not shown under it, its own Back (the subtitle options, an episode's streams)
        // leaves the prompt's Back to the screen.
        SubtitleSelectionOverlay(
            visible = panel == PlayerPanel.SUBTITLES && !showNextEpisodePrompt,
            uiState = uiState,
            onEvent = viewModel::onEvent,
            onDismiss = { viewModel.onEvent(PlayerEvent.OnDismissPanel) },
        )

        StreamSourcesSidePanel(
            visible = panel == PlayerPanel.SOURCES,
            uiState = uiState,
            currentStreamUrl = viewModel.currentStreamUrl,
            onAddonFilterSelected = viewModel::selectSourceAddonFilter,
            onStreamSelected = viewModel::switchToSourceStream,
            onDismiss = { viewModel.onEvent(PlayerEvent.OnDismissPanel) },
        )

        EpisodesSidePanel(
            visible = panel == PlayerPanel.EPISODES && !showNextEpisodePrompt,
            uiState = uiState,
            currentVideoId = viewModel.currentVideoId,
            currentSeason = uiState.episodes.firstOrNull { it.id == viewModel.currentVideoId }?.season,
            onEpisodeSelected = viewModel::loadEpisodeStreams,
            onBackToEpisodes = viewModel::closeEpisodeStreams,
            onAddonFilterSelected = viewModel::selectEpisodeAddonFilter,
            onStreamSelected = viewModel::switchToEpisodeStream,
            onDismiss = {
                viewModel.closeEpisodeStreams()
                viewModel.onEvent(PlayerEvent.OnDismissPanel)
            },
        )

        if (panel == PlayerPanel.PARTY) {
            val partyProfile by viewModel.party.profile.collectAsState()
            val partyAvailable by viewModel.party.available.collectAsState()
            val partySignedIn by viewModel.party.canUse.collectAsState()
            PartyPanel(
                state = partyState,
                profile = partyProfile,
                playerMedia = viewModel.currentPartyMedia(),
                available = partyAvailable,
                signedIn = partySignedIn,
                sharingAvailable = viewModel.canSharePartyStream(),
                onStart = viewModel::startParty,
                onSwitchParty = viewModel::switchPartyToCurrent,
                onWatchWithParty = { partyState.party?.media?.let { playNext(partyMediaRoute(it)) } },
                onLeave = viewModel::leaveParty,
                onEnd = viewModel.party::end,
                onRemove = { viewModel.party.removeMember(it.id) },
                onHostOnlyChange = viewModel.party::setHostOnly,
                onSharingChange = viewModel.party::setSharing,
                catchUpPosition = uiState.partyBehindMs.takeIf { uiState.partyBehind },
                onCatchUp = viewModel::catchUpParty,
                onClose = { viewModel.onEvent(PlayerEvent.OnDismissPanel) },
                modifier = Modifier.align(Alignment.CenterEnd),
            )
        }

        if (postPlayState.isVisible) {
            PostPlayRecommendationOverlay(
                state = postPlayState,
                onPlay = { playNext(viewModel.postPlayRoute(it)) },
                onOpenDetails = { playNext(viewModel.postPlayDetailsRoute(it)) },
                onPrevious = viewModel.postPlay::previous,
                onNext = viewModel.postPlay::next,
                onToggleTrailer = viewModel.postPlay::toggleTrailer,
                onStopTrailer = viewModel.postPlay::stopTrailer,
                onBack = {
                    viewModel.postPlay.dismiss()
                    onBack()
                },
            )
        }

        if (showNextEpisodePrompt) {
            NextEpisodeEndPromptOverlay(
                nextEpisode = nextEpisode,
                onContinue = { viewModel.nextEpisodeStreamRoute()?.let(playNext) },
                onReturnToDetails = {
                    viewModel.onEvent(PlayerEvent.OnDismissNextEpisode)
                    onBack()
                },
            )
        }
    }
}

internal const val PLAYER_VIDEO_TAG = "player_video"

/** Over the paused video: the title and its description on a dimmed screen. */
@Composable
private fun PlayerPauseOverlay(uiState: PlayerUiState) {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f))) {
        Column(
            modifier = Modifier.align(Alignment.BottomStart).padding(48.dp).fillMaxWidth(0.6f),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = uiState.title,
                color = Color.White,
                style = MaterialTheme.typography.headlineMedium.copy(fontWeight = FontWeight.SemiBold),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            uiState.description?.takeIf { it.isNotBlank() }?.let { description ->
                Text(
                    text = description,
                    color = Color.White.copy(alpha = 0.8f),
                    style = MaterialTheme.typography.bodyLarge,
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * The video of [player] in a PlayerView laid out by the aspect mode, with the user's subtitle look
 * (raised by [subtitleLiftPx]); addon subtitles of the sidecar renderer go into its subtitle layer.
 */
@Composable
private fun ExoPlayerSurface(
    controller: PlayerRuntimeController,
    player: ExoPlayer?,
    uiState: PlayerUiState,
    subtitleLiftPx: Int,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // The display stays awake while the video is on screen (as the app's live and mini player views keep it).
    val playerView = remember(context) { PlayerView(context).apply { useController = false; keepScreenOn = true } }
    val latestTunnelingEnabled = rememberUpdatedState(uiState.isTunnelingActive)
    // No setting of this build stretches a tunneled surface to the screen.
    val latestTunneledSurfaceFill = rememberUpdatedState(false)
    val latestAspectMode = rememberUpdatedState(uiState.resizeMode)
    val latestSubtitleStyle = rememberUpdatedState(uiState.subtitleStyle)
    val latestSubtitleLiftPx = rememberUpdatedState(subtitleLiftPx)
    val latestBindSubtitleView = rememberUpdatedState<(PlayerView?) -> Unit> { view -> controller.bindExoSubtitleView(view?.subtitleView) }

    DisposableEffect(controller, playerView) {
        controller.exoPlayerView = playerView
        ExoPlayerSurfaceControllerDispose(controller, playerView)
    }
    if (player != null) {
        DisposableEffect(player, playerView) {
            playerView.player = player
            latestBindSubtitleView.value(playerView)
            ExoPlayerSurfaceSubtitleDispose(playerView, player, latestBindSubtitleView)
        }
        DisposableEffect(player, playerView) {
            val listener = ExoPlayerSurfaceListener(
                controller, playerView, latestTunnelingEnabled, latestTunneledSurfaceFill,
                latestAspectMode, latestSubtitleStyle, latestSubtitleLiftPx,
            )
            player.addListener(listener)
            ExoPlayerSurfaceListenerDispose(player, listener)
        }
    }
    AndroidView(
        factory = { playerView },
        update = { view ->
            view.setShutterBackgroundColor(if (uiState.transparentLetterbox) AndroidColor.TRANSPARENT else AndroidColor.BLACK)
            view.syncExoSurfaceLayout(latestTunnelingEnabled.value, latestTunneledSurfaceFill.value, latestAspectMode.value)
            view.applySubtitleStyleIfNeeded(latestSubtitleStyle.value, latestSubtitleLiftPx.value, force = false)
        },
        modifier = modifier,
    )
}

@Composable
private fun partyNoticeText(notice: PartyNotice): String = when (notice.action) {
    PartyAction.Paused -> stringResource(R.string.party_notice_paused, notice.name)
    PartyAction.Resumed -> stringResource(R.string.party_notice_resumed, notice.name)
    PartyAction.Seeked -> stringResource(R.string.party_notice_seeked, notice.name, formatPlaybackTime(notice.positionMs))
    PartyAction.Speed -> stringResource(R.string.party_notice_speed, notice.name, notice.rate.toString())
}

internal fun skipLabel(interval: SkipInterval): Int = when (interval.type) {
    "recap" -> R.string.player_skip_recap
    "outro", "movie-credits" -> R.string.player_skip_outro
    else -> R.string.player_skip_intro
}

/** Title, stream name and its badges, seek bar and the control buttons over a scrim, bottom of the screen. */
@Composable
private fun PlayerControlsOverlay(
    visible: Boolean,
    uiState: PlayerUiState,
    badges: List<StreamBadge>,
    timeline: PlaybackTimelineState,
    progressBarFocusRequester: FocusRequester,
    playPauseFocusRequester: FocusRequester,
    progressBarClearancePx: MutableFloatState,
    onEvent: (PlayerEvent) -> Unit,
    onOpenAudio: () -> Unit,
    onOpenSubtitles: () -> Unit,
    onOpenSources: () -> Unit,
    onOpenEpisodes: () -> Unit,
    onOpenParty: (() -> Unit)?,
) {
    AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut()) {
        DisposableEffect(Unit) { PlayerControlsOverlayClearanceDispose(progressBarClearancePx) }
        Box(modifier = Modifier.fillMaxSize()) {
            `ComposableSingletons$PlayerScreenKt`.`lambda$174650169`(this@AnimatedVisibility)
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        val rootHeight = coordinates.findRootCoordinates().size.height
                        progressBarClearancePx.floatValue = (rootHeight - coordinates.positionInRoot().y).coerceAtLeast(0f)
                    }
                    .padding(horizontal = 48.dp, vertical = 32.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    text = uiState.title,
                    color = Color.White,
                    style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.SemiBold),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                uiState.currentStreamName?.takeIf { it.isNotBlank() }?.let { name ->
                    Text(text = name.replace('\n', ' '), color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.bodyMedium, maxLines = 1)
                }
                if (badges.isNotEmpty()) PlayerBadges(badges)
                PlayerSeekBar(
                    timeline = timeline,
                    pendingSeekPosition = uiState.pendingSeekPosition,
                    focusRequester = progressBarFocusRequester,
                    downFocusRequester = playPauseFocusRequester,
                    onEvent = onEvent,
                )
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    PlayerOverlayButton(
                        text = stringResource(if (uiState.isPlaying) R.string.player_pause else R.string.player_play),
                        onClick = { onEvent(PlayerEvent.OnPlayPause) },
                        compact = true,
                        modifier = Modifier.focusRequester(playPauseFocusRequester),
                    )
                    PlayerOverlayButton(text = stringResource(R.string.player_audio), onClick = onOpenAudio, compact = true)
                    PlayerOverlayButton(text = stringResource(R.string.player_subtitles), onClick = onOpenSubtitles, compact = true)
                    PlayerOverlayButton(text = stringResource(R.string.player_sources), onClick = onOpenSources, compact = true)
                    if (uiState.episodes.isNotEmpty()) {
                        PlayerOverlayButton(text = stringResource(R.string.player_episodes), onClick = onOpenEpisodes, compact = true)
                    }
                    if (onOpenParty != null) {
                        PlayerOverlayButton(text = stringResource(R.string.party_title), onClick = onOpenParty, compact = true)
                    }
                }
            }
        }
    }
}

/**
 * The timeline: played and buffered parts, the position (or the pending seek target) and the
 * length. Left/right preview a seek that lands when the key is let go; a tap or a drag seeks to
 * that point.
 */
@Composable
private fun PlayerSeekBar(
    timeline: PlaybackTimelineState,
    pendingSeekPosition: Long?,
    focusRequester: FocusRequester,
    downFocusRequester: FocusRequester,
    onEvent: (PlayerEvent) -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    val duration = timeline.duration
    val position = pendingSeekPosition ?: timeline.currentPosition
    val fraction = if (duration > 0) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f
    val buffered = if (duration > 0) (timeline.bufferedPosition.toFloat() / duration).coerceIn(0f, 1f) else 0f
    val seekToFraction = rememberUpdatedState<((Float) -> Unit)?>(
        if (duration > 0) { f -> onEvent(PlayerEvent.OnSeekBy((f * duration).toLong() - timeline.currentPosition)) } else null,
    )
    val keyHandler = remember(focusRequester, downFocusRequester, onEvent) {
        ProgressBarKeyHandler(
            onSeekCommit = { onEvent(PlayerEvent.OnCommitPreviewSeek) },
            onClick = { onEvent(PlayerEvent.OnPlayPause) },
            downFocusRequester = downFocusRequester,
            upFocusRequester = null,
            onUpKey = null,
            onSeekPreview = { onEvent(PlayerEvent.OnPreviewSeekBy(it)) },
        )
    }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (focused) 8.dp else 5.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(Color.White.copy(alpha = 0.25f))
                .focusRequester(focusRequester)
                .onFocusChanged { focused = it.isFocused }
                .onKeyEvent(keyHandler)
                .pointerInput(Unit, ProgressBarTapHandler(seekToFraction))
                .pointerInput(Unit, ProgressBarDragHandler(seekToFraction))
                .focusable()
                .testTag(PLAYER_SEEK_BAR_TAG),
        ) {
            Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(buffered).background(Color.White.copy(alpha = 0.35f)))
            Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(fraction).background(Color.White))
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = formatPlaybackTime(position), color = Color.White, style = MaterialTheme.typography.bodySmall)
            if (!timeline.isLive) {
                Text(text = formatPlaybackTime(duration), color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

internal const val PLAYER_SEEK_BAR_TAG = "player_seek_bar"

/** h:mm:ss, or m:ss under an hour. */
internal fun formatPlaybackTime(ms: Long): String {
    val total = (ms / 1000).coerceAtLeast(0)
    val h = total / 3600
    val m = (total % 3600) / 60
    val s = total % 60
    return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%d:%02d", m, s)
}
