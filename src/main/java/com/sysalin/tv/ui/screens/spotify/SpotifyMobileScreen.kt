/*
 * Builds the phone music screen from one state bundle returned by rememberMusicScreenState: the
 * tab, the opened route and its page, the home, explore and mood states, and the flags for now
 * playing and the playlist picker. Callbacks made at the top write into those states. The body
 * shows them in a fixed order of precedence: the now-playing page first, then an opened detail
 * page, then an opened mood, then the chosen tab. Tab contents sit in a saveable state holder, and
 * the search and home list state are held at the top, so their positions outlive a covering page.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.sysalin.tv.ui.screens.mobile.MobileBottomBarSpace
import com.vellenix.plus.music.data.YtMusicRepository
import com.vellenix.plus.music.data.model.BrowseType
import com.vellenix.plus.music.data.model.DetailPage
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.MoodGenre
import com.vellenix.plus.music.data.model.MoodGenreSection
import com.vellenix.plus.music.data.model.PLAYER_ART_PX
import com.vellenix.plus.music.data.model.SearchFilter
import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.data.model.UiState
import com.vellenix.plus.music.data.model.artworkAt
import com.vellenix.plus.music.playback.MusicPlaybackController
import com.vellenix.plus.music.playback.MusicPlayerUiState
import com.vellenix.plus.music.spotify.LocalPlaylist
import com.vellenix.plus.music.spotify.SpotifyMusicStore
import com.vellenix.plus.taste.TasteFeeds
import com.vellenix.plus.music.spotify.SpotifyPlaylist

/**
 * The music screen for phones: a row of header tabs over the chosen tab (home shelves, explore,
 * library, search, Spotify account) or an opened page (album, artist, playlist, local list), the
 * player bar while a song is loaded, and the now-playing page with its queue. Same data and
 * playback as the TV [SpotifyScreen].
 */
