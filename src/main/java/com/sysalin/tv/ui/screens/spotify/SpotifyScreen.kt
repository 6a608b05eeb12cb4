package com.sysalin.tv.ui.screens.spotify

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.RepeatOne
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.vellenix.plus.music.data.YtMusicRepository
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.BrowseType
import com.vellenix.plus.music.data.model.DetailPage
import com.vellenix.plus.music.data.model.BrowseItem
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.MoodGenre
import com.vellenix.plus.music.data.model.MoodGenreSection
import com.vellenix.plus.music.data.model.SearchFilter
import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.data.model.UiState
import com.vellenix.plus.music.data.model.withoutRepeatsOf
import com.vellenix.plus.music.data.moodAndGenres
import com.vellenix.plus.music.data.moodGenreShelves
import com.vellenix.plus.music.data.moreHome
import com.vellenix.plus.music.data.moreSongs
import com.vellenix.plus.music.data.model.call
import com.vellenix.plus.music.playback.MusicPlaybackController
import com.vellenix.plus.music.playback.MusicPlayerUiState
import com.vellenix.plus.music.playback.MusicRepeatMode
import com.vellenix.plus.music.spotify.LocalPlaylist
import com.vellenix.plus.music.spotify.SpotifyLibrary
import com.vellenix.plus.music.spotify.SpotifyMusicStore
import com.vellenix.plus.taste.TasteFeeds
import com.vellenix.plus.music.spotify.SpotifyPlaylist
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal fun MutableState<UiState<List<HomeShelf>>>.readHomeState(): UiState<List<HomeShelf>> = value
internal fun MutableState<UiState<List<HomeShelf>>>.writeHomeState(state: UiState<List<HomeShelf>>) { value = state }
internal fun MutableState<List<String>>.writeSearchSuggestions(suggestions: List<String>) { value = suggestions }
internal fun MutableState<List<SearchResult>>.writeSearchTypeahead(rows: List<SearchResult>) { value = rows }

/** Plays [song] (its radio queues after it) and records it among the recent songs. */
internal fun playSong(context: Context, song: Song) {
    SpotifyMusicStore.recordRecent(song)
    MusicPlaybackController.playSongWithRadio(context, song)
}

/** The detail entry a card opens: its browseId, typed by the id's prefix. */
internal fun entryOf(item: ShelfItem): DetailRouteEntry? {
    val browseId = item.browseId ?: return null
    return DetailRouteEntry(browseId, item.title, item.subtitle, item.thumbnailUrl, BrowseType.fromBrowseId(browseId))
}

/** The home feed's first page (its empty shelves and repeated titles dropped), then the recently played and supplement shelves. */
internal suspend fun loadHome(homeState: MutableState<UiState<List<HomeShelf>>>, homeContinuation: MutableState<String?>) {
    homeState.writeHomeState(
        runCatching { YtMusicRepository.homeFeed() }
            .onSuccess { homeContinuation.value = it.continuation }
            .fold({ UiState.Success(it.shelves.filter { s -> s.items.isNotEmpty() }.distinctBy { s -> s.title }) }, { UiState.Error(it.message ?: "Não foi possível carregar o início.") })
    )
    if (homeState.readHomeState() is UiState.Success) {
        LoadRecentlyPlayed(homeState)()
        LoadHomeSupplements(homeState)()
    }
}

/**
 * The next home page; one at a time, ending when the token runs out or repeats. A failed page leaves the token for the
 * next time the last shelves show.
 */
internal fun loadMoreHome(
    scope: CoroutineScope, homeState: MutableState<UiState<List<HomeShelf>>>,
    homeContinuation: MutableState<String?>, homeLoadingMore: MutableState<Boolean>,
) {
    val token = homeContinuation.value
    if (token != null && !homeLoadingMore.value) {
        homeLoadingMore.value = true
        scope.launch {
            var nothingNew = false
            runCatching { moreHome(token) }.onSuccess { page ->
                val current = (homeState.readHomeState() as? UiState.Success)?.data.orEmpty()
                val titles = current.mapTo(HashSet()) { it.title }
                val added = page.shelves.filter { it.items.isNotEmpty() }.withoutRepeatsOf(current).filter { titles.add(it.title) }
                homeState.writeHomeState(UiState.Success(current + added))
                homeContinuation.value = page.continuation?.takeIf { it != token }
                nothingNew = added.isEmpty()
            }
            homeLoadingMore.value = false
            // A page of shelves all shown already leaves the same last shelves, which ask no more: the next page comes at once.
            if (nothingNew) loadMoreHome(scope, homeState, homeContinuation, homeLoadingMore)
        }
    }
}

/**
 * The opened list's next page of songs (a playlist's continuation), added under its songs; one at a time, ending when
 * the token runs out or repeats. A failed page leaves the token for the next scroll to the end.
 */
internal fun loadMoreDetail(scope: CoroutineScope, detailPage: MutableState<DetailPage?>, loadingMore: MutableState<String?>) {
    val page = detailPage.value ?: return
    val token = page.continuation ?: return
    // The flag holds the token being loaded: a slow page of a list left does not hold back the next page of another.
    if (page.uiState !is UiState.Success || loadingMore.value == token) return
    loadingMore.value = token
    scope.launch {
        call("moreSongs") { moreSongs(token) }.onSuccess { more ->
            // Only the page that asked takes the songs: another opened since keeps its own.
            val current = detailPage.value
            val songs = (current?.uiState as? UiState.Success)?.data
            if (current != null && songs != null && current.browseId == page.browseId && current.continuation == token) {
                detailPage.value = current.copy(
                    uiState = UiState.Success((songs + more.songs).distinctBy { it.setVideoId ?: it.videoId }),
                    continuation = more.continuation?.takeIf { it != token },
                )
            }
        }
        if (loadingMore.value == token) loadingMore.value = null
    }
}

/**
 * What the music screen holds, on a TV and on a phone: the tab, the opened detail and its page, the home, explore and
 * mood/genre loads, the "made for you" shelves, the home paging, the song being added to a playlist and whether the
 * now-playing view is open, the mood/genre load under way and the mood or genre open.
 */
