package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.core.iptv.IptvLiveSettings
import com.sysalin.tv.core.iptv.iptvLiveMediaSourceFactory
import com.sysalin.tv.ui.navigation.IptvNavViewModel
import com.sysalin.tv.ui.screens.mobile.LifecycleObserverDisposableEffect
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvProgramme
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.groupLiveChannels
import com.sysalin.tv.core.iptv.LivePlayerHandoff
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.theme.SysalinTheme
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Helpers of the live TV screen: channel group loading, starting playback, the pill button
// and small state accessors.

// Made at each call, so it takes the device's time zone as it is now (one made once kept the start's zone).
private val hourFormat get() = SimpleDateFormat("HH:mm", Locale("pt", "BR"))

private fun autoQualityEnabled(state: State<Boolean>): Boolean = state.value

private typealias ProgrammesState = MutableState<List<IptvProgramme>>
private fun programmesOf(state: ProgrammesState) = state.value
private fun setProgrammes(state: ProgrammesState, list: List<IptvProgramme>) { state.value = list }

internal fun playbackPosition(state: MutableLongState) = state.longValue
private fun setPlaybackPosition(state: MutableLongState, l: Long) { state.longValue = l }

internal typealias SelectedGroupKeyState = MutableState<String?>
internal fun selectedGroupKey(state: SelectedGroupKeyState) = state.value
internal fun setSelectedGroupKey(state: SelectedGroupKeyState, s: String?) { state.value = s }

private fun selectedTab(state: MutableState<Int>) = state.value

internal typealias FocusedIndexState = MutableState<Int>
internal fun focusedIndex(state: FocusedIndexState) = state.value
internal fun setFocusedIndex(state: FocusedIndexState, i: Int) { state.value = i }

internal typealias VisibleCountState = MutableState<Int>
internal fun visibleCount(state: VisibleCountState) = state.value
internal fun setVisibleCount(state: VisibleCountState, i: Int) { state.value = i }

/** Carrega e agrupa os canais ao vivo de uma categoria, com cache por categoria. */
private suspend fun loadGroups(
    cache: SnapshotStateMap<String, List<LiveChannelGroup>>,
    repository: XtreamRepository,
    countCache: SnapshotStateMap<String, Int>,
    groupingState: State<Boolean>,
    categoryId: String,
): List<LiveChannelGroup> {
    // A cached category returns at once; the caller clears the cache when the grouping flag
    // changes, so a new entry reflects the current flag.
    cache[categoryId]?.let { return it }
    val loaded = groupLiveChannels(repository.items(IptvKind.LIVE, categoryId, false), groupingState.value)
    cache[categoryId] = loaded
    // The count is written after the list, so a count exists only for categories whose groups are
    // in the cache.
    countCache[categoryId] = loaded.size
    return loaded
}

/**
 * Abre o player em tela cheia para a variante selecionada.
 *
 * Sem erro no preview, entrega o player que já está tocando via [LivePlayerHandoff]
 * e marca `fullscreenOpening`; com erro, apenas para o preview.
 */
internal fun openFullscreen(
    group: LiveChannelGroup?,
    fullscreenOpening: BooleanArray,
    livePreviewPlayer: ExoPlayer,
    onBrowseItemClick: (IptvItem, String) -> Unit,
    currentPlaying: MutableState<TvPlaying?>,
    selectedVariantId: MutableState<String?>,
    playbackError: MutableState<String?>,
) {
    // Pressed again while the live player comes in (the list still shows): the player is its own now (offered again, it
    // was released under it once the offer expired).
    if (fullscreenOpening[0]) return
    // Nothing is playing, so there is nothing to open; the click is ignored.
    val playing = currentPlaying.value ?: return
    // With no explicit variant chosen, this falls back to the id stored in currentPlaying, which
    // playGroup sets to the group's preferred id.
    val variantId = selectedVariantId.value ?: playing.id
    // If the selected variant is not in the group, or there is no group, a minimal item is built
    // from the playing channel, so navigation still gets an item with the right id.
    val item = group?.variants?.firstOrNull { it.id == variantId } ?: IptvItem(
        variantId, playing.name, playing.image,
        null, null, emptySet(),
    )
    val categoryId = playing.categoryId

    val error = playbackError.value
    if (error == null) {
        // Sem erro: entrega o player do preview ao fullscreen.
        fullscreenOpening[0] = true
        LivePlayerHandoff.offer(livePreviewPlayer, variantId, categoryId, false)
    } else {
        // When the preview has failed, nothing is handed off; the player is stopped here and the
        // fullscreen screen starts its own. A throw from stop is swallowed so navigation still
        // happens.
        runCatching { livePreviewPlayer.stop() }
    }
    onBrowseItemClick(item, categoryId)
}