@Composable
fun SpotifyMobileScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val player by MusicPlaybackController.state.collectAsState()
    val likedSongs by SpotifyMusicStore.likedSongs.collectAsState()
    // These values are destructured by position from rememberMusicScreenState, so their order must
    // match that holder's components; swapping two names would bind the wrong state without any
    // error.
    val (selectedTab, detailEntry, detailPage, homeState, exploreState, genreState, tasteMix, homeContinuation,
        homeLoadingMore, playlistTarget, nowPlaying, genreJob, genrePicked) = rememberMusicScreenState()
    // This is built with detailEntry so a tapped shelf card can set the opened route; the Box
    // below shows a detail only once both the entry and its page are present.
    val openShelfItem = openShelfItem(context, detailEntry)
    // Opening a route only sets detailEntry, which then takes precedence over the mood and tab
    // content below.
    val openEntry: (DetailRouteEntry) -> Unit = { detailEntry.value = it }
    // The moods, an opened mood's page, the library and the search results keep their place under a page opened from them (each came back
    // at its top), as on a TV; a mood picked starts at its top.
    val rows = rememberSaveableStateHolder()
    // The saved "mood" state is dropped before the new genre is set, so the next mood starts at
    // its top instead of reusing the last mood's scroll; the rest is handed to openMoodGenre with
    // the shared genre state and job.
    val openGenre: (MoodGenre) -> Unit = { rows.removeState("mood"); genrePicked.value = it; openMoodGenre(scope, genreState, genreJob, it) }
    val onToggleLike: (Song) -> Unit = { SpotifyMusicStore.toggleLike(it) }
    val onAddToPlaylist: (Song) -> Unit = { playlistTarget.value = it }
    // The opened playlist's next songs, asked for by the end of its list.
    val detailLoadingMore = remember { mutableStateOf<String?>(null) }
    // This is wired as MobileDetail's onLoadMore and passes loadMoreDetail the shared page and the
    // in-flight marker above.
    val onLoadMoreDetail: () -> Unit = { loadMoreDetail(scope, detailPage, detailLoadingMore) }
    // Clearing the opened detail and mood is needed because both outrank the tab in the Box below;
    // without it, a tab tap under an open page would change nothing visible.
    val onSelectTab: (SpotifyTab) -> Unit = { tab ->
        selectedTab.value = tab
        detailEntry.value = null
        genreState.value = null
    }

    // The search is held here, so back from an opened result (or from now playing) finds the same query and results.
    val search = rememberMusicSearchState()
    // Held here, so back from an opened page (or from now playing) finds the home where it was scrolled.
    val homeList = rememberLazyListState()

    // Now playing replaces the whole screen, header tabs and player bar included. It shows only
    // while a song is loaded, so if the song goes away the tabs come back even with the flag still
    // set.
    if (nowPlaying.value && player.currentSong != null) {
        MobileNowPlaying { nowPlaying.value = false }
        return
    }
    // Above the phone's floating tab bar, which lies over the screen's foot.
    Column(modifier = Modifier.fillMaxSize().background(Color(0xFF121212)).windowInsetsPadding(WindowInsets.navigationBars).padding(bottom = MobileBottomBarSpace)) {
        val tabs = SpotifyTab.entries
        // There is one header chip per SpotifyTab entry, in declaration order, and each chip is
        // given the selected tab and onSelectTab.
        LazyRow(contentPadding = PaddingValues(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(
                tabs.size,
                key = { index -> SpotifyMobileHeaderKey(tabs[index]) },
                contentType = { index -> SpotifyMobileHeaderContentType(tabs[index]) },
            ) { index -> SpotifyMobileHeaderTabItem(tabs[index], selectedTab.value, onSelectTab) }
        }
        // weight(1f) gives the content all the height left between the tab row and the player bar.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            val page = detailPage.value
            val genre = genreState.value
            // A route whose page is still null falls through to the mood or tab branch, so the
            // previous content stays until detailPage is filled.
            if (detailEntry.value != null && page != null) {
                MobileDetail(page, player, likedSongs, openShelfItem, onToggleLike, onAddToPlaylist, onLoadMoreDetail) { detailEntry.value = null }
            } else if (genre != null) {
                // The mood's list keeps its state under "mood", which openGenre clears whenever a
                // different mood is picked.
                rows.SaveableStateProvider("mood") { MobileMoodGenre(genre, openShelfItem) }
            } else when (selectedTab.value) {
                SpotifyTab.HOME -> {
                    val home = homeState.value
                    // Only a loaded feed is merged with the taste mix and the local shelves;
                    // Loading and Error pass through unchanged. The merge runs again on each
                    // recomposition of this branch.
                    val shelves = if (home is UiState.Success) UiState.Success(TasteFeeds.mergeMusic(home.data, tasteMix.value, TasteFeeds.musicLocalShelves())) else home
                    // The trailing lambda hands loadMoreHome the home state, its continuation and
                    // its loading flag; MobileHome calls it from its list's end.
                    MobileHome(shelves, homeList, openShelfItem) { loadMoreHome(scope, homeState, homeContinuation, homeLoadingMore) }
                }
                SpotifyTab.EXPLORE -> {
                    // Keyed on Unit, this effect runs each time the Explore tab enters
                    // composition, not once per screen; the search tab passes the same shared
                    // state to loadExplore.
                    LaunchedEffect(Unit) { loadExplore(exploreState) }
                    // Each key ("explore", "library", "search", "mood") gets its own saved state,
                    // so the rememberSaveable-backed list state inside keeps its scroll while a
                    // page covers it or another tab is shown.
                    rows.SaveableStateProvider("explore") { LazyColumn(contentPadding = PaddingValues(bottom = 24.dp)) { browseSections(exploreState.value, openGenre) } }
                }
                SpotifyTab.LIBRARY -> rows.SaveableStateProvider("library") { MobileLibrary(openEntry) }
                SpotifyTab.SEARCH -> rows.SaveableStateProvider("search") { MobileSearch(search, player.currentSong, likedSongs, onToggleLike, exploreState, openGenre, openEntry) }
                // The account tab has no saved-state key, so its content starts fresh each time it
                // is shown.
                SpotifyTab.SPOTIFY -> MobileAccount(openEntry)
            }
        }
        // Tapping the bar sets nowPlaying, so the next composition takes the early return into
        // MobileNowPlaying.
        if (player.currentSong != null) PlayerBar { nowPlaying.value = true }
    }

    // The picker is composed after the Column so it draws over the screen; dismissing it clears
    // the target, which removes the dialog.
    playlistTarget.value?.let { song -> PlaylistPickerDialog(song) { playlistTarget.value = null } }
}