internal data class MusicScreenState(
    val selectedTab: MutableState<SpotifyTab> = mutableStateOf(SpotifyTab.HOME),
    val detailEntry: MutableState<DetailRouteEntry?> = mutableStateOf(null),
    val detailPage: MutableState<DetailPage?> = mutableStateOf(null),
    val homeState: MutableState<UiState<List<HomeShelf>>> = mutableStateOf(UiState.Loading),
    val exploreState: MutableState<UiState<List<MoodGenreSection>>> = mutableStateOf(UiState.Loading),
    val genreState: MutableState<UiState<List<HomeShelf>>?> = mutableStateOf(null),
    val tasteMix: MutableState<List<HomeShelf>> = mutableStateOf(emptyList()),
    val homeContinuation: MutableState<String?> = mutableStateOf(null),
    val homeLoadingMore: MutableState<Boolean> = mutableStateOf(false),
    val playlistTarget: MutableState<Song?> = mutableStateOf(null),
    val nowPlaying: MutableState<Boolean> = mutableStateOf(false),
    val genreJob: MutableState<Job?> = mutableStateOf(null),
    val genrePicked: MutableState<MoodGenre?> = mutableStateOf(null),
)

/**
 * The music screen's state; loads the store, the home's first page, the "made for you" shelves (merged above the home
 * shelves with the local history shelves) and each opened detail page. Back closes the detail, then an opened mood or genre.
 */
@Composable
internal fun rememberMusicScreenState(): MusicScreenState {
    val context = LocalContext.current
    // The tab is saved with the screen: Música left for another root of the sidebar (its state saved) comes back on it.
    val tab = rememberSaveable { mutableStateOf(SpotifyTab.HOME) }
    // So is the page open on it (its entry: the page loads again).
    val detail = rememberSaveable(saver = detailEntrySaver) { mutableStateOf<DetailRouteEntry?>(null) }
    // And the mood or genre open on Explore (its shelves load again).
    val genre = rememberSaveable(saver = moodGenreSaver) { mutableStateOf<MoodGenre?>(null) }
    // And now playing, open over them.
    val nowPlaying = rememberSaveable { mutableStateOf(false) }
    val ui = remember { MusicScreenState(selectedTab = tab, detailEntry = detail, genrePicked = genre, nowPlaying = nowPlaying) }
    LaunchedEffect(Unit) { SpotifyMusicStore.init(context) }
    LaunchedEffect(Unit) { loadHome(ui.homeState, ui.homeContinuation) }
    // A home that failed (no connection) loads again when its tab is picked again, as Explore does.
    LaunchedEffect(ui.selectedTab.value) { if (ui.selectedTab.value == SpotifyTab.HOME && ui.homeState.value is UiState.Error) loadHome(ui.homeState, ui.homeContinuation) }
    LaunchedEffect(Unit) { runCatching { loadTasteMix(context, ui.tasteMix) } }
    LaunchedEffect(ui.detailEntry.value) { loadDetailPage(ui.detailEntry.value, ui.detailPage) }
    LaunchedEffect(Unit) {
        ui.genrePicked.value?.let { openMoodGenre(this, ui.genreState, ui.genreJob, it) }
        // Closed (Back, another tab), it is no longer the one open.
        snapshotFlow { ui.genreState.value == null }.collect { closed -> if (closed) ui.genrePicked.value = null }
    }
    // The queue emptied (its last song taken out in now playing) closes now playing, so the next song played keeps its page.
    LaunchedEffect(Unit) { MusicPlaybackController.state.collect { if (it.currentSong == null) ui.nowPlaying.value = false } }
    BackHandler(enabled = ui.detailEntry.value != null) { ui.detailEntry.value = null }
    BackHandler(enabled = ui.detailEntry.value == null && ui.genreState.value != null) { ui.genreState.value = null }
    return ui
}

/** Saves the page open by its entry's fields (none while no page is open). */
private val detailEntrySaver = Saver<MutableState<DetailRouteEntry?>, ArrayList<String?>>(
    save = { state -> state.value?.let { arrayListOf(it.browseId, it.title, it.subtitle, it.thumbnailUrl, it.type.name) } },
    restore = { mutableStateOf(DetailRouteEntry(it[0]!!, it[1]!!, it[2]!!, it[3], BrowseType.valueOf(it[4]!!))) },
)

/** Saves the mood or genre open by its fields (none while none is open). */
private val moodGenreSaver = Saver<MutableState<MoodGenre?>, ArrayList<Any?>>(
    save = { state -> state.value?.let { arrayListOf(it.title, it.browseId, it.params, it.thumbnailUrl, it.stripeColor) } },
    restore = { mutableStateOf(MoodGenre(it[0] as String, it[1] as String, it[2] as String?, it[3] as String?, it[4] as Long?)) },
)

/** A shelf item plays its song, or else opens its album, artist or playlist page. */
internal fun openShelfItem(context: Context, detailEntry: MutableState<DetailRouteEntry?>): (ShelfItem) -> Unit = { item ->
    val videoId = item.videoId
    // The card's subtitle also names its kind or play counts ("Artista • há 2 h · 3x"); the song keeps only the artist.
    if (videoId != null) playSong(context, Song(videoId, item.title, InnertubeParser.artistFromSubtitle(item.subtitle), item.thumbnailUrl))
    else entryOf(item)?.let { detailEntry.value = it }
}

/**
 * The music screen for TV: a rail of [SpotifyTab]s (home, explore, library, search, Spotify
 * account), the chosen tab's content or an opened page (album, artist, playlist, local list),
 * and a player bar while a song is loaded. Data comes from [YtMusicRepository] and the local
 * [SpotifyMusicStore]; playback goes through [MusicPlaybackController].
 */
