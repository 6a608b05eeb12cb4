package com.sysalin.tv.ui.screens.mobile

import android.content.Context
import android.view.Gravity
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvLiveSettings
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.LivePlayerHandoff
import com.sysalin.tv.core.iptv.ParentalControl
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.iptv.groupLiveChannels
import com.sysalin.tv.core.iptv.iptvLiveMediaSourceFactory
import com.sysalin.tv.ui.navigation.IptvNavViewModel
import com.sysalin.tv.ui.screens.iptv.LiveLifecycleObserver
import com.sysalin.tv.ui.screens.iptv.handleLifecycleEvent
import com.sysalin.tv.ui.screens.iptv.liveItem
import com.sysalin.tv.ui.screens.iptv.liveManualStart
import com.sysalin.tv.ui.screens.iptv.liveQualityLadder
import com.sysalin.tv.ui.screens.iptv.normalizeSearch
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

internal val RowBg = Color(0xFF16181D)
internal val RowSelectedBg = Color(0xFF222836)
internal val RowBorder = Color(0x14FFFFFF)
internal val TextDim = Color(0xFF8E939E)
internal val LiveRed = Color(0xFFE53935)

/**
 * Live TV on the phone: the player on top (the channel playing, tap to open it fullscreen or to
 * retry after an error), a search field, then the categories; a category opens its channels. A tap
 * on a channel plays it in the top player; a tap on the one playing hands the player over to the
 * fullscreen player through [onItemClick].
 */