/** The home shelves; the next page is asked for as the list nears its end. */
@Composable
private fun MobileHome(state: UiState<List<HomeShelf>>, listState: LazyListState, onOpen: (ShelfItem) -> Unit, onLoadMore: () -> Unit) {
    when (state) {
        // While loading, the placeholder is placed inside a LazyColumn; an error is shown as a
        // single padded line of text.
        UiState.Loading -> LazyColumn { item(content = ComposableSingletonsSpotifyMobileKt.loadingTallA) }
        is UiState.Error -> Text(state.message, color = SpMuted, fontSize = 15.sp, modifier = Modifier.padding(16.dp))
        is UiState.Success -> {
            // The watcher restarts only when listState changes, so a newer onLoadMore from a later
            // recomposition does not reach it before then.
            LaunchedEffect(listState) { watchLoadMore(listState, onLoadMore) }
            val shelves = state.data
            // The mix answering after the feed shows at the top of a list still there, not above the screen.
            remember(shelves.firstOrNull()?.title) { Snapshot.withoutReadObservation { if (listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0) listState.requestScrollToItem(0) } }
            // The click's second argument is dropped, and the item is cast back to the ShelfItem
            // that onOpen takes.
            val content = ShelfItemContent(shelves) { item, _ -> onOpen(item as ShelfItem) }
            LazyColumn(state = listState, contentPadding = PaddingValues(bottom = 24.dp)) {
                // Each shelf is keyed by its title, so titles must be distinct within the feed
                // because the lazy list rejects repeated keys; the unchecked cast only retypes the
                // key function for items().
                @Suppress("UNCHECKED_CAST")
                items(
                    shelves.size,
                    key = SpotifyHomeItemKey({ (it as HomeShelf).title }, shelves) as (Int) -> Any,
                    contentType = SpotifyHomeItemContentType({ SpotifyMobileHomeContentType(it!!) }, shelves),
                ) { index -> content(this, index) }
            }
        }
    }
}

/** An opened mood or genre: its shelves. */
@Composable
private fun MobileMoodGenre(state: UiState<List<HomeShelf>>, onOpen: (ShelfItem) -> Unit) {
    when (state) {
        UiState.Loading -> LazyColumn { item(content = ComposableSingletonsSpotifyMobileKt.loadingTallB) }
        is UiState.Error -> Text(state.message, color = SpMuted, fontSize = 15.sp, modifier = Modifier.padding(16.dp))
        is UiState.Success -> LazyColumn(contentPadding = PaddingValues(bottom = 24.dp)) {
            val shelves = state.data
            // Keys are the shelf titles, so a mood's shelves need distinct titles; the card's
            // shelf argument is ignored and only the item is opened.
            items(shelves.size, key = { index -> shelves[index].title }) { index ->
                SpotifyMobileHomeShelfItem(shelves[index]) { _, item -> onOpen(item) }
            }
        }
    }
}