@Composable
fun SpotifyScreen() {
    // Phones get their own music screen (header tabs, shelves, search, library, now playing).
    if (LocalIsPhone.current) {
        SpotifyMobileScreen()
        return
    }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val player by MusicPlaybackController.state.collectAsState()
    val likedSongs by SpotifyMusicStore.likedSongs.collectAsState()
    val (selectedTab, detailEntry, detailPage, homeState, exploreState, genreState, tasteMix, homeContinuation,
        homeLoadingMore, playlistTarget, nowPlaying, genreJob, genrePicked) = rememberMusicScreenState()
    val openShelfItem = openShelfItem(context, detailEntry)
    // The next home page, asked for by the last shelves.
    val onLoadMoreHome: () -> Unit = { loadMoreHome(scope, homeState, homeContinuation, homeLoadingMore) }
    // The opened playlist's next songs, asked for by the end of its list.
    val detailLoadingMore = remember { mutableStateOf<String?>(null) }
    val onLoadMoreDetail: () -> Unit = { loadMoreDetail(scope, detailPage, detailLoadingMore) }
    val onToggleLike: (Song) -> Unit = { SpotifyMusicStore.toggleLike(it) }
    val onAddToPlaylist: (Song) -> Unit = { playlistTarget.value = it }
    // The search is held here, so back from an opened result (or from now playing) finds the same query and results.
    val typeahead = remember { mutableStateOf<List<SearchResult>>(emptyList()) }
    val search = rememberMusicSearchState(typeahead)

    // Back from now playing gives the focus to the player bar that opened it (nothing held it, and the next key began at the rail's top).
    val playerBarFocus = remember { FocusRequester() }
    val backFromNowPlaying = remember { mutableStateOf(false) }
    // Held here, so back from an opened page (or from now playing) finds the home where it was scrolled.
    val homeList = rememberLazyListState()
    // Its shelves' rows too, an opened mood's page and the library's row, so a card far along a shelf is there again to take the focus back (each row
    // came back at its start), and the moods and the search results where they were scrolled; a mood picked starts at its top.
    val homeRows = rememberSaveableStateHolder()
    if (nowPlaying.value && player.currentSong != null) {
        NowPlaying { nowPlaying.value = false; backFromNowPlaying.value = true }
        return
    }
    LaunchedEffect(backFromNowPlaying.value) { if (backFromNowPlaying.value) { runCatching { playerBarFocus.requestFocus() }; backFromNowPlaying.value = false } }
    // Back from a page, the card that opened it takes the focus again; a tab picked on the rail keeps it there, and a card
    // that played its song (the tab stays) is not marked.
    val returnFocusCard = remember { mutableStateOf<ShelfItem?>(null) }
    // So does a mood's card, Back from its page.
    val returnFocusMood = remember { mutableStateOf<MoodGenre?>(null) }
    LaunchedEffect(returnFocusCard.value) { if (detailEntry.value == null) returnFocusCard.value = null }
    CompositionLocalProvider(LocalReturnFocusCard provides returnFocusCard) {
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFF121212))) {
        Row(modifier = Modifier.weight(1f).fillMaxWidth()) {
            Column(
                modifier = Modifier.width(200.dp).fillMaxHeight().background(Color.Black).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text("Música", color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 12.dp))
                SpotifyTab.entries.forEach { tab ->
                    SpotifySuggestionRow(tab.label, tab.icon, onClick = {
                        returnFocusCard.value = null
                        returnFocusMood.value = null
                        selectedTab.value = tab
                        detailEntry.value = null
                        genreState.value = null
                    })
                }
            }
            Box(modifier = Modifier.weight(1f).fillMaxHeight().padding(start = 24.dp, top = 24.dp, end = 24.dp)) {
                val page = detailPage.value
                if (detailEntry.value != null && page != null) {
                    DetailContent(page, player, likedSongs, openShelfItem, onToggleLike, onAddToPlaylist, onLoadMoreDetail)
                } else when (selectedTab.value) {
                    SpotifyTab.HOME -> {
                        val home = homeState.value
                        val shelves = if (home is UiState.Success) UiState.Success(TasteFeeds.mergeMusic(home.data, tasteMix.value, TasteFeeds.musicLocalShelves())) else home
                        homeRows.SaveableStateProvider("home") { ShelvesContent(shelves, player.currentSong, player.isPlaying, openShelfItem, onLoadMoreHome, homeList) }
                    }
                    SpotifyTab.EXPLORE -> {
                        val genre = genreState.value
                        if (genre != null) homeRows.SaveableStateProvider("mood") { MoodGenreDetail(genre, openShelfItem) }
                        else homeRows.SaveableStateProvider("explore") { ExploreContent(exploreState, returnFocusMood) { picked -> homeRows.removeState("mood"); genrePicked.value = picked; openMoodGenre(scope, genreState, genreJob, picked) } }
                    }
                    SpotifyTab.LIBRARY -> homeRows.SaveableStateProvider("library") { LibraryContent { detailEntry.value = it } }
                    SpotifyTab.SEARCH -> homeRows.SaveableStateProvider("search") { SearchContent(search, typeahead, player.currentSong, player.isPlaying, likedSongs, onToggleLike, onAddToPlaylist) { detailEntry.value = it } }
                    SpotifyTab.SPOTIFY -> SpotifyAccountContent { detailEntry.value = it }
                }
            }
        }
        if (player.currentSong != null) PlayerBar(playerBarFocus) { nowPlaying.value = true }
    }
    }

    playlistTarget.value?.let { song -> PlaylistPickerDialog(song) { playlistTarget.value = null } }
}