/**
 * Inicia um grupo "tocando": grava o continuar-assistindo com o
 * candidato que de fato vai para a reprodução e prepara o player in-house. Em modo
 * Auto começa pela primeira rung da escada; senão usa [liveManualStart].
 */
internal fun playGroup(
    continueSync: IptvContinueSync,
    autoQualityState: State<Boolean>,
    currentPlaying: MutableState<TvPlaying?>,
    livePreviewPlayer: ExoPlayer,
    selectedVariantId: MutableState<String?>,
    playbackError: MutableState<String?>,
    playbackLoading: MutableState<Boolean>,
    xtreamRepository: XtreamRepository,
    group: LiveChannelGroup,
    categoryId: String,
) {
    // Grava o candidato real (em Auto = 1ª rung da escada).
    val startVariant = startVariant(autoQualityState, group)
    // currentPlaying always holds the preferred variant's id and image, even when Auto or manual
    // mode starts another variant.
    currentPlaying.value = TvPlaying(
        id = group.preferred.id,
        name = group.name,
        image = group.preferred.image,
        categoryId = categoryId,
    )
    playVariant(
        livePreviewPlayer, selectedVariantId, playbackError, playbackLoading,
        xtreamRepository, startVariant.id,
    )
    // Continue-watching stores the variant actually started, renamed to the group name, so the
    // history shows the channel and not the variant label.
    continueSync.recordLive(startVariant.copy(name = group.name), categoryId)
}

/**
 * Prepara um id de variante para o player in-house. Marca "carregando", resolve
 * a URL e dá play. Falha vira uma mensagem curta de erro.
 */
private fun playVariant(
    livePreviewPlayer: ExoPlayer,
    selectedVariantId: MutableState<String?>,
    playbackError: MutableState<String?>,
    playbackLoading: MutableState<Boolean>,
    xtreamRepository: XtreamRepository,
    variantId: String,
) {
    // The selection, cleared error and loading flag are set before resolving the URL, so the UI
    // shows loading for this variant even when resolution fails.
    selectedVariantId.value = variantId
    playbackError.value = null
    playbackLoading.value = true
    // Any exception from resolving the URL is treated the same as a null URL and ends as the short
    // unavailable message.
    val url = runCatching { xtreamRepository.playbackUrl(variantId) }.getOrNull()
    if (url == null) {
        playbackError.value = "Canal indisponível."
        // Loading is cleared only on failure here; on success it stays true until something else
        // clears it.
        playbackLoading.value = false
        return
    }

    // URLs ".m3u8": força o mime HLS para o Media3 escolher o extractor certo.
    val mediaItem = MediaItem.Builder()
        .setUri(url)
        .apply {
            // Only the path before any query string is checked, so a URL such as "x.m3u8?token=1"
            // still counts as HLS, while a query ending in ".m3u8" does not.
            if (url.substringBefore('?').endsWith(".m3u8", ignoreCase = true)) {
                setMimeType(MimeTypes.APPLICATION_M3U8)
            }
        }
        .build()

    livePreviewPlayer.setMediaItem(mediaItem)
    livePreviewPlayer.prepare()
    // play() right after prepare() starts playback as soon as the player is ready, with no extra
    // step.
    livePreviewPlayer.play()
}

/**
 * The preview pauses while the app is in the background (it was heard behind the launcher) and plays again, at the
 * live edge, on return if it was playing; a player handed over to the fullscreen screen is that screen's.
 */
internal fun handleLifecycleEvent(
    handedOff: BooleanArray,
    player: ExoPlayer,
    wasPlaying: Ref.BooleanRef,
    variantId: MutableState<*>,
    owner: LifecycleOwner,
    event: Lifecycle.Event,
) {
    if (handedOff[0]) return
    when (event) {
        Lifecycle.Event.ON_STOP -> {
            wasPlaying.element = player.playWhenReady
            player.pause()
        }
        Lifecycle.Event.ON_START -> if (wasPlaying.element && variantId.value != null) {
            player.seekToDefaultPosition()
            player.play()
        }
        else -> Unit
    }
}

