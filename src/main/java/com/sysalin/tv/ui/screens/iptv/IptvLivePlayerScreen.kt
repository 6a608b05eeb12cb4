package com.sysalin.tv.ui.screens.iptv

import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.tv.material3.Text
import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvLiveSettings
import com.sysalin.tv.core.iptv.IptvProgramme
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.LivePlayerHandoff
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.iptv.channelVariantLabel
import com.sysalin.tv.core.iptv.currentProgramme
import com.sysalin.tv.core.iptv.groupLiveChannels
import com.sysalin.tv.core.iptv.iptvLiveMediaSourceFactory
import com.sysalin.tv.core.iptv.nextProgramme
import com.sysalin.tv.ui.screens.mobile.LifecycleObserverDisposableEffect
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.delay

/** Category the repository reads as "every live channel", used when the player opens without one. */
private const val ALL_CATEGORIES = "__todos__"

/**
 * Fullscreen live channel player on Media3. Two player slots: the active one plays, the standby one
 * prepares the next rung of the quality ladder in Auto mode ([liveChannelAutoSwitch]) and
 * crossfades in. Slot 0 takes over the live list's preview player when it was handed over for
 * [channelId] ([LivePlayerHandoff]). Keys: up/down and channel keys zap through the category's
 * channels, left/menu/guide open the channel list, right the quality list (manual mode), OK the
 * info bar with the channel's short EPG. Back hands the playing player back to the list and marks
 * the channel to focus there.
 */