@Composable
private fun ShelvesContent(state: UiState<List<HomeShelf>>, currentSong: Song?, isPlaying: Boolean, onOpen: (ShelfItem) -> Unit, onLoadMore: () -> Unit, listState: LazyListState) {
    when (state) {
        UiState.Loading -> SpotifyLoadingBox("Carregando...")
        is UiState.Error -> Text(state.message, color = SpotifyMuted, fontSize = 16.sp)
        is UiState.Success -> {
            // Shelves put above the first (the "made for you" mix answering after the feed) show at the top of a list still
            // there, rather than the list keeping its first shelf in view with the mix above the screen.
            remember(state.data.firstOrNull()?.title) { Snapshot.withoutReadObservation { if (listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0) listState.requestScrollToItem(0) } }
            LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(24.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
                items(
                    state.data.size,
                    key = SpotifyShelfIndexedKey({ _, shelf -> (shelf as HomeShelf).title }, state.data) as (Int) -> Any,
                    contentType = SpotifyShelfIndexedContentType(state.data) as (Int) -> Any?,
                    itemContent = SpotifyShelfIndexedContent(state.data, state.data, onLoadMore, currentSong, isPlaying) { item, _ -> onOpen(item) }
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
            }
        }
    }
}

/** An opened mood or genre: its shelves, each a title over a row of cards. */
@Composable
internal fun MoodGenreDetail(state: UiState<List<HomeShelf>>, onOpen: (ShelfItem) -> Unit) {
    when (state) {
        UiState.Loading -> SpotifyLoadingBox("Carregando...")
        is UiState.Error -> Text(state.message, color = SpotifyMuted, fontSize = 16.sp)
        is UiState.Success -> {
            val rows = SpotifyMoodGenreDetailShelfItem(state.data, onOpen)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(24.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                @Suppress("UNCHECKED_CAST")
                items(
                    state.data.size,
                    key = SpotifyMoodGenreDetailTabKey2({ (it as HomeShelf).title }, state.data) as (Int) -> Any,
                    contentType = SpotifyMoodGenreDetailTabContentType3(SpotifyMoodGenreDetailTabItemsDefault1, state.data),
                ) { index -> rows.invoke(this, index) }
            }
        }
    }
}

/** Opens a mood or genre: its shelves (a repeated title dropped) load into [genreState]; a newer pick ends the load of the one before. */
internal fun openMoodGenre(scope: CoroutineScope, genreState: MutableState<UiState<List<HomeShelf>>?>, genreJob: MutableState<Job?>, picked: MoodGenre) {
    genreJob.value?.cancel()
    genreState.value = UiState.Loading
    genreJob.value = scope.launch {
        val shelves = runCatching { moodGenreShelves(picked.browseId, picked.params).distinctBy { it.title } }
            .fold({ UiState.Success(it) }, { UiState.Error(it.message ?: "Não foi possível carregar.") })
        // Back (or another tab) closed the page while it loaded: the answer does not open it again.
        if (isActive && genreState.value == UiState.Loading) genreState.value = shelves
    }
}

/** The moods and genres (a repeated section title dropped), unless they are loaded already. */
internal suspend fun loadExplore(state: MutableState<UiState<List<MoodGenreSection>>>) {
    if (state.value !is UiState.Success) {
        val loaded = runCatching { moodAndGenres().distinctBy { it.title } }
            .fold({ UiState.Success(it) }, { UiState.Error(it.message ?: "Não foi possível carregar.") })
        // A load whose tab was left while it ran was ended: its end is not the moods' failure (a load since may have them).
        currentCoroutineContext().ensureActive()
        state.value = loaded
    }
}

@Composable
internal fun ExploreContent(state: MutableState<UiState<List<MoodGenreSection>>>, returnTo: MutableState<MoodGenre?>, onOpen: (com.vellenix.plus.music.data.model.MoodGenre) -> Unit) {
    LaunchedEffect(Unit) { loadExplore(state) }
    when (val s = state.value) {
        UiState.Loading -> SpotifyLoadingBox("Carregando...")
        is UiState.Error -> Text(s.message, color = SpotifyMuted, fontSize = 16.sp)
        is UiState.Success -> LazyVerticalGrid(
            columns = GridCells.Adaptive(220.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            s.data.forEach { section ->
                item(key = "title:" + section.title, span = { GridItemSpan(maxLineSpan) }) {
                    Text(section.title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp))
                }
                val cards = SpotifyExploreItemContent(section.items) { returnTo.value = it; onOpen(it) }
                items(
                    section.items.size,
                    key = SpotifyExploreItemKey({ section.title + ":" + (it as MoodGenre).browseId + it.params }, section.items) as (Int) -> Any,
                    contentType = SpotifyExploreItemContentType(SpotifyExploreItemsNoKey, section.items),
                ) { index ->
                    // The mood's card left with the moods for its page, and the focus went to the rail's top: composed again, it takes it back.
                    val focus = remember { FocusRequester() }
                    LaunchedEffect(Unit) { if (returnTo.value == section.items[index]) { runCatching { focus.requestFocus() }; returnTo.value = null } }
                    Box(Modifier.focusRequester(focus), propagateMinConstraints = true) { cards(this@items, index) }
                }
            }
        }
    }
}

@Composable
private fun LibraryContent(onOpen: (DetailRouteEntry) -> Unit) {
    val playlists by SpotifyMusicStore.playlists.collectAsState()
    val liked by SpotifyMusicStore.likedSongs.collectAsState()
    val recent by SpotifyMusicStore.recentSongs.collectAsState()
    val cards = buildList {
        add(ShelfItem("Músicas curtidas", "${liked.size} músicas", liked.firstOrNull()?.thumbnailUrl, null, "local:liked"))
        add(ShelfItem("Tocadas recentemente", "${recent.size} músicas", recent.firstOrNull()?.thumbnailUrl, null, "local:recent"))
    }
    Column {
        Text("Sua biblioteca", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(bottom = 10.dp))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            items(cards.size, key = LibraryKeyAt({ it.browseId!! }, cards), contentType = LibraryContentTypeAt(LibraryNullContentType, cards)) { index ->
                val card = cards[index]
                SpotifyShelfCard(card, false, false) { onOpen(DetailRouteEntry(card.browseId!!, card.title, card.subtitle, card.thumbnailUrl)) }
            }
            @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
            items(
                playlists.size,
                key = SpotifyLibraryPlaylistKey({ (it as LocalPlaylist).browseId }, playlists),
                contentType = SpotifyLibraryPlaylistContentType(SpotifyLibraryNoContentType, playlists),
                itemContent = SpotifyLibraryPlaylistItemContent(playlists) { playlist ->
                    onOpen(DetailRouteEntry(playlist.browseId, playlist.title, playlist.subtitle, playlist.thumbnailUrl))
                } as @Composable LazyItemScope.(Int) -> Unit,
            )
        }
    }
}

/** The music search's state, shared by the TV and phone screens; [submit] searches, [loadMore] asks for the next page. */
internal data class MusicSearchState(
    val query: MutableState<String>,
    val filter: MutableState<SearchFilter>,
    val suggestions: MutableState<List<String>>,
    val results: MutableState<UiState<List<SearchResult>>?>,
    val submit: (String) -> Unit,
    val loadMore: () -> Unit,
)

/** Suggestions (and, given [typeahead], instant results) follow the typed text after a short pause. */
@Composable
internal fun rememberMusicSearchState(typeahead: MutableState<List<SearchResult>>? = null): MusicSearchState {
    val scope = rememberCoroutineScope()
    // The text, its filter and whether its results showed are saved with the screen, as its tab is: Música left for another
    // root of the sidebar comes back on the same search (the results, not saved, are searched again).
    val query = rememberSaveable { mutableStateOf("") }
    val filter = rememberSaveable { mutableStateOf(SearchFilter.entries.first()) }
    val suggestions = remember { mutableStateOf<List<String>>(emptyList()) }
    val results = rememberSaveable(saver = shownResultsSaver) { mutableStateOf<UiState<List<SearchResult>>?>(null) }
    val continuation = remember { mutableStateOf<String?>(null) }
    val searchJob = remember { mutableStateOf<Job?>(null) }
    LaunchedEffect(query.value) {
        val trimmed = query.value.trim()
        if (trimmed.isEmpty()) {
            suggestions.value = emptyList(); typeahead?.value = emptyList(); return@LaunchedEffect
        }
        delay(300)
        UpdateSearchSuggestions(trimmed, suggestions)()
        typeahead?.let { UpdateSearchTypeahead(trimmed, it)() }
    }
    LaunchedEffect(Unit) { if (results.value == UiState.Loading) submitSearch(query.value, scope, query, filter, results, continuation, searchJob) }
    return MusicSearchState(
        query, filter, suggestions, results,
        submit = { text -> submitSearch(text, scope, query, filter, results, continuation, searchJob) },
        loadMore = { loadMoreResults(scope, filter, results, continuation, searchJob) },
    )
}