@Composable
fun MobileLiveScreen(
    initialCategoryId: String?,
    initialChannelId: String?,
    onItemClick: (IptvItem, String) -> Unit,
) {
    val model: IptvNavViewModel = hiltViewModel()
    val repository = model.repository
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val continueSync = remember { IptvContinueSync.from(context) }
    val autoQuality = IptvLiveSettings.autoQuality.collectAsState()
    val grouping by IptvLiveSettings.groupVariants.collectAsState()
    val favoriteIds by model.favorites.ids.collectAsState()
    val catalogVersion by repository.catalogVersion.collectAsState()
    val adultHidden by ParentalControl.adultHidden.collectAsState()

    var categories by remember { mutableStateOf<List<IptvCategory>>(emptyList()) }
    val selected = rememberSaveable { mutableStateOf(initialCategoryId) }
    val query = rememberSaveable { mutableStateOf("") }
    // Back from the fullscreen player opened over the category list, the list opens on the channel's category
    // (the restored list had no row for it: the top player played under "Escolha um canal" and a tap did nothing).
    // It also replaces another list opened since (the channel is not in it), as the TV list does.
    LaunchedEffect(initialCategoryId) { if (initialCategoryId != null && query.value.isBlank()) selected.value = initialCategoryId }
    val counts = remember { mutableStateMapOf<String, Int>() }
    // Held by the screen, as the catalog's rows: Back from a category's channels finds the list where it was scrolled.
    val categoriesListState = rememberLazyListState()
    var groups by remember { mutableStateOf<List<LiveChannelGroup>>(emptyList()) }
    // The list the channels were loaded for: while another one's load, its channels are not shown under it.
    var groupsCategory by remember { mutableStateOf<String?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    val playing = remember { mutableStateOf<LiveChannelGroup?>(null) }
    val playingVariantId = remember { mutableStateOf<String?>(null) }
    val playError = remember { mutableStateOf<String?>(null) }
    // Back from the fullscreen player, the player it hands back keeps playing the channel here.
    val handedBack = remember { initialChannelId?.let { id -> LivePlayerHandoff.take { it == id } } }
    // One handed back still loading goes on loading under the spinner (the listener tells only a change of state).
    val buffering = remember { mutableStateOf(handedBack != null && handedBack.player.playbackState != Player.STATE_READY) }
    val videoAspect = remember { mutableStateOf(16f / 9f) }
    val handedOff = remember { BooleanArray(1) }
    val player = remember { handedBack?.player ?: ExoPlayer.Builder(context).setMediaSourceFactory(iptvLiveMediaSourceFactory(context)).build() }
    val searching = query.value.isNotBlank()
    val listCategory = if (searching) "__todos__" else selected.value

    DisposableEffect(player) {
        val listener = LiveVideoListener(buffering, playError, videoAspect)
        player.addListener(listener)
        PlayerDisposableEffect(player, listener, handedOff)
    }
    // In the background the top player pauses, as the TV's preview does (the channel was heard behind the launcher).
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, player) {
        val observer = LiveLifecycleObserver(handedOff, player, Ref.BooleanRef(), playingVariantId, 1)
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDisposableEffect(lifecycleOwner, observer)
    }

    LaunchedEffect(catalogVersion, adultHidden) {
        error = null
        try {
            categories = listOf(IptvCategory("__todos__", "Todos"), IptvCategory("__favoritos__", "Favoritos")) +
                repository.categories(IptvKind.LIVE)
            // A selection no longer listed (hidden by parental control since) gives way to the category list.
            if (selected.value != null && categories.none { it.id == selected.value }) selected.value = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e.message ?: "Não foi possível obter categorias."
            return@LaunchedEffect
        }
        try {
            repository.categoryCounts(IptvKind.LIVE).let { counts.clear(); counts.putAll(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The counts (read from the whole list) are optional, as on the TV's catalog: their failure put an error over the rows.
        }
    }
    // The favourites list follows a star toggled here; a finished catalog refresh or the parental switch reloads it.
    LaunchedEffect(listCategory, grouping, catalogVersion, adultHidden, if (listCategory == "__favoritos__") favoriteIds else null) {
        // Back on the categories, a failed list's error goes with it (it stayed over the categories).
        error = null
        val category = listCategory ?: return@LaunchedEffect
        groups = try {
            groupLiveChannels(repository.items(IptvKind.LIVE, category), grouping)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e.message ?: "Não foi possível obter os canais."
            emptyList()
        }
        groupsCategory = category
        if (handedBack != null && playing.value == null) {
            groups.firstOrNull { g -> g.variants.any { it.id == initialChannelId } }?.let {
                playing.value = it
                playingVariantId.value = handedBack.variantId
            }
        }
    }

    val loadedGroups = if (groupsCategory == listCategory) groups else emptyList()
    val visibleGroups = if (searching) {
        // Accents and case aside, as the IPTV search matches names ("prive" finds "Canal Privê").
        val q = normalizeSearch(query.value.trim())
        loadedGroups.filter { normalizeSearch(it.name).contains(q) }
    } else {
        loadedGroups
    }
    // The open list (Todos, Favoritos or a category) is the one the player zaps through and hands back, as on the TV;
    // from the category page, or another list opened since it was played (the player tapped over it), the channel's own category.
    val onOpenFullscreen: (IptvItem, String?) -> Unit = { item, category ->
        onItemClick(item, if (category == null) "__todos__" else selected.value?.takeIf { loadedGroups.any { g -> g.variants.any { it.id == item.id } } } ?: category)
    }

    BackHandler(enabled = selected.value != null || searching) {
        if (searching) query.value = "" else selected.value = null
    }

    Column(Modifier.fillMaxSize().background(Color.Black)) {
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .background(Color.Black)
                .clickable {
                    if (playError.value != null) {
                        playingVariantId.value?.let { id ->
                            playVariant(player, repository, playingVariantId, playError, buffering, id)
                        }
                    } else {
                        openFullscreen(searching, playing.value, handedOff, player, onOpenFullscreen, playing, playingVariantId, playError)
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            @Suppress("UNCHECKED_CAST")
            AndroidView(
                factory = remember(player) { MobileLiveScreenCallback(player, 2) } as (Context) -> AspectRatioFrameLayout,
                update = remember(videoAspect) { MobileLiveScreenCallback(videoAspect, 0) } as (AspectRatioFrameLayout) -> Unit,
                modifier = Modifier.fillMaxSize(),
            )
            when {
                playError.value != null -> Text(playError.value.orEmpty(), color = Color.White, fontSize = 13.sp, modifier = Modifier.padding(16.dp))
                playing.value == null -> Text("Escolha um canal", color = TextDim, fontSize = 13.sp)
                buffering.value -> CircularProgressIndicator(Modifier.size(32.dp), color = Color.White)
            }
        }
        playing.value?.let { group ->
            Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                ChannelLogo(group.preferred.image, 32.dp)
                Text(
                    group.name,
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    modifier = Modifier.weight(1f).padding(horizontal = 10.dp),
                )
                Text(
                    "★",
                    color = Color.White,
                    fontSize = 20.sp,
                    modifier = Modifier.clickable { scope.launch { FavoriteToggleAction(model, group, context).invoke(this) } }.padding(6.dp),
                )
            }
        }
        @Suppress("UNCHECKED_CAST")
        BasicTextField(
            value = query.value,
            onValueChange = remember(query) { MobileLiveScreenCallback(query, 1) } as (String) -> Unit,
            singleLine = true,
            textStyle = TextStyle(color = Color.White, fontSize = 14.sp),
            cursorBrush = SolidColor(Color.White),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp)
                .background(RowBg, RoundedCornerShape(16.dp))
                .padding(horizontal = 14.dp, vertical = 12.dp),
            decorationBox = { field ->
                if (query.value.isEmpty()) Text("Buscar canal", color = TextDim, fontSize = 14.sp)
                field()
            },
        )
        error?.let { Text(it, color = Color(0xFFFF8080), modifier = Modifier.padding(horizontal = 12.dp)) }
        if (!searching && selected.value != null) {
            Text(
                "‹  " + (categories.firstOrNull { it.id == selected.value }?.name ?: "Canais"),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.clickable { selected.value = null }.padding(horizontal = 12.dp, vertical = 8.dp),
            )
        }
        val bottom = PaddingValues(start = 12.dp, end = 12.dp, bottom = MobileBottomBarSpace + 12.dp)
        if (searching || selected.value != null) {
            val item = MobileLiveChannelGroupItem(
                visibleGroups, playing.value, searching, handedOff, player, onOpenFullscreen, autoQuality, repository,
                continueSync, listCategory ?: "__todos__", playingVariantId, playing, playError, buffering,
            )
            LazyColumn(contentPadding = bottom, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                items(visibleGroups.size, key = MobileLiveItemKeyLookup({ it.preferred.id }, visibleGroups), contentType = MobileLiveItemContentTypeLookup(MobileLiveNoContentType, visibleGroups)) { index ->
                    item(this, index)
                }
            }
        } else {
            // One read of the list for the rows and their count: the list's content runs at layout and would
            // read a list loaded since (a cached one arrives at once) against rows built on the empty one.
            val shown = categories
            val item = MobileLiveCategoryItem(shown, searching, query, selected, counts)
            LazyColumn(state = categoriesListState, contentPadding = bottom, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                val categoryKey = MobileLiveScreenItemKey({ (it as IptvCategory).id }, shown)
                items(shown.size, key = { categoryKey(it)!! }, contentType = MobileLiveScreenItemContentType(MobileLiveScreenDefaultItemKey, shown)) { index -> item(this, index) }
            }
            Spacer(Modifier.height(0.dp))
        }
    }
}

/** Tapping a category leaves the search and opens that category's channels. */
internal class MobileLiveCategoryClickHandler(
    private val category: IptvCategory,
    private val queryDelegate: MutableState<String>,
    private val selectedDelegate: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        ClearCategoryFilterAction(category, queryDelegate, selectedDelegate).clear()
    }
}