/** The moods and genres, one section each: its title over a row of chips that open their shelves. */
private fun LazyListScope.browseSections(state: UiState<List<MoodGenreSection>>, onOpen: (MoodGenre) -> Unit) {
    // This is an extension on LazyListScope rather than a composable, so the Explore tab and the
    // blank-query search can both add these sections to their own lists.
    when (state) {
        UiState.Loading -> item(content = ComposableSingletonsSpotifyMobileKt.loadingTallB)
        is UiState.Error -> item { Text(state.message, color = SpMuted, fontSize = 15.sp, modifier = Modifier.padding(16.dp)) }
        is UiState.Success -> {
            val sections = state.data
            // Section keys carry a "section:" prefix, which keeps them apart from the "h:" history
            // keys that share the search list with them.
            items(
                sections.size,
                key = SearchItemKey14({ "section:" + it.title }, sections),
                contentType = SearchItemContentType15(SearchItemNone13, sections),
            ) { index ->
                val section = sections[index]
                Column {
                    SectionTitle(section.title)
                    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        val moods = section.items
                        // A chip's key is its browseId joined with its params, or with nothing
                        // when params is null. One browse id with two different params therefore
                        // gives two keys; for example, "X" with null params gives "X".
                        items(
                            moods.size,
                            key = ExploreItemKey({ (it as MoodGenre).browseId + (it.params ?: "") }, moods),
                            contentType = ExploreItemContentType(ExploreNullKey, moods),
                        ) { i ->
                            val mood = moods[i]
                            // The chip is a clipped, tinted Text made clickable; the padding comes
                            // after clickable, so the whole pill takes the tap.
                            Text(
                                mood.title,
                                color = Color.White,
                                fontSize = 14.sp,
                                modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(SpChip)
                                    .clickable { onOpen(mood) }.padding(horizontal = 14.dp, vertical = 7.dp),
                            )
                        }
                    }
                }
            }
        }
    }
}

/** The local library: liked and recent songs, then the saved playlists. */
@Composable
private fun MobileLibrary(onOpen: (DetailRouteEntry) -> Unit) {
    val playlists by SpotifyMusicStore.playlists.collectAsState()
    val liked by SpotifyMusicStore.likedSongs.collectAsState()
    val recent by SpotifyMusicStore.recentSongs.collectAsState()
    // The two fixed cards use "local:liked" and "local:recent" as their ids. Their subtitle counts
    // songs, for example "3 músicas", and their cover is the first song's, null when the list is
    // empty.
    val cards = listOf(
        ShelfItem("Músicas curtidas", "${liked.size} músicas", liked.firstOrNull()?.thumbnailUrl, null, "local:liked"),
        ShelfItem("Tocadas recentemente", "${recent.size} músicas", recent.firstOrNull()?.thumbnailUrl, null, "local:recent"),
    )
    // Both fixed cards carry a browseId, and it becomes the DetailRouteEntry's id.
    val openCard: (ShelfItem) -> Unit = { onOpen(DetailRouteEntry(it.browseId!!, it.title, it.subtitle, it.thumbnailUrl)) }
    val openPlaylist: (LocalPlaylist) -> Unit = { onOpen(DetailRouteEntry(it.browseId, it.title, it.subtitle, it.thumbnailUrl)) }
    LazyColumn(contentPadding = PaddingValues(bottom = 24.dp)) {
        item { SectionTitle("Sua biblioteca") }
        // The cards and the playlists share one list, so a playlist's browseId must not repeat
        // another playlist's id or either fixed card's id.
        items(cards.size, key = shelfKey({ it.browseId!! }, cards), contentType = shelfContentType(::noContentType, cards)) { index ->
            shelfItem(cards, index, openCard)
        }
        val list = playlists
        items(
            list.size,
            key = LibraryKeyAt({ it.browseId }, list),
            contentType = LibraryContentTypeAt(SpotifyMobileLibraryContentType, list),
        ) { index -> playlistItem(list, index, openPlaylist) }
    }
}

/**
 * Search: the field and the filter chips; below, the results (more load as the list nears its
 * end), the suggestions while typing, or the recent searches and the browse sections.
 */