@Composable
private fun SearchContent(
    search: MusicSearchState, typeahead: MutableState<List<SearchResult>>,
    currentSong: Song?, isPlaying: Boolean, likedSongs: List<Song>,
    onToggleLike: (Song) -> Unit, onAddToPlaylist: (Song) -> Unit, onOpen: (DetailRouteEntry) -> Unit,
) {
    val context = LocalContext.current
    val (query, filter, suggestions, results, submit, loadMore) = search
    val history by SpotifyMusicStore.searchHistory.collectAsState()
    val onPlaySong: (Song) -> Unit = { playSong(context, it) }
    val onOpenBrowse: (BrowseItem) -> Unit = { item ->
        onOpen(DetailRouteEntry(item.browseId, item.title, item.subtitle, item.thumbnailUrl, item.type))
    }

    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedTextField(
            value = query.value,
            onValueChange = { query.value = it; results.value = null },
            placeholder = { Text("O que você quer ouvir?") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { submit(query.value) }),
            modifier = Modifier.fillMaxWidth(),
        )
        val onFilterChange: (SearchFilter) -> Unit = { filter.value = it; if (results.value != null) submit(query.value) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            SearchFilter.entries.forEach { f ->
                FilterChip(
                    selected = filter.value == f,
                    onClick = remember(onFilterChange, f) { FilterChipClick(onFilterChange, f) },
                    label = { FilterChipLabel(filter.value == f, filterLabel(f))() },
                    colors = FilterChipDefaults.filterChipColors(
                        containerColor = SpotifyCardBg, labelColor = Color.White,
                        selectedContainerColor = SpotifyGreen, selectedLabelColor = Color.Black,
                    ),
                )
            }
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
            val shown = results.value
            when {
                shown == UiState.Loading -> item { SpotifyLoadingBox("Buscando...") }
                shown is UiState.Error -> item { Text(shown.message, color = SpotifyMuted, fontSize = 16.sp) }
                shown is UiState.Success -> {
                    if (shown.data.isEmpty()) item { Text("Nenhum resultado.", color = SpotifyMuted, fontSize = 16.sp) }
                    val rows = SpotifySearchResultItem(
                        shown.data, shown, loadMore, currentSong, isPlaying, likedSongs,
                        onPlaySong, onToggleLike, onAddToPlaylist, onOpenBrowse,
                    )
                    items(
                        shown.data.size,
                        key = SpotifySearchTabItemIndexed1({ _, row -> YtMusicRepository.identityKey(row) }, shown.data),
                        contentType = SpotifySearchTabItemIndexed2(shown.data),
                    ) { index -> rows.invoke(this, index) }
                }
                query.value.isBlank() -> {
                    if (history.isNotEmpty()) item { Text("Buscas recentes", color = SpotifyMuted, fontSize = 13.sp, fontWeight = FontWeight.Bold) }
                    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
                    items(
                        history.size,
                        key = SpotifySearchItemKey10({ "h:" + it }, history) as (Int) -> Any,
                        contentType = SpotifySearchItemContentType11(SpotifySearchTabItem9, history),
                        itemContent = SpotifySearchHistoryItem(history, submit, SpotifyMusicStore::removeSearch)
                            as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
                else -> {
                    if (typeahead.value.isNotEmpty()) item(content = ComposableSingletonsSpotifyScreenKt.instantResultsLabel)
                    val instant = typeahead.value
                    val instantRows = SpotifySearchInstantResultItem(
                        instant, currentSong, isPlaying, likedSongs, onPlaySong, onToggleLike, onAddToPlaylist, onOpenBrowse,
                    )
                    items(
                        instant.size,
                        key = SpotifySearchItemKey6({ "t:" + YtMusicRepository.identityKey(it as SearchResult) }, instant) as (Int) -> Any,
                        contentType = SpotifySearchItemContentType7(SpotifySearchNullKey5, instant),
                    ) { index -> instantRows.invoke(this, index) }
                    if (suggestions.value.isNotEmpty()) item(content = ComposableSingletonsSpotifyScreenKt.suggestionsLabel)
                    val shownSuggestions = suggestions.value
                    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
                    items(
                        shownSuggestions.size,
                        key = SpotifySearchItemKey2({ "s:" + it }, shownSuggestions) as (Int) -> Any,
                        contentType = SpotifySearchItemContentType3(SpotifySearchNullKey1, shownSuggestions),
                        itemContent = SpotifySearchSuggestionItem(shownSuggestions, submit) as @Composable LazyItemScope.(Int) -> Unit,
                    )
                }
            }
        }
    }
}

/** Saves only whether results showed: they come back as the search run again. */
private val shownResultsSaver = Saver<MutableState<UiState<List<SearchResult>>?>, Boolean>(
    save = { it.value != null },
    restore = { shown -> mutableStateOf(if (shown) UiState.Loading else null) },
)

/** Searches [text] (trimmed; blank does nothing) with the chosen filter, recording it in the history; a new search cancels the one running. */
internal fun submitSearch(
    text: String, scope: CoroutineScope, query: MutableState<String>, filter: MutableState<SearchFilter>,
    results: MutableState<UiState<List<SearchResult>>?>, continuation: MutableState<String?>, searchJob: MutableState<Job?>,
) {
    val trimmed = text.trim()
    if (trimmed.isNotEmpty()) {
        query.value = trimmed
        SpotifyMusicStore.recordSearch(trimmed)
        results.value = UiState.Loading
        searchJob.value?.cancel()
        searchJob.value = scope.launch {
            val page = YtMusicRepository.searchPage(trimmed, filter.value)
            // The text was edited while it searched: the answer is not for the text shown.
            if (query.value != trimmed) return@launch
            continuation.value = page.getOrNull()?.continuation
            results.value = page.fold({ UiState.Success(it.rows) }, { UiState.Error(it.message ?: "Não foi possível buscar.") })
        }
    }
}

/** The next page of results, appended without repeats; one at a time, ending when the token runs out or repeats, or a page fails. */
internal fun loadMoreResults(
    scope: CoroutineScope, filter: MutableState<SearchFilter>, results: MutableState<UiState<List<SearchResult>>?>,
    continuation: MutableState<String?>, searchJob: MutableState<Job?>,
) {
    val token = continuation.value
    val shown = results.value
    if (token != null && shown is UiState.Success && searchJob.value?.isActive != true) {
        searchJob.value = scope.launch {
            YtMusicRepository.searchContinuation(token, filter.value).onSuccess { page ->
                // The text was edited while the page loaded: its results are no longer shown.
                if (results.value !== shown) return@onSuccess
                continuation.value = page.continuation?.takeIf { it != token }
                results.value = UiState.Success((shown.data + page.rows).distinctBy(YtMusicRepository::identityKey))
            }.onFailure { continuation.value = null }
        }
    }
}

@Composable
internal fun SpotifyAccountContent(modifier: Modifier = Modifier.width(640.dp), onOpen: (DetailRouteEntry) -> Unit) {
    val token by SpotifyMusicStore.spdcToken.collectAsState()
    val input = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    val importing = remember { mutableStateOf(false) }
    val importProgress = remember { mutableStateOf("") }
    val importError = remember { mutableStateOf<String?>(null) }
    val playlistId = { input.value.trim().substringAfter("playlist/").substringAfter("playlist:").substringBefore("?") }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp), modifier = modifier) {
        Text("Spotify", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        if (token.isBlank()) {
            Text("Cole o cookie sp_dc da sua conta para ver suas playlists, ou abra uma playlist pública pelo link.", color = SpotifyMuted, fontSize = 14.sp)
            OutlinedTextField(value = input.value, onValueChange = { input.value = it }, singleLine = true,
                placeholder = { Text("sp_dc ou link de playlist") }, modifier = Modifier.fillMaxWidth())
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Button(onClick = { SpotifyMusicStore.setSpdcToken(input.value); input.value = "" },
                    colors = ButtonDefaults.buttonColors(containerColor = SpotifyGreen, contentColor = Color.Black)) { Text("Conectar") }
                Button(onClick = {
                    val id = playlistId()
                    if (id.isNotBlank()) onOpen(DetailRouteEntry("spotify:playlist:$id", ""))
                }, colors = ButtonDefaults.buttonColors(containerColor = SpotifyCardHoverBg)) { Text("Abrir playlist") }
                // Saves the public playlist, its tracks matched to songs, among the local playlists and opens it.
                Button(enabled = !importing.value, onClick = {
                    val id = playlistId()
                    if (id.isNotBlank()) {
                        importing.value = true
                        importError.value = null
                        importProgress.value = "Importando playlist..."
                        scope.launch {
                            importSpotifyPlaylist(id, importProgress, { onOpen(DetailRouteEntry(it.browseId, it.title, it.subtitle, it.thumbnailUrl)) }, importing, importError)
                        }
                    }
                }, colors = ButtonDefaults.buttonColors(containerColor = SpotifyCardHoverBg)) { Text("Importar playlist") }
            }
            if (importing.value) SpotifyLoadingBox(importProgress.value)
            importError.value?.let { Text(it, color = SpotifyMuted, fontSize = 14.sp) }
        } else {
            Text("Conta do Spotify conectada.", color = SpotifyMuted, fontSize = 14.sp)
            Button(onClick = { SpotifyMusicStore.disconnectSpotify() },
                colors = ButtonDefaults.buttonColors(containerColor = SpotifyCardHoverBg)) { Text("Desconectar") }
            SpotifyAccountPlaylists(token, onOpen)
        }
    }
}