internal fun setQuery(state: MutableState<String>, query: String) { state.value = query }

internal fun setSelected(state: MutableState<String?>, id: String?) { state.value = id }

/**
 * Starts a channel in the top player: the first rung of the quality ladder in Auto mode, else the
 * manual start variant; continue-watching records the variant started under the channel's name.
 */
internal fun playGroup(
    continueSync: IptvContinueSync,
    autoQualityState: State<Boolean>,
    playingState: MutableState<LiveChannelGroup?>,
    player: ExoPlayer,
    playingVariantIdState: MutableState<String?>,
    playErrorState: MutableState<String?>,
    bufferingState: MutableState<Boolean>,
    repository: XtreamRepository,
    group: LiveChannelGroup,
    categoryId: String,
) {
    val variant = if (autoQualityState.value) liveQualityLadder(group).firstOrNull() ?: group.preferred else liveManualStart(group)
    playingState.value = group
    playVariant(player, repository, playingVariantIdState, playErrorState, bufferingState, variant.id)
    continueSync.recordLive(variant.copy(name = group.name), categoryId)
}

/** The phone's top player in the background: paused, and played again on return, as the TV's preview. */
internal fun mobileLifecycleEvent(
    handedOff: BooleanArray,
    player: ExoPlayer,
    wasPlaying: Ref.BooleanRef,
    variantId: MutableState<*>,
    owner: LifecycleOwner,
    event: Lifecycle.Event,
) = handleLifecycleEvent(handedOff, player, wasPlaying, variantId, owner, event)

