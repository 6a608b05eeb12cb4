/*
 * Runs a video watch screen on top of the shared YoutubePlaybackController: startFromIntent turns
 * intent extras into a track queue, and the Compose UI reads the controller's state directly.
 * Between onStart and onStop the activity is a controller listener, and each onPlaybackChanged
 * call resyncs the video surface and bumps tick on the main thread. WatchPage, Details and
 * VideoArea all read tick, so each bump makes them re-query the controller. Orientation and
 * picture-in-picture choose the layout: portrait shows a 16:9 video above a details list, while
 * landscape or PiP fills the window with the video alone. The intent doubles as saved state:
 * onStop and onSaveInstanceState record the queue index and position, and onCreate and onRestart
 * replay them through startFromIntent.
 */
package com.vellenix.plus

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.outlined.Fullscreen
import androidx.compose.material.icons.outlined.Headphones
import androidx.compose.material.icons.outlined.PictureInPictureAlt
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import com.sysalin.tv.ui.screens.mobile.ThinSeekBar
import kotlinx.coroutines.delay

/**
 * Listens to YoutubePlaybackController only while started, because onStart adds the listener and
 * onStop removes it; controller changes while stopped are caught up by the sync and tick bump in
 * onStart.
 */
class YoutubeMobilePlayerActivity : ComponentActivity(), YoutubePlaybackController.Listener {