/** The connected account's playlists as rows; each opens its tracks. */
@Composable
private fun SpotifyAccountPlaylists(token: String, onOpen: (DetailRouteEntry) -> Unit) {
    val scope = rememberCoroutineScope()
    val playlists = remember(token) { mutableStateOf<List<SpotifyPlaylist>>(emptyList()) }
    val error = remember(token) { mutableStateOf<String?>(null) }
    val loading = remember(token) { mutableStateOf(false) }
    val fetch = remember(token) { SpotifyScreenAccountFetchAction(token, scope, playlists, error, loading) }
    LaunchedEffect(token) { fetch() }
    val message = error.value
    when {
        loading.value -> LazyColumn { item(content = ComposableSingletonsSpotifyScreenKt.loadingPlaylists) }
        message != null -> {
            Text(message, color = SpotifyMuted, fontSize = 14.sp)
            Button(onClick = fetch, colors = ButtonDefaults.buttonColors(containerColor = SpotifyCardHoverBg)) { Text("Tentar novamente") }
        }
        else -> {
            val list = playlists.value
            val rows = AccountBrowseRowContent(list) { playlist ->
                onOpen(DetailRouteEntry("spotify:playlist:${playlist.id}", playlist.name, playlist.owner ?: "Spotify", playlist.imageUrl))
            }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
                item(content = ComposableSingletonsSpotifyScreenKt.playlistsHeading)
                @Suppress("UNCHECKED_CAST")
                items(
                    list.size,
                    key = AccountRowsKey({ it.id }, list) as (Int) -> Any,
                    contentType = AccountRowsContentType(AccountRowsNoContentType, list),
                ) { index -> rows(this, index) }
            }
        }
    }
}

/**
 * Loads the connected account's playlists into [playlists]; a failure leaves its message in
 * [error]. Nothing runs without a token or while a load is under way.
 */
internal fun spotifyAccountTabFetchAccountPlaylists(
    spdcToken: String,
    scope: CoroutineScope,
    playlists: MutableState<List<SpotifyPlaylist>>,
    error: MutableState<String?>,
    loading: MutableState<Boolean>,
) {
    if (spdcToken.isBlank() || loading.value) return
    loading.value = true
    error.value = null
    scope.launch {
        runCatching { SpotifyLibrary.playlists() }
            .onSuccess { playlists.value = it }
            .onFailure { error.value = it.message ?: "Não foi possível carregar suas playlists." }
        loading.value = false
    }
}

@Composable
private fun DetailContent(
    page: DetailPage, player: MusicPlayerUiState, likedSongs: List<Song>,
    onOpenShelfItem: (ShelfItem) -> Unit, onToggleLike: (Song) -> Unit, onAddToPlaylist: (Song) -> Unit,
    onLoadMore: () -> Unit,
) {
    val context = LocalContext.current
    // A row plays the page's songs as the queue, from that row on.
    val onPlayAll: (List<Song>, Int, String?) -> Unit = { songs, index, title ->
        MusicPlaybackController.playAll(context, songs, index, title ?: page.title)
    }
    val listState = rememberLazyListState()
    LaunchedEffect(listState) { watchLoadMore(listState, onLoadMore) }
    // The card that opened the page left with its tab, and the focus went to the rail's top (Início, whose OK closed the
    // page): the page's first song takes it once the songs are there.
    val firstSong = remember { FocusRequester() }
    LaunchedEffect(page.browseId, page.uiState is UiState.Success) { if (page.uiState is UiState.Success) runCatching { firstSong.requestFocus() } }
    LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(4.dp), contentPadding = PaddingValues(bottom = 24.dp)) {
        item {
            Column(modifier = Modifier.padding(bottom = 12.dp)) {
                Text(page.title, color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                if (page.subtitle.isNotBlank()) Text(page.subtitle, color = SpotifyMuted, fontSize = 15.sp)
                page.description?.takeIf { it.isNotBlank() }?.let {
                    Text(it, color = SpotifyMuted, fontSize = 13.sp, maxLines = 3, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 6.dp))
                }
            }
        }
        when (val state = page.uiState) {
            UiState.Loading -> item(content = ComposableSingletonsSpotifyScreenKt.loadingTracks)
            is UiState.Error -> item { Text(state.message, color = SpotifyMuted, fontSize = 16.sp) }
            is UiState.Success -> {
                if (state.data.isEmpty()) item { Text("Nenhuma música.", color = SpotifyMuted, fontSize = 16.sp) }
                val rows = SpotifyDetailSongItem(state.data, player, likedSongs, onPlayAll, state.data, onToggleLike, onAddToPlaylist)
                items(
                    state.data.size,
                    key = DetailIndexedItemKey({ i, s -> "${s.videoId}_$i" }, state.data),
                    contentType = DetailIndexedNullContentType(state.data),
                ) { index -> Box(if (index == 0) Modifier.focusRequester(firstSong) else Modifier) { rows(this@items, index) } }
            }
        }
        val sections = SpotifyDetailShelfSection(page.sections, onOpenShelfItem)
        @Suppress("UNCHECKED_CAST")
        items(
            page.sections.size,
            key = DetailItemKey({ "section:" + (it as HomeShelf).title }, page.sections),
            contentType = DetailItemContentType(DetailNullKey, page.sections),
        ) { index -> sections(this, index) }
    }
}