@Composable
private fun MobileSearch(
    search: MusicSearchState, currentSong: Song?, likedSongs: List<Song>, onToggleLike: (Song) -> Unit,
    exploreState: MutableState<UiState<List<MoodGenreSection>>>, onOpenGenre: (MoodGenre) -> Unit,
    onOpen: (DetailRouteEntry) -> Unit,
) {
    val context = LocalContext.current
    // This destructures MusicSearchState by component order: query, filter, suggestions and
    // results, then the submit and load-more functions.
    val (query, filter, suggestions, results, submit, loadMore) = search
    val history by SpotifyMusicStore.searchHistory.collectAsState()
    // A new filter re-runs the current query only while results are showing; otherwise the filter
    // waits for the next submit.
    val onFilterChange: (SearchFilter) -> Unit = { filter.value = it; if (results.value != null) submit(query.value) }
    val onPlaySong: (Song) -> Unit = { playSong(context, it) }
    val onOpenBrowse: (SearchResult) -> Unit = { row ->
        (row as? SearchResult.Browse)?.item?.let { onOpen(DetailRouteEntry(it.browseId, it.title, it.subtitle, it.thumbnailUrl, it.type)) }
    }
    val removeHistory: (String) -> Unit = { SpotifyMusicStore.removeSearch(it) }
    // The explore data feeds the browse sections shown under an empty query.
    LaunchedEffect(Unit) { loadExplore(exploreState) }
    val listState = rememberLazyListState()
    val shown = results.value
    // The effect restarts when the results change, and nothing is watched while there are none.
    // The flow emits the last visible row's index, or 0 when no row is laid out, and hands each
    // index to a loadMoreCollector built with these results, the list and loadMore.
    LaunchedEffect(listState, shown) {
        if (shown != null) {
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
                .collect(loadMoreCollector(shown, listState, loadMore))
        }
    }

    Column {
        OutlinedTextField(
            value = query.value,
            onValueChange = { query.value = it; results.value = null },
            placeholder = { Text("O que você quer ouvir?") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { submit(query.value) }),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        )
        val filters = SearchFilter.entries
        LazyRow(contentPadding = PaddingValues(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // There is one chip per SearchFilter, keyed by its name, and each chip is given the
            // current filter and onFilterChange.
            items(
                filters.size,
                key = SearchItemsKeyAt({ (it as SearchFilter).name }, filters),
                contentType = SearchItemsContentTypeAt(SearchItemsDefaultKeyNull, filters),
            ) { index -> with(SearchFilterChipItem(filters, filter.value, onFilterChange)) { Content(index) } }
        }
        LazyColumn(state = listState, contentPadding = PaddingValues(bottom = 24.dp)) {
            // The branch order decides the view: results in any state come first, then a blank
            // query shows history and browse, and anything else shows suggestions. Null results
            // with typed text land in that last case.
            when {
                shown == UiState.Loading -> item(content = ComposableSingletonsSpotifyMobileKt.loadingShortB)
                shown is UiState.Error -> item { Text(shown.message, color = SpMuted, fontSize = 15.sp, modifier = Modifier.padding(16.dp)) }
                shown is UiState.Success -> {
                    val rows = shown.data
                    // An empty success shows the message, and the items() call below then adds no
                    // rows.
                    if (rows.isEmpty()) item { Text("Nenhum resultado.", color = SpMuted, fontSize = 15.sp, modifier = Modifier.padding(16.dp)) }
                    val content = SpotifyMobileSearchItemContent(rows, currentSong, likedSongs, onPlaySong, onToggleLike, onOpenBrowse)
                    // Rows are keyed by YtMusicRepository.identityKey, so that key must differ for
                    // each result shown in one list.
                    @Suppress("UNCHECKED_CAST")
                    items(
                        rows.size,
                        key = ResultItemKeyAt({ YtMusicRepository.identityKey(it as SearchResult) }, rows) as (Int) -> Any,
                        contentType = ResultContentTypeAt(NullContentType, rows),
                    ) { index -> content(this, index) }
                }
                query.value.isBlank() -> {
                    // The "recent" heading appears only when there is history to show, while the
                    // browse sections below always follow.
                    if (history.isNotEmpty()) item(content = ComposableSingletonsSpotifyMobileKt.sectionRecent)
                    val terms = history
                    val historyRows = SpotifyMobileSearchHistoryItem(terms, submit, removeHistory)
                    // A history key is "h:" plus the term, so "jazz" gives "h:jazz"; this keeps it
                    // apart from the "section:" keys added later in the same list.
                    items(
                        terms.size,
                        key = SearchItemKey2({ "h:$it" }, terms),
                        contentType = SearchItemContentType3(SearchItemNone5, terms),
                    ) { index -> with(historyRows) { Content(index) } }
                    item(content = ComposableSingletonsSpotifyMobileKt.sectionNavigate)
                    browseSections(exploreState.value, onOpenGenre)
                }
                else -> {
                    val shownSuggestions = suggestions.value
                    // A suggestion key is "s:" plus its text, so the suggestion list must not hold
                    // the same text twice.
                    items(
                        shownSuggestions.size,
                        key = SearchItemKey6({ "s:$it" }, shownSuggestions),
                        contentType = SearchItemContentType7(SearchItemNone5, shownSuggestions),
                    ) { index ->
                        val suggestion = shownSuggestions[index]
                        // The click action is remembered for each pair of submit and suggestion,
                        // so a row's action is rebuilt only when either one changes.
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable(onClick = remember(submit, suggestion) { SuggestionClick(submit, suggestion) })
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(Icons.Filled.Search, contentDescription = null, tint = SpMuted, modifier = Modifier.size(20.dp))
                            Text(suggestion, color = Color.White, fontSize = 15.sp, modifier = Modifier.padding(start = 14.dp))
                        }
                    }
                }
            }
        }
    }
}