/** Variante a tocar ao iniciar um grupo, conforme o modo de qualidade. */
private fun startVariant(autoQualityState: State<Boolean>, group: LiveChannelGroup): IptvItem =
    if (autoQualityState.value) liveQualityLadder(group).firstOrNull() ?: group.preferred
    else liveManualStart(group)

/** Botão em pílula focável, com ícone opcional; inverte as cores quando focado. */
@Composable
private fun TvPillButton(
    icon: ImageVector?,
    text: String,
    tint: Color = Color.White,
    onClick: () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(20.dp))
            .background(if (focused) Color.White else Color(0x24FFFFFF))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 9.dp),
    ) {
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = if (focused && tint == Color.White) Color.Black else tint,
            )
            Spacer(Modifier.width(6.dp))
        }
        Text(
            text,
            color = if (focused) Color.Black else Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
private fun getAccent(): Color = SysalinTheme.colors.secondary

@Composable
private fun getRowPlayingBg(): Color = getAccent().copy(alpha = 0.14f)


/**
 * The input is in seconds; for example 3600 gives the date of 01:00 UTC, shown in the device time
 * zone.
 */
private fun hhmm(epochSeconds: Long): String =
    hourFormat.format(Date(epochSeconds * 1000))

/**
 * Live TV on TV: categories on the left, the category's channels (grouped variants) in the middle,
 * and on the right the preview player of the channel playing with its short EPG and actions
 * (fullscreen, guide, favourite). OK on a channel plays it in the preview; OK on the one playing
 * (or "Tela cheia") hands the preview player over to the fullscreen player through
 * [onBrowseItemClick]. [initialChannelId] is the channel played before, focused on return.
 */
@Composable
internal fun TvLiveScreen(
    initialCategoryId: String?,
    initialChannelId: String?,
    onBrowseItemClick: (IptvItem, String) -> Unit,
) {
    val model: IptvNavViewModel = hiltViewModel()
    val repository = model.repository
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val continueSync = remember { IptvContinueSync.from(context) }
    val autoQuality = IptvLiveSettings.autoQuality.collectAsState()
    val grouping = IptvLiveSettings.groupVariants.collectAsState()
    val favoriteIds by model.favorites.ids.collectAsState()
    val catalogVersion by repository.catalogVersion.collectAsState()
    val colors = SysalinTheme.colors

    var categories by remember { mutableStateOf<List<IptvCategory>>(emptyList()) }
    val selectedState = rememberSaveable { mutableStateOf<String?>(initialCategoryId ?: "__todos__") }
    // Back from the live player the list opens on the category it played from (the saved selection may be another).
    LaunchedEffect(initialCategoryId) { if (initialCategoryId != null) selectedState.value = initialCategoryId }
    val selectedCategory = selectedState.value ?: "__todos__"
    val groupsCache = remember { mutableStateMapOf<String, List<LiveChannelGroup>>() }
    val countCache = remember { mutableStateMapOf<String, Int>() }
    var groups by remember { mutableStateOf<List<LiveChannelGroup>>(emptyList()) }
    var error by remember { mutableStateOf<String?>(null) }
    val currentPlaying = remember { mutableStateOf<TvPlaying?>(null) }
    val selectedVariantId = remember { mutableStateOf<String?>(null) }
    val playbackError = remember { mutableStateOf<String?>(null) }
    // Back from the fullscreen player, the player it hands back keeps playing the channel here.
    val handedBack = remember { initialChannelId?.let { id -> LivePlayerHandoff.take { it == id } } }
    // One handed back still loading goes on loading under the spinner (the listener tells only a change of state).
    val playbackLoading = remember { mutableStateOf(handedBack != null && handedBack.player.playbackState != Player.STATE_READY) }
    val programmes: ProgrammesState = remember { mutableStateOf(emptyList()) }
    val videoAspect = remember { mutableStateOf(16f / 9f) }
    val previewNow = remember { mutableLongStateOf(System.currentTimeMillis() / 1000) }
    LaunchedEffect(Unit) { while (true) { delay(30_000); previewNow.longValue = System.currentTimeMillis() / 1000 } }
    val reconnectRequests = remember { mutableStateOf(0) }
    val autoRetries = remember { IntArray(1) }
    val frameOnOwnSurface = remember { BooleanArray(1) }
    val fullscreenOpening = remember { BooleanArray(1) }
    var showGuide by remember { mutableStateOf(false) }
    // Closed, the guide gives the focus back to its button (it fell to the rail's first category, "Todos").
    val guideButtonFocus = remember { FocusRequester() }
    var guideOpened by remember { mutableStateOf(false) }
    LaunchedEffect(showGuide) { if (showGuide) guideOpened = true else if (guideOpened) runCatching { guideButtonFocus.requestFocus() } }
    val returnFocus = remember { FocusRequester() }
    val channelListState = rememberLazyListState()
    val firstCategoryFocus = remember { FocusRequester() }
    val player = remember { handedBack?.player ?: ExoPlayer.Builder(context).setMediaSourceFactory(iptvLiveMediaSourceFactory(context)).build() }

    DisposableEffect(player) {
        val listener = TvLivePlayerListener(autoRetries, playbackLoading, reconnectRequests, frameOnOwnSurface, playbackError, videoAspect)
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            // A player handed over to the fullscreen screen is the handoff's to release.
            if (!fullscreenOpening[0]) player.release()
        }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, player) {
        val observer = LiveLifecycleObserver(fullscreenOpening, player, Ref.BooleanRef(), selectedVariantId, 0)
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposableEffect(lifecycleOwner, observer)
    }

    // A finished catalog refresh reads them again, as the phone's list does (failed, the rail stayed empty till Live TV was left).
    LaunchedEffect(catalogVersion) {
        try {
            categories = listOf(IptvCategory("__todos__", "Todos"), IptvCategory("__favoritos__", "Favoritos")) +
                repository.categories(IptvKind.LIVE)
            // A saved selection no longer listed (another server's, or hidden by parental control since) gives way to "Todos".
            if (categories.none { it.id == selectedState.value }) selectedState.value = "__todos__"
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e.message ?: "Não foi possível obter categorias."
        }
    }
    val cachedVersion = remember { IntArray(1) }
    val cachedGrouping = remember { BooleanArray(1) }
    // A category whose channels failed, picked again, reads them again (the pick changed nothing, the error stayed).
    val retries = remember { mutableStateOf(0) }
    LaunchedEffect(selectedCategory, grouping.value, catalogVersion, if (selectedCategory == "__favoritos__") favoriteIds else null, retries.value) {
        error = null
        // A list not read before shows no rows of the one before while it loads (they played under this category).
        if (selectedCategory !in groupsCache) groups = emptyList()
        // A finished catalog refresh reads the lists again (the open one keeps its rows while it loads), the one a channel
        // plays from too once picked (kept, it showed the list before the refresh); its star and full screen reach the
        // channel through the group found last.
        if (cachedVersion[0] != catalogVersion || cachedGrouping[0] != grouping.value) {
            cachedVersion[0] = catalogVersion
            cachedGrouping[0] = grouping.value
            groupsCache.clear()
            countCache.keys.retainAll(groupsCache.keys)
        }
        // The favourites list follows a star toggled since it was cached.
        if (selectedCategory == "__favoritos__") groupsCache.remove(selectedCategory)
        groups = try {
            loadGroups(groupsCache, repository, countCache, grouping, selectedCategory)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e.message ?: "Não foi possível obter os canais."
            emptyList()
        }
    }
    // A star toggled under another list changes the favourites' count on the rail (it kept the count read before).
    LaunchedEffect(favoriteIds) {
        if (selectedCategory != "__favoritos__" && countCache.remove("__favoritos__") != null) groupsCache.remove("__favoritos__")
    }
    // The channel left takes the focus as the list of its category comes back, once: a category picked later that lists
    // it too (Todos, Favoritos) keeps the focus on the rail. (A list read for the saved selection meanwhile does not count.)
    val returnFocused = remember { BooleanArray(1) }
    LaunchedEffect(groups, initialChannelId) {
        val returned = initialChannelId?.let { id -> groups.firstOrNull { g -> g.variants.any { it.id == id } } }
        if (returned != null && !returnFocused[0]) {
            returnFocused[0] = groups === groupsCache[selectedState.value]
            if (handedBack != null && currentPlaying.value == null) {
                currentPlaying.value = TvPlaying(returned.preferred.id, returned.name, returned.preferred.image, selectedCategory)
                selectedVariantId.value = handedBack.variantId
            }
            // The channel may lie below the rows shown (zapped down to): its row is scrolled to so it can take the focus.
            channelListState.scrollToItem(groups.indexOf(returned))
            runCatching { returnFocus.requestFocus() }
        }
    }
    // The first category takes focus once when the list fills (unless the returned channel has it), not on each category picked.
    LaunchedEffect(categories.isNotEmpty()) {
        if (categories.isNotEmpty() && groups.none { g -> g.variants.any { it.id == initialChannelId } }) runCatching { firstCategoryFocus.requestFocus() }
    }
    // A failed or ended stream asks for a reconnect; after three tries the listener shows the error.
    LaunchedEffect(reconnectRequests.value) {
        if (reconnectRequests.value == 0) return@LaunchedEffect
        autoRetries[0]++
        val failed = selectedVariantId.value
        delay(1000)
        // Home pressed meanwhile, the channel waits for the return (it was started again behind the launcher).
        lifecycleOwner.lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.STARTED) }
        // Another channel picked meanwhile is loading already.
        selectedVariantId.value?.takeIf { it == failed }?.let {
            playVariant(player, selectedVariantId, playbackError, playbackLoading, repository, it)
        }
    }
    // A channel whose guide failed (the server unreachable as it was picked), tried again with OK or in the guide, reads it again.
    val guideFailed = remember { BooleanArray(1) }
    val guideReads = remember { mutableStateOf(0) }
    LaunchedEffect(selectedVariantId.value, guideReads.value) {
        val id = selectedVariantId.value ?: return@LaunchedEffect
        setProgrammes(programmes, emptyList())
        guideFailed[0] = false
        guideFailed[0] = !followShortEpg(repository, id) { setProgrammes(programmes, it) }
    }

    // The channel playing is found in the list shown or, while another category is browsed, in the one it played from
    // (its star reached nothing there); unstarred under the favourites, it left their list and is the one found last.
    val lastPlayingGroup = remember { arrayOfNulls<LiveChannelGroup>(1) }
    val playingGroup = currentPlaying.value?.let { p ->
        (groups + groupsCache[p.categoryId].orEmpty() + listOfNotNull(lastPlayingGroup[0])).firstOrNull { g -> g.variants.any { it.id == p.id } }
    }?.also { lastPlayingGroup[0] = it }
    val play: (LiveChannelGroup) -> Unit = { group ->
        val isPlaying = currentPlaying.value?.id == group.preferred.id
        if (!isPlaying || playbackError.value != null) autoRetries[0] = 0
        if (isPlaying && playbackError.value != null && guideFailed[0]) guideReads.value++
        TvLiveAutoPlayAction(
            isPlaying, group, playbackError, playingGroup, fullscreenOpening, player, onBrowseItemClick, currentPlaying,
            selectedVariantId, selectedState, continueSync, autoQuality, playbackLoading, repository,
        ).invoke()
    }

    Row(
        Modifier
            .fillMaxSize()
            .background(colors.background)
            .padding(start = 24.dp, top = 14.dp, end = 24.dp, bottom = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        LazyColumn(Modifier.width(220.dp).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            items(
                count = categories.size,
                key = TvLiveIndexedKey({ _, c -> (c as IptvCategory).id }, categories)::invoke,
                contentType = TvLiveIndexedNoKey(categories),
            ) { index ->
                val category = categories[index]
                LiveListRow(
                    text = category.name,
                    trailing = countCache[category.id]?.toString(),
                    selected = category.id == selectedCategory,
                    modifier = if (index == 0) Modifier.focusRequester(firstCategoryFocus) else Modifier,
                    // The channel list shared by the categories opens at the top of the one picked (one read before opened
                    // scrolled as far as the list left).
                    onClick = {
                        if (category.id == selectedCategory && error != null) retries.value++
                        selectedState.value = category.id; scope.launch { channelListState.scrollToItem(0) }
                    },
                )
            }
        }
        Column(Modifier.weight(1f).fillMaxHeight()) {
            error?.let { Text(it, color = Color(0xFFFF8080), modifier = Modifier.padding(8.dp)) }
            LazyColumn(Modifier.fillMaxSize(), state = channelListState, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                items(
                    count = groups.size,
                    key = TvLiveIndexedKey({ _, g -> (g as LiveChannelGroup).preferred.id }, groups)::invoke,
                    contentType = TvLiveIndexedNoKey(groups),
                ) { index ->
                    val group = groups[index]
                    val isReturn = initialChannelId != null && group.variants.any { it.id == initialChannelId }
                    LiveListRow(
                        text = "${index + 1}. ${group.name}",
                        trailing = if (group.variants.size > 1) "${group.variants.size}" else null,
                        selected = group == playingGroup,
                        modifier = if (isReturn) Modifier.focusRequester(returnFocus) else Modifier,
                        onClick = { play(group) },
                    )
                }
            }
        }
        Column(Modifier.width(380.dp).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(214.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.Black),
                contentAlignment = Alignment.Center,
            ) {
                AndroidView(
                    factory = { ctx ->
                        PlayerView(ctx).apply {
                            useController = false
                            // The display stays awake while the preview shows.
                            keepScreenOn = true
                            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                            this.player = player
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )
                when {
                    playbackError.value != null -> Text(playbackError.value.orEmpty(), color = Color.White, modifier = Modifier.padding(12.dp))
                    currentPlaying.value == null -> Text("Escolha um canal", color = Color(0x99FFFFFF))
                    playbackLoading.value -> CircularProgressIndicator(Modifier.size(36.dp), color = Color.White)
                }
            }
            currentPlaying.value?.let { playing ->
                Text(playing.name, color = colors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 1)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TvPillButton(Icons.Filled.Fullscreen, "Tela cheia") {
                        openFullscreen(playingGroup, fullscreenOpening, player, onBrowseItemClick, currentPlaying, selectedVariantId, playbackError)
                    }
                    TvPillButton(Icons.Filled.Star, "Favorito") {
                        playingGroup?.let { g -> scope.launch { TvLiveFavoriteToggle(model, g, context).toggleFavorite() } }
                    }
                }
            }
            Box(Modifier.focusRequester(guideButtonFocus)) { TvPillButton(null, "Guia de programação") { showGuide = true } }
            // The programmes follow the clock, as the guide's do (read once, one that ended stayed listed as on now).
            val nowSeconds = previewNow.longValue
            programmesOf(programmes).filter { it.endSeconds > nowSeconds }.take(4).forEach { programme ->
                Text(
                    "${hhmm(programme.startSeconds)}  ${programme.title}",
                    color = if (programme.startSeconds <= nowSeconds) colors.textPrimary else colors.textSecondary,
                    fontSize = 14.sp,
                    maxLines = 1,
                )
            }
        }
    }

    if (showGuide) {
        LiveGuideOverlay(
            repository = repository,
            categoryId = selectedCategory,
            categoryName = categories.firstOrNull { it.id == selectedCategory }?.name.orEmpty(),
            groups = groups,
            emptyText = error ?: "Nenhum conteúdo nesta categoria.".takeIf { selectedCategory in groupsCache },
            playingChannelId = currentPlaying.value?.id,
            onPlay = { group ->
                showGuide = false
                autoRetries[0] = 0
                // The channel playing, picked again, goes on rather than loading again.
                // One that failed is tried again, as OK on its row does, its guide too if that failed.
                if (currentPlaying.value?.id == group.preferred.id && playbackError.value != null && guideFailed[0]) guideReads.value++
                if (currentPlaying.value?.id != group.preferred.id || playbackError.value != null) playGroup(
                    continueSync, autoQuality, currentPlaying, player, selectedVariantId, playbackError, playbackLoading,
                    repository, group, selectedCategory,
                )
            },
            onClose = { showGuide = false },
        )
    }
}

/** A focusable row of the category and channel lists; the selected one is tinted with the accent. */
@Composable
private fun LiveListRow(text: String, trailing: String?, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    Row(
        modifier
            .fillMaxWidth()
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(8.dp))
            .background(
                when {
                    focused -> Color.White
                    selected -> getRowPlayingBg()
                    else -> Color.Transparent
                }
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text,
            modifier = Modifier.weight(1f),
            color = if (focused) Color.Black else if (selected) getAccent() else Color.White,
            fontSize = 15.sp,
            maxLines = 1,
        )
        if (trailing != null) {
            Text(trailing, color = if (focused) Color.Black else Color(0x99FFFFFF), fontSize = 12.sp)
        }
    }
}