/**
 * Opens the channel playing fullscreen: without an error the top player is handed over to the
 * fullscreen player ([LivePlayerHandoff]); with one it is stopped and the fullscreen player starts
 * its own. A search result opens without a category.
 */
internal fun openFullscreen(
    searching: Boolean,
    playingGroup: LiveChannelGroup?,
    handedOff: BooleanArray,
    player: ExoPlayer,
    onOpenFullscreen: (IptvItem, String?) -> Unit,
    playingState: MutableState<LiveChannelGroup?>,
    playingVariantIdState: MutableState<String?>,
    playErrorState: MutableState<String?>,
) {
    // Tapped again while the live player comes in (the list still shows): the player is its own now (offered again, it
    // was released under it once the offer expired).
    if (handedOff[0]) return
    val group = playingGroup ?: playingState.value ?: return
    val variantId = playingVariantIdState.value ?: group.preferred.id
    val item = group.variants.firstOrNull { it.id == variantId } ?: group.preferred
    val categoryId = if (searching) null else item.categoryIds.firstOrNull()
    if (playErrorState.value == null) {
        handedOff[0] = true
        LivePlayerHandoff.offer(player, variantId, categoryId, false)
    } else {
        runCatching { player.stop() }
    }
    onOpenFullscreen(item, categoryId)
}

private fun playVariant(
    player: ExoPlayer,
    repository: XtreamRepository,
    playingVariantIdState: MutableState<String?>,
    playErrorState: MutableState<String?>,
    bufferingState: MutableState<Boolean>,
    variantId: String,
) {
    playingVariantIdState.value = variantId
    setPlayError(playErrorState, null)
    setBuffering(bufferingState, true)
    val item = runCatching { liveItem(repository, variantId) }.getOrNull()
    if (item == null) {
        setBuffering(bufferingState, false)
        setPlayError(playErrorState, "Canal indisponível.")
        return
    }
    player.setMediaItem(item)
    player.prepare()
    player.play()
}

internal fun setBuffering(state: MutableState<Boolean>, buffering: Boolean) {
    state.value = buffering
}

internal fun setPlayError(state: MutableState<String?>, error: String?) {
    state.value = error
}

internal fun setVideoAspect(state: MutableState<Float>, aspect: Float) {
    state.value = aspect
}

internal fun mobileLiveScreenQuery(query: MutableState<String>, value: String) {
    query.value = value
}

/** The top player's surface: a texture view in a frame that keeps the video's aspect. */
internal fun mobileLiveScreenPlayerView(player: ExoPlayer, context: Context): AspectRatioFrameLayout {
    val layout = AspectRatioFrameLayout(context)
    layout.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    layout.keepScreenOn = true
    val view = TextureView(context)
    layout.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER))
    player.setVideoTextureView(view)
    return layout
}

internal fun mobileLiveScreenAspectRatio(aspect: MutableState<Float>, layout: AspectRatioFrameLayout) {
    layout.setAspectRatio(aspect.value)
}