/** A recent search's tap: searches the term again. */
internal fun selectSuggestionClick(onSelectSuggestion: (String) -> Unit, term: String): () -> Unit = SuggestionClick(onSelectSuggestion, term)

/** A recent search's remove button: takes the term out of the history. */
internal fun removeHistoryClick(onRemoveHistory: (String) -> Unit, term: String): () -> Unit = HistoryRemoveAction(onRemoveHistory, term)

/** A filter chip's tap: chooses that filter. */
internal fun FilterClickAction(onFilterChange: (SearchFilter) -> Unit, filter: SearchFilter): () -> Unit = filterClick(onFilterChange, filter)

/** A search filter's chip label. */
internal fun filterLabel(filter: SearchFilter): String = if (filter == SearchFilter.VIDEOS) "Vídeos" else "Artistas"

/** The Spotify account: the connect form, or once connected the account's playlists as a shelf. */
@Composable
private fun MobileAccount(onOpen: (DetailRouteEntry) -> Unit) {
    val token by SpotifyMusicStore.spdcToken.collectAsState()
    // A blank token shows the connect form and returns before any of the state below is created.
    if (token.isBlank()) {
        SpotifyAccountContent(Modifier.fillMaxWidth().padding(16.dp), onOpen)
        return
    }
    val scope = rememberCoroutineScope()
    // These states are keyed on the token, so a new token starts with an empty list, no error and
    // no loading.
    val playlists = remember(token) { mutableStateOf<List<SpotifyPlaylist>>(emptyList()) }
    val error = remember(token) { mutableStateOf<String?>(null) }
    val loading = remember(token) { mutableStateOf(false) }
    val fetch = remember(token) { SpotifyScreenAccountFetchAction(token, scope, playlists, error, loading) }
    // This fetches once for each token; a recomposition with the same token does not fetch again.
    LaunchedEffect(token) { fetch() }
    val onOpenPlaylist: (SpotifyPlaylist) -> Unit = { playlist ->
        onOpen(DetailRouteEntry("spotify:playlist:${playlist.id}", playlist.name, playlist.owner ?: "Spotify", playlist.imageUrl))
    }
    Column {
        SectionTitle("Suas playlists")
        val message = error.value
        // Loading is checked before the error, and the list shows only when neither is set; an
        // empty list gives an empty row.
        when {
            loading.value -> LazyColumn { item(content = ComposableSingletonsSpotifyMobileKt.loadingShortA) }
            message != null -> Text(message, color = SpMuted, fontSize = 14.sp, modifier = Modifier.padding(horizontal = 16.dp))
            else -> {
                val list = playlists.value
                val cards = AccountShelfContent(list, onOpenPlaylist)
                LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    @Suppress("UNCHECKED_CAST")
                    items(
                        list.size,
                        key = AccountShelfKey({ it.id }, list) as (Int) -> Any,
                        contentType = AccountShelfContentType(AccountShelfNoContentType, list),
                    ) { index -> cards(this, index) }
                }
            }
        }
        // The button shows under all three states; once the token reads blank, the check at the
        // top swaps in the connect form.
        Button(
            onClick = { SpotifyMusicStore.disconnectSpotify() },
            colors = ButtonDefaults.buttonColors(containerColor = SpChip),
            modifier = Modifier.padding(16.dp),
        ) { Text("Desconectar") }
    }
}