@Composable
internal fun PlayerBar(focusRequester: FocusRequester = remember { FocusRequester() }, onOpen: () -> Unit) {
    val state by MusicPlaybackController.state.collectAsState()
    val song = state.currentSong ?: return
    // The buttons call the controller through its bound references.
    @Suppress("UNCHECKED_CAST") val previous = remember { PreviousTrackReference(MusicPlaybackController) as () -> Unit }
    @Suppress("UNCHECKED_CAST") val togglePlayPause = remember { TogglePlayPauseReference(MusicPlaybackController) as () -> Unit }
    @Suppress("UNCHECKED_CAST") val next = remember { NextTrackReference(MusicPlaybackController) as () -> Unit }
    Column(modifier = Modifier.fillMaxWidth().background(Color(0xFF181818))) {
        if (state.durationMs > 0) {
            LinearProgressIndicator(
                progress = { (state.positionMs.toFloat() / state.durationMs).coerceIn(0f, 1f) },
                modifier = Modifier.fillMaxWidth().height(3.dp),
                color = SpotifyGreen,
                trackColor = SpotifyCardHoverBg,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Column(modifier = Modifier.weight(1f).focusRequester(focusRequester).clickable(onClick = onOpen)) {
                Text(song.title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(state.errorText ?: song.artist, color = SpotifyMuted, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            IconButton(onClick = previous) { Icon(Icons.Filled.SkipPrevious, "Anterior", tint = Color.White) }
            IconButton(onClick = togglePlayPause) {
                Icon(if (state.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                    if (state.isPlaying) "Pausar" else "Tocar", tint = Color.Black,
                    modifier = Modifier.size(36.dp).background(SpotifyGreen, RoundedCornerShape(18.dp)).padding(4.dp))
            }
            IconButton(onClick = next) { Icon(Icons.Filled.SkipNext, "Próxima", tint = Color.White) }
            Spacer(Modifier.width(8.dp))
        }
    }
}

/**
 * The mini player over the whole app while a song is current and the user is elsewhere: the song and its play/pause,
 * next, stop and close (hidden until the next song starts). [hidden] on the music screen (its own player bar shows
 * there) and on the players; not while the now-playing view is open. It takes no focus when it appears; the remote reaches its buttons.
 */
@Composable
fun GlobalMusicPopup(hidden: Boolean, modifier: Modifier = Modifier) {
    val state by MusicPlaybackController.state.collectAsState()
    val song = state.currentSong ?: return
    if (hidden || state.popupDismissed || state.nowPlayingOpen) return
    val togglePlayPause = remember { SpotifyScreenGlobalMusicPopupTogglePlayPause(MusicPlaybackController) }
    val next = remember { SpotifyScreenGlobalMusicPopupNext(MusicPlaybackController) }
    val stop = remember { SpotifyScreenGlobalMusicPopupStop(MusicPlaybackController) }
    val dismiss = remember { SpotifyScreenGlobalMusicPopupDismiss(MusicPlaybackController) }
    Row(
        modifier = modifier.widthIn(max = 480.dp).background(Color(0xF2181818), RoundedCornerShape(12.dp))
            .padding(start = 16.dp, end = 4.dp, top = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f, fill = false)) {
            Text(song.title, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(state.errorText ?: song.artist, color = SpotifyMuted, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        IconButton(onClick = togglePlayPause) {
            Icon(if (state.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow, if (state.isPlaying) "Pausar" else "Tocar", tint = Color.White)
        }
        IconButton(onClick = next) { Icon(Icons.Filled.SkipNext, "Próxima", tint = Color.White) }
        IconButton(onClick = stop) { Icon(Icons.Filled.Stop, "Parar", tint = Color.White) }
        IconButton(onClick = dismiss) { Icon(Icons.Filled.Close, "Fechar", tint = SpotifyMuted) }
    }
}

/**
 * The playing song over its artwork's colour: progress, the transport (shuffle, back 10 s,
 * previous, play/pause, next, forward 10 s, repeat) and the queue, whose rows play or take out
 * their song. While open it holds the controller's now-playing flag.
 */
@Composable
private fun NowPlaying(onClose: () -> Unit) {
    val context = LocalContext.current
    val state by MusicPlaybackController.state.collectAsState()
    BackHandler(onBack = onClose)
    DisposableEffect(Unit) {
        MusicPlaybackController.setNowPlayingOpen(true)
        NowPlayingOpenDisposable()
    }
    val song = state.currentSong ?: return
    val artColor = remember { mutableStateOf(SpotifyCardBg) }
    LaunchedEffect(song.thumbnailUrl) {
        artColor.value = song.thumbnailUrl?.let { loadArtColor(context, it, SpotifyCardBg) } ?: SpotifyCardBg
    }
    // The queue rows call the controller through its bound references.
    @Suppress("UNCHECKED_CAST") val playQueueIndex = remember { PlayQueueIndexReference(MusicPlaybackController) as (Int) -> Unit }
    @Suppress("UNCHECKED_CAST") val removeQueueIndex = remember { RemoveFromQueueReference(MusicPlaybackController) as (Int) -> Unit }
    // A row taken out with its X took the remote's focus with it: the row taking its place (the new last) gets it.
    val queueFocus = remember { FocusRequester() }
    val refocusAt = remember { mutableStateOf<Int?>(null) }
    val removeFromQueue: (Int) -> Unit = remember { { index -> refocusAt.value = index; removeQueueIndex(index) } }
    LaunchedEffect(state.queue) { if (refocusAt.value != null) { runCatching { queueFocus.requestFocus() }; refocusAt.value = null } }
    Row(
        modifier = Modifier.fillMaxSize()
            .background(Brush.verticalGradient(listOf(artColor.value, Color(0xFF121212))))
            .padding(32.dp),
        horizontalArrangement = Arrangement.spacedBy(32.dp),
    ) {
        Column(modifier = Modifier.weight(1f).fillMaxHeight(), verticalArrangement = Arrangement.Center) {
            AsyncImage(
                model = song.thumbnailUrl,
                contentDescription = song.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(280.dp).clip(RoundedCornerShape(8.dp)).background(SpotifyCardBg),
            )
            Text(song.title, color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Bold, maxLines = 2,
                overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 20.dp))
            Text(state.errorText ?: song.artist, color = SpotifyMuted, fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            NowPlayingControls(state)
        }
        Column(modifier = Modifier.width(420.dp).fillMaxHeight()) {
            Text("Fila", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            val queue = state.queue
            val rows = QueueItemContent(queue, state, playQueueIndex, removeFromQueue)
            LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp), contentPadding = PaddingValues(vertical = 12.dp)) {
                @Suppress("UNCHECKED_CAST")
                items(
                    queue.size,
                    key = NowPlayingQueueItemsKey({ index, item -> "$index:" + (item as Song).videoId }, queue) as (Int) -> Any,
                    contentType = NowPlayingQueueItemsType(queue),
                ) { index ->
                    Box(if (index == refocusAt.value?.coerceAtMost(queue.lastIndex)) Modifier.focusRequester(queueFocus) else Modifier) { rows(this@items, index) }
                }
            }
        }
    }
}

/**
 * The now-playing progress (with its times) and transport row: shuffle, back 10 s, previous, play/pause, next,
 * forward 10 s, repeat, through the controller's bound references; the TV and phone now-playing share it.
 */
@Composable
internal fun NowPlayingControls(state: MusicPlayerUiState) {
    @Suppress("UNCHECKED_CAST") val shuffle = remember { ToggleShuffleReference(MusicPlaybackController) as () -> Unit }
    @Suppress("UNCHECKED_CAST") val seekBy = remember { SeekByReference(MusicPlaybackController) as (Long) -> Unit }
    @Suppress("UNCHECKED_CAST") val previous = remember { PreviousTrackReference(MusicPlaybackController) as () -> Unit }
    @Suppress("UNCHECKED_CAST") val togglePlayPause = remember { TogglePlayPauseReference(MusicPlaybackController) as () -> Unit }
    @Suppress("UNCHECKED_CAST") val next = remember { NextTrackReference(MusicPlaybackController) as () -> Unit }
    @Suppress("UNCHECKED_CAST") val repeat = remember { CycleRepeatModeReference(MusicPlaybackController) as () -> Unit }
    if (state.durationMs > 0) {
        LinearProgressIndicator(
            progress = { (state.positionMs.toFloat() / state.durationMs).coerceIn(0f, 1f) },
            modifier = Modifier.fillMaxWidth().padding(top = 20.dp).height(4.dp),
            color = SpotifyGreen,
            trackColor = SpotifyCardHoverBg,
        )
        Row(modifier = Modifier.fillMaxWidth().padding(top = 4.dp)) {
            Text(formatDurationMs(state.positionMs.toInt()) ?: "0:00", color = SpotifyMuted, fontSize = 12.sp)
            Spacer(Modifier.weight(1f))
            Text(formatDurationMs(state.durationMs.toInt()) ?: "0:00", color = SpotifyMuted, fontSize = 12.sp)
        }
    }
    // Wraps where the row is narrower than its seven buttons (a phone), so none falls off its edge.
    FlowRow(modifier = Modifier.padding(top = 12.dp), itemVerticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)) {
        IconButton(onClick = shuffle) {
            Icon(Icons.Filled.Shuffle, "Aleatório", tint = if (state.shuffleEnabled) SpotifyGreen else Color.White)
        }
        IconButton(onClick = { seekBy(-10_000L) }) { Icon(Icons.Filled.Replay10, "Voltar 10 segundos", tint = Color.White) }
        IconButton(onClick = previous) { Icon(Icons.Filled.SkipPrevious, "Anterior", tint = Color.White) }
        IconButton(onClick = togglePlayPause) {
            Icon(if (state.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                if (state.isPlaying) "Pausar" else "Tocar", tint = Color.Black,
                modifier = Modifier.size(40.dp).background(SpotifyGreen, RoundedCornerShape(20.dp)).padding(4.dp))
        }
        IconButton(onClick = next) { Icon(Icons.Filled.SkipNext, "Próxima", tint = Color.White) }
        IconButton(onClick = { seekBy(10_000L) }) { Icon(Icons.Filled.Forward10, "Avançar 10 segundos", tint = Color.White) }
        IconButton(onClick = repeat) {
            Icon(if (state.repeatMode == MusicRepeatMode.ONE) Icons.Filled.RepeatOne else Icons.Filled.Repeat, "Repetir",
                tint = if (state.repeatMode == MusicRepeatMode.OFF) Color.White else SpotifyGreen)
        }
    }
}

@Composable
internal fun PlaylistPickerDialog(song: Song, onDismiss: () -> Unit) {
    val playlists by SpotifyMusicStore.playlists.collectAsState()
    val name = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Adicionar à playlist") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                val list = playlists
                val rows = PlaylistPickerContent(list) { playlist -> SpotifyMusicStore.addSongToPlaylist(playlist.id, song); onDismiss() }
                LazyColumn(modifier = Modifier.weight(1f, fill = false), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    @Suppress("UNCHECKED_CAST")
                    items(
                        list.size,
                        key = PlaylistPickerKey({ it.id }, list) as (Int) -> Any,
                        contentType = PlaylistPickerContentType(PlaylistPickerNoContentType, list),
                    ) { index -> rows(this, index) }
                }
                OutlinedTextField(value = name.value, onValueChange = { name.value = it }, singleLine = true,
                    placeholder = { Text("Nova playlist") }, modifier = Modifier.fillMaxWidth())
            }
        },
        confirmButton = {
            TextButton(enabled = name.value.isNotBlank(), onClick = {
                SpotifyMusicStore.savePlaylist(name.value.trim(), listOf(song), song.thumbnailUrl)
                onDismiss()
            }) { Text("Criar") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancelar") } },
    )
}