@Composable
fun IptvLivePlayerScreen(
    repository: XtreamRepository,
    channelId: String,
    categoryId: String?,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val liveScope = rememberCoroutineScope()
    val autoQuality = IptvLiveSettings.autoQuality.collectAsState()
    val grouping by IptvLiveSettings.groupVariants.collectAsState()

    val handoff = remember { LivePlayerHandoff.take { it == channelId } }
    val players = remember {
        listOf(handoff?.player ?: ExoPlayer.Builder(context).setMediaSourceFactory(iptvLiveMediaSourceFactory(context)).build(), ExoPlayer.Builder(context).setMediaSourceFactory(iptvLiveMediaSourceFactory(context)).build())
    }
    val handedBack = remember { arrayOfNulls<ExoPlayer>(1) }
    val activeSlot = remember { mutableIntStateOf(0) }
    // A preview handed over still loading goes on loading under the spinner (its listener tells only a change of state).
    val loading = remember { mutableStateOf(handoff == null || handoff.player.playbackState != Player.STATE_READY) }
    val error = remember { mutableStateOf<String?>(null) }
    val firstFrame = remember { mutableStateListOf(handoff != null, false) }
    val videoAspect = remember { mutableStateListOf(16f / 9f, 16f / 9f) }
    val slotAlpha = remember { mutableStateListOf(1f, 0f) }
    val showInfo = remember { mutableStateOf(true) }
    val showList = remember { mutableStateOf(false) }
    val showQualities = remember { mutableStateOf(false) }
    // The channel zapped to is kept with the screen's saved state: a recreated activity went back to the one first opened.
    val currentId = rememberSaveable { mutableStateOf(channelId) }
    val tune = remember { mutableStateOf<LiveTune?>(LiveTune(currentId.value, autoQuality.value)) }
    var groups by remember { mutableStateOf<List<LiveChannelGroup>>(emptyList()) }
    var programmes by remember { mutableStateOf<List<IptvProgramme>>(emptyList()) }
    val focusRequester = remember { FocusRequester() }
    val listFocusRequester = remember { FocusRequester() }
    val qualityFocusRequester = remember { FocusRequester() }

    DisposableEffect(players) {
        val listeners = players.mapIndexed { slot, player ->
            IptvLivePlayerListener(slot, activeSlot, player, loading, error, firstFrame, videoAspect, showInfo)
                .also { player.addListener(it) }
        }
        LivePlayersDisposable(players, listeners, handedBack)
    }
    // In the background the channel pauses, as the live list's preview does (it was heard behind the launcher), and plays
    // on at the live edge on return; a player handed back to the list is the list's (this route's stop comes after).
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, players) {
        val wasPlaying = BooleanArray(players.size)
        val observer = LifecycleEventObserver { _, event ->
            if (handedBack[0] == null) players.forEachIndexed { i, player ->
                when (event) {
                    Lifecycle.Event.ON_STOP -> { wasPlaying[i] = player.playWhenReady; player.pause() }
                    Lifecycle.Event.ON_START -> if (wasPlaying[i]) { player.seekToDefaultPosition(); player.play() }
                    else -> Unit
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposableEffect(lifecycleOwner, observer)
    }

    // A finished catalog refresh reads the channels again, as the live list does.
    val catalogVersion by repository.catalogVersion.collectAsState()
    // A list that failed (the server unreachable as the player opened) is read again as the channel list is opened: the
    // list and zapping stayed empty for good, the server back or not.
    val listFailed = remember { mutableStateOf(false) }
    val listReads = remember { mutableIntStateOf(0) }
    LaunchedEffect(showList.value, listFailed.value) { if (showList.value && listFailed.value) listReads.intValue++ }
    LaunchedEffect(categoryId, grouping, catalogVersion, listReads.intValue) {
        groups = try {
            groupLiveChannels(repository.items(IptvKind.LIVE, categoryId ?: ALL_CATEGORIES, false), grouping).also { listFailed.value = false }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            listFailed.value = true
            emptyList()
        }
    }

    LaunchedEffect(tune.value) {
        val target = tune.value ?: return@LaunchedEffect
        currentId.value = target.id
        val active = activeSlot.intValue
        val player = players[active]
        // The handed-over preview already plays this channel: keep it running (after zapping away and
        // back it holds the other channel's item, so the channel is played again; one that failed while the list waited
        // to reconnect it is played again too, as is one whose stream had ended: kept, it stayed black without a word).
        val alreadyPlaying = handoff != null && player === handoff.player && target.id == handoff.variantId && player.playerError == null &&
            player.playbackState != Player.STATE_ENDED &&
            player.currentMediaItem?.localConfiguration?.uri?.toString() == runCatching { repository.playbackUrl(target.id) }.getOrNull() &&
            error.value == null
        if (!alreadyPlaying) {
            val standby = players[1 - active]
            if (standby.mediaItemCount > 0) iptvLivePlayerScreenStopOld(standby)
            slotAlpha[active] = 1f
            slotAlpha[1 - active] = 0f
            firstFrame[active] = false
            error.value = null
            loading.value = true
            try {
                player.volume = 1f
                player.setMediaItem(liveItem(repository, target.id))
                player.prepare()
                player.play()
            } catch (e: Exception) {
                loading.value = false
                error.value = "Canal indisponível."
                showInfo.value = true
            }
        }
    }
    // A guide that failed to be read (the server busy as the channel was tuned) is read again as the info bar is shown
    // again: the bar stayed without programmes for as long as the channel played.
    val guideFailed = remember { BooleanArray(1) }
    val guideReads = remember { mutableIntStateOf(0) }
    LaunchedEffect(showInfo.value) { if (showInfo.value && guideFailed[0]) guideReads.intValue++ }
    LaunchedEffect(tune.value, guideReads.intValue) {
        val target = tune.value ?: return@LaunchedEffect
        // The channel tuned away from no longer lends its programmes to the info bar while this one's are loading.
        programmes = emptyList()
        guideFailed[0] = false
        guideFailed[0] = !followShortEpg(repository, target.id) { programmes = it }
    }

    // Auto quality: once the active slot shows a frame, step up the ladder on the standby slot.
    LaunchedEffect(currentId.value, firstFrame[activeSlot.intValue], groups, tune.value) {
        liveChannelAutoSwitch(
            firstFrame, handedBack, groups, players, slotAlpha, liveScope, tune, error, activeSlot,
            currentId, repository, loading,
        )
    }

    val currentGroup = groups.firstOrNull { g -> g.variants.any { it.id == currentId.value } }
    val currentIndex = groups.indexOf(currentGroup)
    // A channel its list does not hold (or not yet) has no qualities to show: Right left the panel open unseen, and it
    // took Up/Down, OK and a Back.
    LaunchedEffect(showQualities.value, currentGroup == null) { if (currentGroup == null) showQualities.value = false }
    // A channel zapped to becomes the continue entry, as one picked in the list does (it kept the channel first opened).
    val continueSync = remember { IptvContinueSync.from(context) }
    val shownGroup = remember { arrayOfNulls<String>(1) }
    LaunchedEffect(currentGroup?.preferred?.id) {
        val group = currentGroup ?: return@LaunchedEffect
        if (shownGroup[0] != null && shownGroup[0] != group.preferred.id) {
            continueSync.recordLive((group.variants.firstOrNull { it.id == currentId.value } ?: group.preferred).copy(name = group.name), categoryId ?: ALL_CATEGORIES)
        }
        shownGroup[0] = group.preferred.id
    }

    fun leave() {
        val player = players[activeSlot.intValue]
        if (error.value == null && player.currentMediaItem != null) {
            handedBack[0] = player
            // Muted until the live list takes it (take reopens the sound): over a screen without a preview it was heard till it expired.
            LivePlayerHandoff.offer(player, currentId.value, categoryId, true)
        }
        LivePlayerHandoff.markReturn(currentId.value, categoryId)
        onBack()
    }

    BackHandler {
        when {
            showList.value -> showList.value = false
            showQualities.value -> showQualities.value = false
            else -> leave()
        }
    }

    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    // A list opened while its channels still load takes the focus once they are in (the D-pad could not enter it).
    LaunchedEffect(showList.value, groups.isNotEmpty()) { if (showList.value && groups.isNotEmpty()) runCatching { listFocusRequester.requestFocus() } }
    // The quality list takes the focus on its playing variant, so the remote can pick another.
    LaunchedEffect(showQualities.value) { if (showQualities.value) runCatching { qualityFocusRequester.requestFocus() } }

    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black)
            .focusRequester(focusRequester)
            .onPreviewKeyEvent(
                IptvLivePlayerKeyHandler(
                    players, groups, currentIndex, autoQuality, tune, showList, showQualities, showInfo, activeSlot,
                )
            )
            .focusable()
            .clickable { showInfo.value = !showInfo.value },
    ) {
        players.forEachIndexed { slot, player ->
            LiveSlotView(player, Modifier.fillMaxSize().alpha(slotAlpha[slot]))
        }
        if (loading.value && error.value == null) {
            CircularProgressIndicator(Modifier.align(Alignment.Center).size(48.dp), color = Color.White)
        }
        if (showInfo.value || error.value != null) {
            LiveInfoBar(
                name = currentGroup?.name ?: repository.cachedItem(currentId.value)?.name.orEmpty(),
                number = currentIndex + 1,
                programmes = programmes,
                error = error.value,
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
        if (showList.value) {
            // One read of the list for the rows and their count: the list's content runs at layout and would read a list
            // loaded since (a catalog refresh's) against rows built on the one before.
            val shown = groups
            val groupItem = IptvLivePlayerGroupItem(shown, currentGroup, listFocusRequester, tune, autoQuality, showList, error)
            LazyColumn(
                // Opened on the channel playing, so its row is there to take the focus.
                state = rememberLazyListState(currentIndex.coerceAtLeast(0)),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxHeight()
                    .width(340.dp)
                    .background(Color(0xE6101010))
                    .padding(12.dp),
            ) {
                items(shown.size) { idx -> groupItem(this, idx) }
            }
        }
        if (showQualities.value && currentGroup != null) {
            QualityPanel(currentGroup, currentId, tune, showQualities, qualityFocusRequester, Modifier.align(Alignment.CenterEnd))
        }
    }
}

/** One player slot drawn through a Media3 [PlayerView] without its own controls. */
@Composable
private fun LiveSlotView(player: ExoPlayer, modifier: Modifier) {
    AndroidView(
        factory = { ctx ->
            PlayerView(ctx).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                useController = false
                // The display stays awake while the channel plays (as the VOD player's view keeps it).
                keepScreenOn = true
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                this.player = player
            }
        },
        modifier = modifier,
    )
}

/** Bottom bar: channel number and name, the programme on now and the next one, or the error. */
@Composable
private fun LiveInfoBar(name: String, number: Int, programmes: List<IptvProgramme>, error: String?, modifier: Modifier) {
    // The bar stays until OK: what is on now and next follows the clock, as the guide's does (read once, the programme
    // it opened on was still told "Agora" after it ended); programmes read again as one ends are told against the time
    // they come (the one begun was told "A seguir" till the clock's next tick).
    var nowSeconds by remember { mutableLongStateOf(System.currentTimeMillis() / 1000) }
    LaunchedEffect(programmes) { while (true) { nowSeconds = System.currentTimeMillis() / 1000; delay(30_000) } }
    val current = programmes.currentProgramme(nowSeconds)
    val next = programmes.nextProgramme(nowSeconds)
    Column(
        modifier
            .fillMaxWidth()
            .background(Color(0xCC000000))
            .padding(horizontal = 32.dp, vertical = 18.dp),
    ) {
        Text(
            if (number > 0) "$number. $name" else name,
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        if (error != null) {
            Spacer(Modifier.height(6.dp))
            Text(error, color = Color(0xFFFF8080), fontSize = 15.sp)
        }
        current?.let {
            Spacer(Modifier.height(6.dp))
            Text("Agora · ${guideHhmm(it.startSeconds)}–${guideHhmm(it.endSeconds)}  ${it.title}", color = Color.White, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        next?.let {
            Text("A seguir · ${guideHhmm(it.startSeconds)}  ${it.title}", color = Color(0xB3FFFFFF), fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** Manual quality list: every variant of the current channel; picking one pins it. */
@Composable
private fun QualityPanel(
    group: LiveChannelGroup,
    currentId: State<String>,
    tune: MutableState<LiveTune?>,
    showQualities: MutableState<Boolean>,
    focusRequester: FocusRequester,
    modifier: Modifier,
) {
    Column(
        modifier
            .width(280.dp)
            .background(Color(0xE6101010), RoundedCornerShape(topStart = 12.dp, bottomStart = 12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text("Qualidade", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        liveQualityLadder(group).forEach { variant ->
            val selected = variant.id == currentId.value
            Text(
                channelVariantLabel(variant.name),
                color = if (selected) Color.White else Color.White.copy(alpha = 0.65f),
                modifier = Modifier
                    .fillMaxWidth()
                    .then(if (selected) Modifier.focusRequester(focusRequester) else Modifier)
                    .background(if (selected) Color(0xFF374A70) else Color.Transparent, RoundedCornerShape(8.dp))
                    .clickable {
                        tune.value = LiveTune(variant.id, auto = false, pinned = true)
                        showQualities.value = false
                    }
                    .padding(10.dp),
            )
        }
    }
}

/**
 * Moves [step] channels from [currentIndex] (wrapping at both ends) and tunes to that channel's
 * preferred variant; closes the panels and shows the info bar.
 */
internal fun iptvLivePlayerScreenZap(
    grouped: List<LiveChannelGroup>,
    currentIndex: Int,
    autoQuality: State<Boolean>,
    tune: MutableState<LiveTune?>,
    showList: MutableState<Boolean>,
    showQualities: MutableState<Boolean>,
    showInfo: MutableState<Boolean>,
    step: Int,
) {
    if (grouped.isEmpty()) return
    // From the channel zapped to last: a second press can come before the screen shows the first one's channel. A channel
    // the list does not hold stands before its first for Down and after its last for Up (Up went to the last but one).
    val from = grouped.indexOfFirst { g -> g.variants.any { it.id == tune.value?.id } }.takeIf { it >= 0 }
        ?: currentIndex.takeIf { it >= 0 } ?: if (step < 0) grouped.size else -1
    val next = grouped[Math.floorMod(from + step, grouped.size)]
    val target = if (autoQuality.value) liveQualityLadder(next).firstOrNull() ?: next.preferred else liveManualStart(next)
    tune.value = LiveTune(target.id, autoQuality.value)
    showList.value = false
    showQualities.value = false
    showInfo.value = true
}

/** Media item of a live variant; ".m3u8" URLs get the HLS mime so Media3 picks its extractor. */
internal fun liveItem(repository: XtreamRepository, id: String): MediaItem {
    val url = repository.playbackUrl(id)
    return MediaItem.Builder()
        .setUri(url)
        .apply {
            if (url.substringBefore('?').endsWith(".m3u8", ignoreCase = true)) setMimeType(MimeTypes.APPLICATION_M3U8)
        }
        .build()
}

/** Reads the channel's short guide, and again each time the programme on now ends: the few read once ran out while a
 *  channel was watched on, and no programme was told at all. False once a read failed. */
internal suspend fun followShortEpg(repository: XtreamRepository, id: String, onRead: (List<IptvProgramme>) -> Unit): Boolean {
    while (true) {
        val list = try {
            repository.shortEpg(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        onRead(list.orEmpty())
        if (list == null) return false
        val ends = list.firstOrNull { it.endSeconds > System.currentTimeMillis() / 1000 }?.endSeconds ?: return true
        delay((ends - System.currentTimeMillis() / 1000 + 1) * 1000)
    }
}