/** An opened album, artist or playlist: its header, a play-all button, its songs and its shelves. */
@Composable
private fun MobileDetail(
    page: DetailPage, player: MusicPlayerUiState, likedSongs: List<Song>,
    onOpenShelfItem: (ShelfItem) -> Unit, onToggleLike: (Song) -> Unit, onAddToPlaylist: (Song) -> Unit,
    onLoadMore: () -> Unit, onBack: () -> Unit,
) {
    val context = LocalContext.current
    // Plays the songs as the queue, from the given row on.
    val onPlayAll: (List<Song>, Int, Boolean) -> Unit = { songs, index, _ ->
        MusicPlaybackController.playAll(context, songs, index, page.title)
    }
    val listState = rememberLazyListState()
    // This uses the same end-of-list watcher as the home list and restarts only if listState
    // changes.
    LaunchedEffect(listState) { watchLoadMore(listState, onLoadMore) }
    LazyColumn(state = listState, contentPadding = PaddingValues(bottom = 24.dp)) {
        // The header is the list's first item, so the back button scrolls away with the songs.
        item {
            Column(modifier = Modifier.padding(end = 16.dp, bottom = 8.dp)) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar", tint = Color.White) }
                Column(modifier = Modifier.padding(start = 16.dp)) {
                    Text(page.title, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    if (page.subtitle.isNotBlank()) Text(page.subtitle, color = SpMuted, fontSize = 14.sp)
                    page.description?.takeIf { it.isNotBlank() }?.let {
                        Text(it, color = SpMuted, fontSize = 13.sp, maxLines = 3, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 6.dp))
                    }
                }
            }
        }
        when (val state = page.uiState) {
            UiState.Loading -> item(content = ComposableSingletonsSpotifyMobileKt.loadingShortA)
            is UiState.Error -> item { Text(state.message, color = SpMuted, fontSize = 15.sp, modifier = Modifier.padding(16.dp)) }
            is UiState.Success -> {
                val songs = state.data
                // When there are no songs, a message takes the place of the play-all button, and
                // the rows below then add nothing.
                if (songs.isEmpty()) item { Text("Nenhuma música.", color = SpMuted, fontSize = 15.sp, modifier = Modifier.padding(16.dp)) }
                else item {
                    // Play-all always starts at index 0, and its click is remembered for each song
                    // list.
                    Button(
                        onClick = remember(onPlayAll, songs) { PlayAllClick(onPlayAll, songs, 0) },
                        colors = ButtonDefaults.buttonColors(containerColor = SpGreen, contentColor = Color.Black),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    ) { Text("Tocar tudo") }
                }
                // The popular-songs heading appears only on artist pages that have songs.
                if (page.type == BrowseType.ARTIST && songs.isNotEmpty()) item(content = ComposableSingletonsSpotifyMobileKt.sectionPopular)
                val rows = DetailSongItem(songs, state, player, likedSongs, onPlayAll, onToggleLike, onAddToPlaylist)
                // Keys join the videoId and the row's position, so one video at rows 2 and 5 gets
                // the keys "id_2" and "id_5"; a repeated song still has distinct keys.
                items(
                    songs.size,
                    key = DetailIndexedItemKey({ i, s -> "${s.videoId}_$i" }, songs),
                    contentType = DetailIndexedNullContentType(songs),
                ) { index -> rows.invoke(this, index) }
            }
        }
        // The page's shelves follow its songs whatever its uiState is, keyed as "section:" plus
        // the title, so shelf titles must be distinct.
        val sections = DetailShelfItem(page.sections, onOpenShelfItem)
        @Suppress("UNCHECKED_CAST")
        items(
            page.sections.size,
            key = DetailItemKey({ "section:" + (it as HomeShelf).title }, page.sections),
            contentType = DetailItemContentType(DetailNullKey, page.sections),
        ) { index -> sections.invoke(this, index) }
    }
}