    /**
     * The video view created by the AndroidView factory in VideoArea; it is null until the first
     * composition. The factory clears the previous view before replacing it, and onStart and
     * onStop call sync and clear on it.
     */
    private var surface: YoutubeVideoSurface? = null
    /**
     * A pure recomposition trigger: composables read its value but never use it, so every
     * increment makes them re-read controller values that Compose does not observe, such as index,
     * loading and isPlaying().
     */
    internal val tick = mutableIntStateOf(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Allows all four orientations, subject to the user's rotation lock. The fullscreen and
        // minimise buttons later pin portrait or sensor landscape, and the delayed effect in
        // WatchPage sets this value again.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        // Content draws behind the system bars, so the portrait layout adds its own status-bar
        // spacer and setFullscreen hides the bars in landscape and PiP.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The screen stays awake while this window is shown, even when playback is paused.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.statusBarColor = android.graphics.Color.BLACK
        // The queue is set before the first composition, so the first frame already reads the new
        // track from the controller. Recreated (a configuration change), it attaches to the playback it left.
        // In a process started again (no playback left) it starts the video it was on where it was (it began the
        // intent's first video at 0:00).
        if (savedInstanceState != null) intent.putExtra("youtube_attach_only", true)
            .putExtra("youtube_queue_index", savedInstanceState.getInt("youtube_queue_index"))
            .putExtra("youtube_position_ms", savedInstanceState.getLong("youtube_position_ms"))
        // On a fresh launch, missing index and position extras default to 0, so the queue starts
        // at its first entry from the beginning unless the caller set them.
        startFromIntent(intent)
        // WatchPage reads tick, so the content is rebuilt after every onStart, controller callback
        // and play/pause tap.
        setContent { WatchPage() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved after onStop: playback ended there without background audio, and the intent holds where it was.
        val ended = !YoutubePlaybackController.isActive()
        // For example, if playback is still active at queue index 2, this saves 2 and the
        // controller's current position. If playback has ended, it saves whatever onStop wrote
        // into the intent, or 0 and 0L when nothing was ever written.
        outState.putInt("youtube_queue_index", if (ended) intent.getIntExtra("youtube_queue_index", 0) else YoutubePlaybackController.index)
        outState.putLong("youtube_position_ms", if (ended) intent.getLongExtra("youtube_position_ms", 0L) else YoutubePlaybackController.positionMs())
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first, so later reads of intent in onStop, onRestart and
        // onSaveInstanceState see the new extras and not the launch ones.
        setIntent(intent)
        // A new intent without attach-only replaces the queue even during playback. One with
        // neither queue ids nor a video id leaves the current playback as it is.
        startFromIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Registering here pairs with the removal in onStop, so callbacks reach the activity only
        // while it is started.
        YoutubePlaybackController.addListener(this)
        // The surface is still null on the very first start, because the view is only created
        // during composition. On later starts this reattaches the existing view.
        surface?.sync()
        // Forces the UI to re-read controller state that changed while the activity was stopped,
        // since no callbacks arrived then.
        tick.intValue++
    }

    override fun onStop() {
        // The removal happens before the check below, so listeners.isEmpty() there only sees other
        // listeners, such as another screen opened on top.
        YoutubePlaybackController.removeListener(this)
        // Paired with sync in onStart. The view stays created but is cleared while the activity is
        // not visible.
        surface?.clear()
        // When background play is off, leaving the screen ends playback (being recreated, or covered
        // by the screen of a video opened over it, is not leaving it). runCatching keeps a failing
        // stop from skipping super.onStop.
        if (!YoutubeBackgroundSetting.isEnabled(this) && !isChangingConfigurations && (isFinishing || YoutubePlaybackController.listeners.isEmpty())) {
            // Brought back (Home, then the app again), the screen opens the video it was on where it was (one resolving
            // where it is to start: the player still holds the one left).
            intent.putExtra("youtube_queue_index", YoutubePlaybackController.index).putExtra("youtube_position_ms",
                if (YoutubePlaybackController.playback == null) YoutubePlaybackController.pendingPositionMs else YoutubePlaybackController.positionMs())
            runCatching { YoutubePlaybackController.stop(this) }
        }
        // super.onStop runs last, after the controller work, whether or not the stop succeeded.
        super.onStop()
    }

    override fun onRestart() {
        super.onRestart()
        // Reached only after a stop. If the controller is no longer active, because onStop ended
        // playback or something else stopped it, the intent is replayed at the index and position
        // onStop stored. If playback is still active, nothing is reloaded.
        if (!YoutubePlaybackController.isActive()) startFromIntent(intent)
    }

    override fun onPlaybackChanged() {
        // Whatever thread the controller calls from, runOnUiThread keeps the view sync and the
        // state write on the main thread.
        runOnUiThread {
            surface?.sync()
            tick.intValue++
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Leaving with Home during playback continues the video in a floating window. Leaving
        // while paused just stops the activity, and onStop may then end playback.
        if (YoutubePlaybackController.isPlaying()) enterPip()
    }

    /**
     * The root composable: it picks the portrait or full-screen layout from the current
     * configuration, keeps the system bars and back handling in step with it, and owns the flag
     * that shows the quality dialog.
     */
    @Composable
    private fun WatchPage() {
        // Reading the value subscribes WatchPage to tick; the number itself is discarded.
        tick.intValue
        val config = LocalConfiguration.current
        val landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Shared by both layouts, so the quality buttons in the details row and in the video
        // overlay open the same dialog.
        val showQuality = remember { mutableStateOf(false) }

        // Keyed on both values, so every rotation or PiP change reapplies the bars. They are
        // hidden in landscape or PiP and shown again in portrait.
        LaunchedEffect(landscape, inPip.value) { setFullscreen(landscape || inPip.value) }
        // In landscape, Back rotates to portrait instead of leaving. In portrait or PiP the
        // handler is disabled and the default Back behaviour applies.
        BackHandler(enabled = landscape && !inPip.value) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // After each orientation change the effect waits 1.5 s, then frees a lock set by a button
        // back to FULL_USER, but only if system auto-rotate is on. For example, the fullscreen
        // button pins SENSOR_LANDSCAPE, the layout turns landscape, and 1.5 s later the device may
        // rotate freely again. A new change cancels a pending wait.
        LaunchedEffect(landscape) {
            kotlinx.coroutines.delay(1500)
            // If the setting can't be read, the exception is caught and auto-rotate counts as on.
            val systemAutorotate = runCatching {
                android.provider.Settings.System.getInt(
                    contentResolver,
                    android.provider.Settings.System.ACCELEROMETER_ROTATION,
                ) == 1
            }.getOrDefault(true)
            if (systemAutorotate) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        }

        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            // The portrait layout is used only when the device is upright and not in PiP.
            // Otherwise one full-size VideoArea is shown, with no controls in PiP.
            if (!landscape && !inPip.value) {
                Column(modifier = Modifier.fillMaxSize().background(YtBg)) {
                    // A black strip the height of the status bar, needed because the window draws
                    // under the bar since onCreate.
                    Spacer(
                        modifier = Modifier.windowInsetsTopHeight(WindowInsets.statusBars)
                            .fillMaxWidth()
                            .background(Color.Black),
                    )
                    // The video keeps a 16:9 box at full width, and the details list takes the
                    // rest of the column.
                    VideoArea(
                        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                        fullscreen = false,
                        showControls = true,
                        onOpenQuality = { showQuality.value = true },
                    )
                    Details(onOpenQuality = { showQuality.value = true })
                }
            } else {
                // This VideoArea sits at a different call site from the portrait one. Switching
                // layouts therefore composes a new VideoArea with fresh local state and a new
                // video view.
                VideoArea(
                    modifier = Modifier.fillMaxSize(),
                    fullscreen = true,
                    showControls = !inPip.value,
                    onOpenQuality = { showQuality.value = true },
                )
            }
        }
        // Both dismiss paths of the dialog clear this flag, and so do the quality rows through the
        // onDismiss passed to them.
        if (showQuality.value) {
            QualityDialog(onDismiss = { showQuality.value = false })
        }
    }

    /** Title-first details section shown below the video. */
    @Composable
    private fun Details(onOpenQuality: () -> Unit) {
        // Subscribes this list to tick, like WatchPage.
        tick.intValue
        // The track, queue and index are snapshots taken at composition. They refresh only when
        // tick changes.
        val track = YoutubePlaybackController.current()
        val queue = YoutubePlaybackController.queueSnapshot()
        val idx = YoutubePlaybackController.index
        val scroll = rememberLazyListState()
        LazyColumn(state = scroll, modifier = Modifier.fillMaxSize()) {
            item {
                Column(modifier = Modifier.padding(14.dp, 12.dp)) {
                    // The title prefers the playback's title when it isn't blank, then the queued
                    // track's title, then an empty string. A track queued with an empty title
                    // therefore still shows a title once the playback has one.
                    Text(
                        text = (YoutubePlaybackController.playback?.title?.takeIf { it.isNotBlank() }
                            ?: track?.title ?: ""),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 23.sp,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // The quality line is skipped when the label is null, empty or blank.
                    val quality = YoutubePlaybackController.qualityLabel
                    if (!quality.isNullOrBlank()) Text(
                        text = "Qualidade $quality",
                        modifier = Modifier.padding(top = 4.dp),
                        color = YtSecondary,
                        fontSize = 12.sp,
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A grey circle holding the channel's first character in upper case. With
                        // no channel name it stays empty, because take(1) of "" is "".
                        Box(
                            modifier = Modifier
                                .size(38.dp)
                                .clip(CircleShape)
                                .background(Color(0xFF3A3A3A)),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = (YoutubePlaybackController.playback?.channel
                                    ?.takeIf { it.isNotBlank() } ?: track?.channel ?: "")
                                    .take(1).uppercase(),
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        // Uses the same fallback chain as the avatar letter, and the weight lets a
                        // long name truncate instead of pushing the row.
                        Text(
                            text = YoutubePlaybackController.playback?.channel
                                ?.takeIf { it.isNotBlank() } ?: track?.channel ?: "",
                            modifier = Modifier.weight(1f).padding(horizontal = 10.dp),
                            color = Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
            }
            item {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // share does nothing when there is no current track.
                    item { ActionPill(Icons.Outlined.Share, "Compartilhar") { share() } }
                    item { ActionPill(Icons.Filled.HighQuality, "Qualidade", onOpenQuality) }
                    item { ActionPill(Icons.Outlined.PictureInPictureAlt, "Janela flutuante") { enterPip() } }
                    item {
                        // The stored setting is read when this item first composes. A tap flips
                        // the local state and writes it back, and onStop reads the stored value,
                        // so the change takes effect at the next stop.
                        var bgOn by remember { mutableStateOf(YoutubeBackgroundSetting.isEnabled(this@YoutubeMobilePlayerActivity)) }
                        ActionPill(
                            Icons.Outlined.Headphones,
                            if (bgOn) "Segundo plano: ligado" else "Segundo plano: desligado",
                        ) {
                            bgOn = !bgOn
                            YoutubeBackgroundSetting.setEnabled(this@YoutubeMobilePlayerActivity, bgOn)
                        }
                    }
                }
            }

            // The related section appears only with more than one queued video; a single video has
            // nothing to switch to.
            if (queue.size > 1) {
                item {
                    Text(
                        text = "Relacionados",
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                // row and the key and content-type objects are all built from the same queue
                // snapshot. Each key joins the position with the video id, so index 3 with id abc
                // gives "3:abc", and a video queued twice still gets two distinct keys.
                val row = DetailsItem(queue, idx, this@YoutubeMobilePlayerActivity)
                items(
                    count = queue.size,
                    key = DetailsItemKey({ i, t -> "$i:${(t as YoutubePlaybackController.Track).videoId}" }, queue),
                    contentType = DetailsItemContentType(queue),
                ) { i -> row(this, i) }
            }
            // Bottom spacing so the last related row isn't flush with the screen edge.
            item { Spacer(modifier = Modifier.height(24.dp)) }
        }
    }

    @Composable
    private fun QualityDialog(onDismiss: () -> Unit) {
        // The labels are read once when the dialog enters composition and kept while it stays
        // open. Closing the dialog drops the remembered list, so reopening it reads the labels
        // again.
        val labels = remember { YoutubePlaybackController.qualities() }
        // Tapping outside and pressing OK both call onDismiss, which clears showQuality in
        // WatchPage.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
            title = { Text("Qualidade") },
            text = {
                if (labels.isEmpty()) {
                    // An empty quality list only shows this notice; there is nothing to choose.
                    Text("Este vídeo só tem a qualidade automática.")
                } else {
                    LazyColumn {
                        // Each row applies its quality and closes the dialog.
                        val row = QualityItem(labels, this@YoutubeMobilePlayerActivity, onDismiss)
                        // Rows are keyed by label alone, so labels must be unique: LazyColumn
                        // rejects duplicate keys.
                        items(
                            count = labels.size,
                            key = QualityItemKey({ _, quality -> (quality as YoutubePlaybackController.Quality).label }, labels),
                            contentType = QualityItemContentType(labels),
                        ) { i -> row(this, i) }
                    }
                }
            },
        )
    }

    /**
     * Draws the video surface with its overlay: a spinner, an error text, and controls that
     * auto-hide. Local state tracks control visibility, restarts of the hide timer, the polled
     * position and duration, a seek preview while dragging (null otherwise), and whether the
     * related strip is open.
     */
    @Composable
    private fun VideoArea(
        modifier: Modifier,
        fullscreen: Boolean,
        showControls: Boolean,
        onOpenQuality: () -> Unit,
    ) {
        // Subscribes to tick, so playing, loading, the error text and queue changes show up on the
        // next bump.
        tick.intValue
        var visible by remember { mutableStateOf(true) }
        // Its value is never shown; bumping it only restarts the hide timer, because it is one of
        // the timer's keys.
        var autoTick by remember { mutableIntStateOf(0) }
        val ctrlPosition = remember { mutableFloatStateOf(0f) }
        val ctrlDuration = remember { mutableFloatStateOf(0f) }
        // Holds the dragged position while the seek thumb moves, and is null otherwise. While set,
        // it replaces the polled position in the label and bar.
        var dragging by remember { mutableStateOf<Float?>(null) }
        // The State object itself goes to VideoAreaItemContent, while this composable uses it
        // through the delegate below.
        val showRelatedState = remember { mutableStateOf(false) }
        var showRelated by showRelatedState

        // Both values are read at composition, so they change on screen only after a tick bump.
        val playing = YoutubePlaybackController.isPlaying()
        val loading = YoutubePlaybackController.loading

        // Polls the playback position and duration for the time label and seek bar.
        // Loops for as long as VideoArea stays composed. Leaving the composition cancels the loop.
        LaunchedEffect(Unit) { pollPlayback(ctrlPosition, ctrlDuration) }
        // Hides the controls after a while of inactivity during playback.
        LaunchedEffect(visible, autoTick, playing) {
            // Any key change restarts the effect and cancels a pending delay, so each tap or
            // button press gives a full 3 s again. For example, pressing next 2.5 s into the wait
            // hides the controls 3 s after the press. Controls stay up while paused or while the
            // related strip is open.
            if (visible && playing && !showRelated) {
                delay(3000)
                visible = false
            }
        }
        // showRelated is not a key of the timer, so this bump restarts the timer when the strip
        // opens or closes. After closing it, the controls get a fresh 3 s.
        LaunchedEffect(showRelated) { autoTick++ }

        Box(
            modifier = modifier.background(Color.Black).pointerInput(Unit) {
                // Any tap on the video area toggles the controls and resets the hide timer.
                detectTapGestures {
                    visible = !visible
                    autoTick++
                }
            },
        ) {
            // The factory runs each time this VideoArea creates its view, for example after the
            // portrait and full-screen layouts swap. Clearing the old surface first means the
            // surface field and the syncs act only on the newest view.
            AndroidView(
                modifier = Modifier.fillMaxSize().align(Alignment.Center),
                factory = { ctx ->
                    surface?.clear()
                    YoutubeVideoSurface(ctx).also {
                        surface = it
                        it.sync()
                    }
                },
            )

            // The spinner and error text sit outside the controls, so they also show in PiP and
            // while the controls are hidden.
            if (loading) CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center).size(44.dp),
                color = Color.White,
                strokeWidth = 3.dp,
            )
            YoutubePlaybackController.errorText?.let {
                Text(
                    it,
                    color = Color.White,
                    fontSize = 14.sp,
                    modifier = Modifier.align(Alignment.Center).padding(24.dp),
                )
            }

            // In PiP showControls is false, so neither the overlay nor the thin progress line
            // below is drawn.
            if (showControls) {
                AnimatedVisibility(
                    visible = visible,
                    modifier = Modifier.fillMaxSize(),
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.45f)),
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // In full screen this only pins portrait, and the layout then switches
                            // to the portrait one. In portrait it closes the screen, and onStop
                            // may then end playback.
                            CircleIcon(Icons.Filled.KeyboardArrowDown, "Minimizar") {
                                if (fullscreen) {
                                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                } else {
                                    finish()
                                }
                            }
                            // The title appears only in full screen, where the details list is
                            // gone; in portrait a spacer pushes the icons to the right.
                            if (fullscreen) Text(
                                text = YoutubePlaybackController.current()?.title.orEmpty(),
                                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            ) else androidx.compose.foundation.layout.Spacer(Modifier.weight(1f))
                            CircleIcon(Icons.Outlined.PictureInPictureAlt, "Janela flutuante") { enterPip() }
                            CircleIcon(Icons.Filled.HighQuality, "Qualidade", onClick = onOpenQuality)
                        }

                        Row(
                            modifier = Modifier.align(Alignment.Center),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(36.dp),
                        ) {
                            CircleIcon(
                                Icons.Filled.SkipPrevious,
                                "Anterior",
                                40.dp,
                                YoutubePlaybackController.hasPrevious(),
                            ) {
                                // Passing the activity lets the controller act on this context;
                                // the bump keeps the controls up for another 3 s.
                                YoutubePlaybackController.previous(this@YoutubeMobilePlayerActivity)
                                autoTick++
                            }
                            Box(
                                modifier = Modifier
                                    .size(64.dp)
                                    .clip(CircleShape)
                                    .background(Color.Black.copy(alpha = 0.4f))
                                    .clickable {
                                        // tick is bumped right here, because playing is only read
                                        // at composition. Without it, the play/pause icon would
                                        // wait for a controller callback.
                                        YoutubePlaybackController.togglePlayPause()
                                        autoTick++
                                        tick.intValue++
                                    },
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                                    if (playing) "Pausar" else "Reproduzir",
                                    tint = Color.White,
                                    modifier = Modifier.size(44.dp),
                                )
                            }
                            CircleIcon(
                                Icons.Filled.SkipNext,
                                "Próximo",
                                40.dp,
                                YoutubePlaybackController.hasNext(),
                            ) {
                                // Same as previous: the controller switches track, and autoTick
                                // keeps the controls visible.
                                YoutubePlaybackController.next(this@YoutubeMobilePlayerActivity)
                                autoTick++
                            }
                        }

                        Column(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .padding(horizontal = if (fullscreen) 24.dp else 10.dp,
                                    vertical = if (fullscreen) 14.dp else 0.dp),
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Live streams show a label instead of times. Otherwise the left
                                // time follows the thumb while dragging and the polled position
                                // after that.
                                Text(
                                    text = if (YoutubePlaybackController.isLive) "AO VIVO"
                                    else "${formatTime(dragging ?: ctrlPosition.floatValue)} / ${formatTime(ctrlDuration.floatValue)}",
                                    modifier = Modifier.weight(1f).padding(start = 4.dp),
                                    fontSize = 12.sp,
                                    color = Color.White,
                                )
                                // The related chip only shows in full screen with more than one
                                // queued video, because portrait already lists them below.
                                if (fullscreen && YoutubePlaybackController.queueSize() > 1) {
                                    Text(
                                        text = "Relacionados",
                                        modifier = Modifier
                                            .padding(end = 8.dp)
                                            .clip(RoundedCornerShape(50))
                                            .background(if (showRelated) YtRed else Color.White.copy(alpha = 0.18f))
                                            .clickable { showRelated = !showRelated }
                                            .padding(14.dp, 7.dp),
                                        color = Color.White,
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.SemiBold,
                                    )
                                }
                                CircleIcon(
                                    if (fullscreen) Icons.Filled.FullscreenExit else Icons.Outlined.Fullscreen,
                                    "Tela cheia",
                                ) {
                                    // Leaving pins portrait and entering pins sensor landscape,
                                    // either side up. Each change relaunches the delayed effect in
                                    // WatchPage, which may free the lock.
                                    requestedOrientation = if (fullscreen) {
                                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                    } else {
                                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                    }
                                }
                            }
                            // The seek bar needs a known positive duration. Besides hiding the bar
                            // for live or unloaded media, the check keeps the divisions below from
                            // dividing by zero.
                            if (!YoutubePlaybackController.isLive && ctrlDuration.floatValue > 0f) {
                                // The fraction of the whole: for example, a position of 30000 with
                                // a duration of 120000 gives 0.25.
                                val display = (dragging ?: ctrlPosition.floatValue) /
                                    ctrlDuration.floatValue
                                ThinSeekBar(
                                    display,
                                    {
                                        // Only the preview moves here: fraction 0.5 of a duration
                                        // of 200 stores 100 in dragging. No seek happens yet, and
                                        // the hide timer restarts.
                                        dragging = it * ctrlDuration.floatValue
                                        autoTick++
                                    },
                                    { fraction ->
                                        YoutubePlaybackController.seekTo(
                                            (ctrlDuration.floatValue * fraction).toLong())
                                        // Setting the position right away keeps the bar from
                                        // jumping back to the old value until the next poll.
                                        // dragging is then cleared so the polled value takes over.
                                        ctrlPosition.floatValue = fraction * ctrlDuration.floatValue
                                        dragging = null
                                    },
                                    progressColor = YtRed,
                                    thumbColor = YtRed,
                                )
                            }
                            // The strip appears only in full screen and only while the related
                            // chip is on.
                            if (fullscreen && showRelated) {
                                val queue = YoutubePlaybackController.queueSnapshot()
                                val current = YoutubePlaybackController.index
                                // Each time the strip opens, its list state is created again and
                                // scrolled to the current entry. An index of -1, when nothing is
                                // current, is clamped to 0.
                                val relatedState = rememberLazyListState(current.coerceAtLeast(0))
                                LazyRow(
                                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp)
                                        .clip(RoundedCornerShape(12.dp))
                                        .background(Color.Black.copy(alpha = 0.72f)),
                                    state = relatedState,
                                    contentPadding = PaddingValues(10.dp),
                                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                                ) {
                                    val card = VideoAreaItemContent(
                                        queue, this@YoutubeMobilePlayerActivity, showRelatedState, current
                                    )
                                    items(
                                        count = queue.size,
                                        key = VideoAreaItemKey({ i, tr -> "$i:${tr.videoId}" }, queue),
                                        contentType = VideoAreaItemType(queue),
                                    ) { i -> card(this, i) }
                                }
                            }
                        }
                    }
                }
                // Thin progress line while the controls are hidden in portrait.
                if (!visible && !fullscreen && ctrlDuration.floatValue > 0f &&
                    !YoutubePlaybackController.isLive) {
                    // A 2 dp white track at the bottom of the video, with a red fill drawn on top
                    // of it below.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth()
                            .height(2.dp)
                            .background(Color.White.copy(alpha = 0.25f)),
                    ) {
                        // The fraction is clamped, so a position past the duration (150 of 100)
                        // fills the width exactly, and a negative one draws nothing.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth((ctrlPosition.floatValue / ctrlDuration.floatValue).coerceIn(0f, 1f))
                                .height(2.dp)
                                .background(YtRed),
                        )
                    }
                }
            }
        }
    }

    /**
     * Compose state, so WatchPage's effects and layout react when the system enters or leaves PiP.
     * Like every property initializer, it is set during construction, before onCreate composes.
     */
    private val inPip = mutableStateOf(false)

    @Suppress("DEPRECATION")
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Entering PiP recomposes WatchPage into the full-screen branch without controls, and
        // leaving restores the layout that fits the orientation.
        inPip.value = isInPictureInPictureMode
    }

    private fun enterPip() {
        // The PiP params builder exists only from API 26, so on older devices both buttons and the
        // Home-press path do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // Any exception from building the params or entering PiP is caught and ignored, so the
        // button simply has no effect.
        runCatching {
            val params = android.app.PictureInPictureParams.Builder()
                .setAspectRatio(android.util.Rational(16, 9))
                .build()
            enterPictureInPictureMode(params)
        }
    }

    private fun setFullscreen(fullscreen: Boolean) {
        val controller =
            androidx.core.view.WindowInsetsControllerCompat(window, window.decorView)
        // Bars hidden this way reappear briefly on a swipe from the screen edge. show() brings
        // them back for good in portrait.
        controller.systemBarsBehavior =
            androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (fullscreen) controller.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars()) else controller.show(androidx.core.view.WindowInsetsCompat.Type.systemBars())
    }

    private fun share() {
        // With no current track there is nothing to share, and the button does nothing.
        val track = YoutubePlaybackController.current() ?: return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The shared text is the track title on one line and a short watch link built from the
            // video id on the next.
            putExtra(Intent.EXTRA_TEXT, "${track.title}\nhttps://youtu.be/${track.videoId}")
        }
        // If no app can take the chooser, the exception is ignored.
        runCatching { startActivity(Intent.createChooser(send, "Compartilhar")) }
    }

    private fun startFromIntent(intent: Intent) {
        // The player is set up before any return, so even an attach-only start has one.
        YoutubePlaybackController.player(this)
        // Attach-only skips loading only while the controller is still active. Otherwise it falls
        // through and rebuilds from the extras, as after a process restart.
        if (intent.getBooleanExtra("youtube_attach_only", false) &&
            YoutubePlaybackController.isActive()) return
        // A non-empty id list wins over a single id. The single id is trimmed, and a blank one
        // counts as absent; with neither, the queue is left untouched.
        val ids = intent.getStringArrayListExtra("youtube_queue_ids")
        val single = intent.getStringExtra("youtube_video_id")?.trim().orEmpty()
        if (!ids.isNullOrEmpty() || single.isNotEmpty()) {
            val tracks = if (!ids.isNullOrEmpty()) {
                // Titles, channels and thumbnails are matched to ids by position. A missing or
                // shorter list yields empty strings, so three ids with one title give empty titles
                // at indexes 1 and 2.
                val titles = intent.getStringArrayListExtra("youtube_queue_titles")
                    ?: arrayListOf()
                val channels = intent.getStringArrayListExtra("youtube_queue_channels")
                    ?: arrayListOf()
                val thumbs = intent.getStringArrayListExtra("youtube_queue_thumbs")
                    ?: arrayListOf()
                ids.mapIndexed { i, videoId ->
                    YoutubePlaybackController.Track(
                        videoId,
                        titles.getOrNull(i).orEmpty(),
                        channels.getOrNull(i).orEmpty(),
                        thumbs.getOrNull(i).orEmpty(),
                    )
                }
            } else listOf(
                YoutubePlaybackController.Track(
                    single,
                    intent.getStringExtra("youtube_title").orEmpty(),
                    intent.getStringExtra("youtube_channel").orEmpty(),
                    intent.getStringExtra("youtube_thumb").orEmpty(),
                ),
            )
            // The index and position come from the caller or from the values onCreate and onStop
            // wrote, so a resumed screen restarts where it stopped.
            YoutubePlaybackController.setQueue(
                this,
                tracks,
                intent.getIntExtra("youtube_queue_index", 0),
                intent.getLongExtra("youtube_position_ms", 0L),
            )
        }
    }
}