/**
 * The playing song: artwork, title, progress and the transport ([NowPlayingControls]), then the
 * queue ("A seguir"), whose rows jump to their song. While open it holds the controller's
 * now-playing flag.
 */
@Composable
private fun MobileNowPlaying(onClose: () -> Unit) {
    val state by MusicPlaybackController.state.collectAsState()
    // Back closes this page instead of leaving the screen.
    BackHandler(onBack = onClose)
    // This runs once while the page stays composed: it marks now playing as open on entry and
    // returns NowPlayingOpenDisposable as its dispose result.
    DisposableEffect(Unit) {
        MusicPlaybackController.setNowPlayingOpen(true)
        NowPlayingOpenDisposable()
    }
    // The effects above are registered before this return, so with no song the back handler and
    // the flag stay in place while the page itself is empty.
    val song = state.currentSong ?: return
    val queue = state.queue
    LazyColumn(modifier = Modifier.fillMaxSize().background(Color(0xFF121212)), contentPadding = PaddingValues(bottom = 24.dp)) {
        item {
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    IconButton(onClick = onClose) { Icon(Icons.Filled.KeyboardArrowDown, contentDescription = "Fechar", tint = Color.White) }
                }
                // The artwork is taken at PLAYER_ART_PX through artworkAt.
                Art(song.artworkAt(PLAYER_ART_PX), Modifier.size(260.dp).clip(RoundedCornerShape(8.dp)))
                Text(song.title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold, maxLines = 2,
                    overflow = TextOverflow.Ellipsis, modifier = Modifier.fillMaxWidth().padding(top = 20.dp))
                // While the player has error text, it replaces the artist line.
                Text(state.errorText ?: song.artist, color = SpMuted, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth())
                NowPlayingControls(state)
            }
        }
        item(content = ComposableSingletonsSpotifyMobileKt.sectionNext)
        // Queue keys join the index and the videoId, so the first row with video "abc" gets
        // "0:abc", and a song queued twice keeps distinct keys.
        items(
            queue.size,
            key = nowPlayingKey({ index, item -> "$index:${item.videoId}" }, queue),
            contentType = nowPlayingContentType(queue),
        ) { index -> songItem(queue, index, state) }
    }
}

/** Cover art of the phone layout: the image at [data], cropped to [modifier]'s size. */
@Composable
internal fun Art(data: String?, modifier: Modifier) {
    // The chip colour sits behind the image, so it shows while the image loads or when there is
    // none to draw.
    AsyncImage(model = data, contentDescription = null, contentScale = ContentScale.Crop, modifier = modifier.background(SpChip))
}
