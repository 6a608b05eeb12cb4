/*
 * Lists retro platforms and their ROMs, choosing a TV or a phone layout from LocalIsPhone. The hub
 * loads per-platform counts once per catalog and guards its open callbacks so only the first press
 * leaves. On TV it saves the last focused card and refocuses it two frames after coming back. The
 * ROMs screen owns the paging state: each page number runs loadRetroPage, and both layouts hand
 * the grid's near-end state and the page to loadNextPageNearEnd. Games are grouped by disc, and a
 * multi-disc entry goes through the disc picker before its slug reaches onGame.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.core.iptv.RetroCatalog
import com.sysalin.tv.core.iptv.RetroDisc
import com.sysalin.tv.core.iptv.RetroDiscs
import com.sysalin.tv.core.iptv.RetroGame
import com.sysalin.tv.core.iptv.RetroGameEntry
import com.sysalin.tv.ui.screens.mobile.MobileBottomBarSpace
import java.util.concurrent.CancellationException

/**
 * Palette of these screens: muted for secondary text, text for body copy, error for failed loads.
 * The first two are internal and the rest are private here.
 */
internal val RetroMuted = Color(0xFFA9A9B3)
internal val RetroText = Color(0xFFEDEDF2)
private val RetroBg = Color(0xFF0B0B0F)
private val RetroCard = Color(0xFF17171D)
private val RetroError = Color(0xFFFF8A80)

/**
 * The retro games hub: the catalog's platforms, each with its ROM count when the ROM API gives one
 * (a TV grid of console cards, a phone list). A platform opens its ROMs; the PC games have their own card.
 */
@Composable
fun RetroPlatformsScreen(
    catalog: RetroCatalog,
    store: IptvSessionStore,
    onPlatform: (String) -> Unit,
    onPcGames: () -> Unit,
    onLogout: () -> Unit,
) {
    // Once it has opened a console (or the PC games) the hub opens nothing more: a second press, taken while it still
    // shows under the page coming in, stacked a second page of it.
    val left = remember { mutableStateOf(false) }
    // The flag is set before the callback. The shadowed onPlatform and onPcGames below both wrap
    // this, so the phone layout and every card get the guarded versions.
    val openOnce: (() -> Unit) -> Unit = { open -> if (!left.value) { left.value = true; open() } }
    val onPlatform: (String) -> Unit = { id -> openOnce { onPlatform(id) } }
    val onPcGames: () -> Unit = { openOnce(onPcGames) }
    // The phone layout is handed the guarded callbacks and the function returns, so none of the TV
    // state below is created on a phone.
    if (LocalIsPhone.current) {
        MobileRetroPlatforms(catalog, store, onPlatform, onPcGames, onLogout)
        return
    }
    val counts = remember { mutableStateOf<Map<String, Int>>(emptyMap()) }
    // Counts arrive after the first draw, and until then the map is empty. A new catalog loads
    // them again.
    LaunchedEffect(catalog) { counts.value = catalog.platformCounts() }
    val platforms = catalog.platforms
    // The card last focused, saved while a console's ROMs or the PC games are open (this screen then leaves the
    // composition): back from them it takes the focus again.
    val lastFocusedCard = rememberSaveable { mutableStateOf<String?>(null) }
    val lastFocusedRequester = remember { FocusRequester() }
    // Only runs when coming back with a saved card. It waits two frames before asking for focus,
    // and a request that still fails is swallowed, leaving focus where it was.
    LaunchedEffect(Unit) {
        if (lastFocusedCard.value == null) return@LaunchedEffect
        repeat(2) { withFrameNanos { } }
        runCatching { lastFocusedRequester.requestFocus() }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(RetroBg)
            .padding(start = 32.dp, end = 28.dp, top = 14.dp),
    ) {
        // With no session the header is given 0 as expiry; refresh does nothing on this screen.
        IptvHeader(
            title = "Jogos",
            expiresAtSeconds = store.session.value?.expiresAtSeconds ?: 0L,
            onRefresh = {},
            onLogout = onLogout,
        )
        Text(text = "Escolha um console", color = RetroMuted, fontSize = 15.sp)
        Spacer(Modifier.height(18.dp))
        // Three fixed columns, and the PC card is item 0, so platform i is item i + 1. Example:
        // the fourth platform (i = 3) is item 4, in the second row, middle column.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            // The PC games' own card comes first among the console cards.
            item { PcGamesCard(Modifier.lastFocused("pc", lastFocusedCard, lastFocusedRequester), onPcGames) }
            // Built from the platforms, the guarded callback and the counts state, then called in
            // each cell with that cell's item scope and index.
            @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
            val platformItem = RetroPlatformsItem(platforms, onPlatform, counts) as @Composable LazyGridItemScope.(Int) -> Unit
            items(
                count = platforms.size,
                contentType = RetroPlatformsContentType(RetroPlatformsNullKey, platforms),
            ) { index ->
                val item = this
                // Each cell is wrapped so the lastFocused modifier gets the platform id, the
                // saved-card state and the shared requester. propagateMinConstraints hands the
                // cell's minimum size down to the card inside.
                Box(Modifier.lastFocused(platforms[index].id, lastFocusedCard, lastFocusedRequester), propagateMinConstraints = true) {
                    platformItem(item, index)
                }
            }
        }
    }
}

/** Phone layout of [RetroPlatformsScreen]: a back chevron, the PC games entry and a two-column console list. */
@Composable
private fun MobileRetroPlatforms(
    catalog: RetroCatalog,
    store: IptvSessionStore,
    onPlatform: (String) -> Unit,
    onPcGames: () -> Unit,
    onLogout: () -> Unit,
) {
    val counts = remember { mutableStateOf<Map<String, Int>>(emptyMap()) }
    // Same count load as the TV hub, kept in this layout's own state.
    LaunchedEffect(catalog) { counts.value = catalog.platformCounts() }
    // Rebuilt only for a new catalog; these are the id and title pairs each cell reads by index.
    val items = remember(catalog) { catalog.platforms.map { it.id to it.title } }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(RetroBg)
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(start = 16.dp, top = 10.dp, end = 16.dp),
    ) {
        MobileRetroTitle(title = "Jogos", subtitle = "Escolha um console")
        Spacer(Modifier.height(10.dp))
        // The PC games entry is a full-width button above the grid here, not a card in it.
        RetroButton(text = "Jogos PC", modifier = Modifier.fillMaxWidth(), onClick = onPcGames)
        Spacer(Modifier.height(14.dp))
        // Two columns, with bottom padding that leaves room for the mobile bottom bar.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = MobileBottomBarSpace),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The item content is built from the pairs, the counts read in this composition and
            // the guarded callback, so a new counts map builds it again.
            @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
            items(
                count = items.size,
                contentType = MobileRetroPlatformsContentType(MobileRetroPlatformsNullKey, items),
                itemContent = MobileRetroPlatformsItem(items, counts.value, onPlatform)
                    as @Composable LazyGridItemScope.(Int) -> Unit,
            )
        }
    }
}

/**
 * A platform's ROMs, 40 a page: the next page loads as the grid nears its end while the catalog
 * says more follow. Multi-disc PS1 games show as one entry whose disc is picked before playing.
 * [onGame] gets the slug the retro player opens.
 */
@Composable
fun RetroRomsScreen(
    platformId: String,
    catalog: RetroCatalog,
    store: IptvSessionStore,
    onGame: (String) -> Unit,
    onLogout: () -> Unit,
) {
    // Keyed on platformId: another platform starts over with an empty list at page 1, no next
    // page, no error and loading set.
    val games = remember(platformId) { mutableStateOf<List<RetroGame>>(emptyList()) }
    val page = remember(platformId) { mutableIntStateOf(1) }
    val hasNext = remember(platformId) { mutableStateOf(false) }
    val loading = remember(platformId) { mutableStateOf(true) }
    val error = remember(platformId) { mutableStateOf<String?>(null) }
    val discChoice = remember { mutableStateOf<List<RetroDisc>?>(null) }
    // Keyed on platform and page number. A new key cancels a load still running, and a page bump
    // runs the next load.
    LaunchedEffect(platformId, page.intValue) { loadRetroPage(catalog, platformId, page, games, hasNext, loading, error) }
    // Grouped by disc so a multi-disc game shows as one entry; it is regrouped only when the list
    // itself changes.
    val entries = remember(games.value) { RetroDiscs.group(games.value) }
    // Falls back to the raw id when the catalog lists no platform with it.
    val title = catalog.platforms.firstOrNull { it.id == platformId }?.title ?: platformId
    // A multi-disc game asks for its disc; any other game opens at once.
    val openSlug: (String) -> Unit = { slug ->
        val discs = RetroDiscs.discsFor(slug)
        if (discs.size > 1) discChoice.value = discs else onGame(slug)
    }
    if (LocalIsPhone.current) {
        MobileRetroRoms(title, entries, page, hasNext, loading, error, openSlug)
    } else {
        // The TV grid hands back a game, and only its slug goes on to openSlug.
        TvRetroRoms(title, entries, store, page, hasNext, loading, error, { game -> openSlug(game.slug) }, onLogout)
    }
    // Choosing a disc clears the picker before onGame runs, while dismissing only clears it.
    discChoice.value?.let { discs ->
        DiscPickerDialog(discs = discs, onDisc = { slug -> discChoice.value = null; onGame(slug) }, onDismiss = { discChoice.value = null })
    }
}

/**
 * Loads the page [page] holds: the first replaces the list, a later one adds its games. A failed
 * load keeps what was shown, stops the paging and says why.
 */
private suspend fun loadRetroPage(
    catalog: RetroCatalog,
    platformId: String,
    page: MutableIntState,
    games: MutableState<List<RetroGame>>,
    hasNext: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    // Read once, so this whole run works on one page number; a change to the page starts a new run
    // and cancels this one.
    val number = page.intValue
    loading.value = true
    try {
        val result = catalog.games(platformId, number)
        // Page 1 replaces the list, and later pages append and drop repeated slugs, keeping the
        // first copy. Example: with A and B shown, page 2 returning B and C gives A, B, C.
        games.value = if (number == 1) result.games else (games.value + result.games).distinctBy { it.slug }
        hasNext.value = result.hasNext
        error.value = null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Paging stops, so nearing the end asks for no further page. The games already shown stay,
        // and the message falls back to a fixed text when the exception has none.
        hasNext.value = false
        error.value = e.message ?: "Não foi possível carregar os jogos."
    } finally {
        loading.value = false
    }
}

/** True once the grid shows one of its last rows, so the next page is asked for before the end. */
@Composable
private fun rememberNearEnd(gridState: LazyGridState): State<Boolean> = remember(gridState) {
    // Derived from the layout info, so readers are only notified when the result flips, not on
    // every scroll. While more pages follow, the loading row counts as an item too. With 40 games
    // plus that row there are 41 items, so a last visible index of 35 gives true and 34 gives
    // false. An empty grid never counts as near.
    derivedStateOf {
        val info = gridState.layoutInfo
        val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
        info.totalItemsCount > 0 && last >= info.totalItemsCount - 6
    }
}

/**
 * Paging here only reads the shared states and passes them on; the loading itself happens in the
 * screen above.
 */
@Composable
private fun TvRetroRoms(
    title: String,
    entries: List<RetroGameEntry>,
    store: IptvSessionStore,
    page: MutableIntState,
    hasNext: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    openGame: (RetroGame) -> Unit,
    onLogout: () -> Unit,
) {
    val gridState = rememberLazyGridState()
    val nearEnd = rememberNearEnd(gridState)
    val focusedGame = remember { mutableStateOf<RetroGame?>(null) }
    val firstGameFocus = remember { FocusRequester() }
    val firstShown = entries.isNotEmpty()
    // Keyed on the grid state, so one collector runs for this layout's life; it is handed nearEnd,
    // hasNext, loading and the page.
    LaunchedEffect(gridState) { loadNextPageNearEnd(nearEnd, hasNext, loading, page) }
    // The first game takes the focus once the first page is in.
    LaunchedEffect(firstShown) {
        // Keyed on whether any entry exists, so it fires when the list goes from empty to filled,
        // not on each later page.
        if (firstShown) requestFocusLater(firstGameFocus)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(RetroBg)
            .padding(start = 32.dp, end = 28.dp, top = 14.dp),
    ) {
        IptvHeader(
            title = title,
            expiresAtSeconds = store.session.value?.expiresAtSeconds ?: 0L,
            onRefresh = {},
            onLogout = onLogout,
        )
        Spacer(Modifier.height(12.dp))
        Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            // Null before any card has focus, which draws the prompt instead of details.
            RetroGameDetails(game = focusedGame.value, modifier = Modifier.width(280.dp))
            Box(Modifier.weight(1f).fillMaxSize()) {
                RetroRomsGrid(
                    entries = entries,
                    gridState = gridState,
                    columns = GridCells.Adaptive(132.dp),
                    hasNext = hasNext.value,
                ) {
                    // Built from the entries, the first game's requester, the focused-game state
                    // and openGame. It is invoked per index with the grid's item scope as
                    // receiver.
                    val item = RetroRomsGridItem(entries, entries, firstGameFocus, focusedGame, openGame)
                    items(
                        count = entries.size,
                        contentType = RetroRomsItemContentType(RetroRomsNullItemKey, entries),
                        itemContent = { index -> with(item) { invoke(index) } },
                    )
                }
                // Laid over the top of the grid area and drawn only for an empty list or an error,
                // so a failed later page shows its message over the games.
                RetroRomsStatus(entries.isEmpty(), loading.value, error.value, Modifier.align(Alignment.TopStart))
            }
        }
    }
}

@Composable
private fun MobileRetroRoms(
    title: String,
    entries: List<RetroGameEntry>,
    page: MutableIntState,
    hasNext: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    openSlug: (String) -> Unit,
) {
    val gridState = rememberLazyGridState()
    val nearEnd = rememberNearEnd(gridState)
    // The tapped game; while it is set, a dialog shows its details and a Jogar button.
    val selected = remember { mutableStateOf<RetroGame?>(null) }
    // The phone grid shows each entry's main game. Its slug goes to openSlug, which brings up the
    // disc picker for a multi-disc game.
    val games = remember(entries) { entries.map { it.main } }
    // Same near-end paging as on TV, driven by this layout's own grid state.
    LaunchedEffect(gridState) { loadNextPageNearEnd(nearEnd, hasNext, loading, page) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(RetroBg)
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(start = 16.dp, top = 10.dp, end = 16.dp),
    ) {
        MobileRetroTitle(title = title, subtitle = "Toque num jogo para ver e jogar")
        Spacer(Modifier.height(10.dp))
        Box(Modifier.fillMaxSize()) {
            // Three fixed columns, with bottom padding for the mobile bottom bar.
            RetroRomsGrid(entries, gridState, GridCells.Fixed(3), hasNext.value, PaddingValues(bottom = MobileBottomBarSpace)) {
                @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
                items(
                    count = games.size,
                    contentType = MobileRetroRomsContentType(MobileRetroRomsNullKey, games),
                    itemContent = MobileRetroRomsItem(games, selected) as @Composable LazyGridItemScope.(Int) -> Unit,
                )
            }
            RetroRomsStatus(entries.isEmpty(), loading.value, error.value, Modifier.align(Alignment.TopStart))
        }
    }
    selected.value?.let { game ->
        Dialog(onDismissRequest = { selected.value = null }) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(RetroCard)
                    .padding(16.dp),
            ) {
                RetroGameDetails(game = game, modifier = Modifier.fillMaxWidth())
                Spacer(Modifier.height(12.dp))
                // Clears the selection first so the dialog closes, then opens the game through
                // OpenRetroGameAction with the slug callback.
                RetroButton(
                    text = "Jogar",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { selected.value = null; OpenRetroGameAction(openSlug, game).invoke() },
                )
            }
        }
    }
}

/** The ROMs grid with its trailing "loading more" row while the catalog has more pages. */
@Composable
private fun RetroRomsGrid(
    entries: List<RetroGameEntry>,
    gridState: LazyGridState,
    columns: GridCells,
    hasNext: Boolean,
    contentPadding: PaddingValues = PaddingValues(bottom = 24.dp),
    content: androidx.compose.foundation.lazy.grid.LazyGridScope.() -> Unit,
) {
    LazyVerticalGrid(
        columns = columns,
        state = gridState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        content()
        // The loading row spans a whole line and shows only while more pages follow and some
        // entries exist. It counts toward totalItemsCount, which the near-end check reads.
        if (hasNext && entries.isNotEmpty()) {
            item(
                span = { GridItemSpan(maxLineSpan) },
                content = singletonContent<@Composable LazyGridItemScope.() -> Unit>(`ComposableSingletons$RetroScreensKt`.`lambda$-1738439423`),
            )
        }
    }
}

/** What stands where the grid is empty: the first load, the reason it failed, or that the platform has no games. */
@Composable
private fun RetroRomsStatus(empty: Boolean, loading: Boolean, error: String?, modifier: Modifier) {
    // Checked in order: an error always shows, in a larger size when the grid is empty. Without an
    // error, text shows only for an empty grid, so a later page loading shows nothing here.
    when {
        error != null && empty -> Text(text = error, color = RetroError, fontSize = 14.sp, modifier = modifier.padding(12.dp))
        error != null -> Text(text = error, color = RetroError, fontSize = 12.sp, modifier = modifier.padding(12.dp))
        empty && loading -> Text(text = "Carregando jogos…", color = RetroMuted, fontSize = 14.sp, modifier = modifier.padding(12.dp))
        empty -> Text(text = "Nenhum jogo neste console.", color = RetroMuted, fontSize = 14.sp, modifier = modifier.padding(12.dp))
    }
}

/** Cover, title and the facts the catalog gives of a game (the focused one on TV, the tapped one on a phone). */
@Composable
private fun RetroGameDetails(game: RetroGame?, modifier: Modifier) {
    Column(modifier) {
        // With no game only the prompt is drawn and the column ends early.
        if (game == null) {
            Text(text = "Selecione um jogo", color = RetroMuted, fontSize = 14.sp)
            return@Column
        }
        AsyncImage(
            model = game.cover,
            contentDescription = game.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.78f)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFF141418)),
        )
        Spacer(Modifier.height(10.dp))
        Text(text = game.title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // Blank facts are dropped before joining, so a game with only a year shows it alone
        // without separators.
        val facts = listOf(game.year, game.genre, game.fileSize).filter { it.isNotBlank() }.joinToString("  •  ")
        if (facts.isNotEmpty()) Text(text = facts, color = RetroMuted, fontSize = 12.sp)
        if (game.description.isNotBlank()) {
            Spacer(Modifier.height(6.dp))
            Text(text = game.description, color = RetroText, fontSize = 12.sp, maxLines = 6, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** TV card of one ROM entry: its cover and title; focusing it shows its details, clicking opens it. */
@Composable
internal fun GameCard(game: RetroGame, modifier: Modifier, onFocus: () -> Unit, onClick: () -> Unit) {
    // Tracks focus only to draw the white border and the white title.
    val focused = remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { state ->
                focused.value = state.isFocused
                // Focus alone reports the game, so moving across the grid updates the details pane
                // without a click.
                if (state.isFocused) onFocus()
            }
            .clickable(onClick = onClick),
    ) {
        AsyncImage(
            model = game.cover,
            contentDescription = game.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.78f)
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFF141418))
                .border(2.dp, if (focused.value) Color.White else Color.Transparent, RoundedCornerShape(10.dp)),
        )
        Text(
            text = game.title,
            modifier = Modifier.padding(top = 6.dp),
            color = if (focused.value) Color.White else RetroText,
            fontSize = 12.sp,
            lineHeight = 15.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** TV card of one platform: its name and, when known, how many games it has. */
@Composable
internal fun ConsoleCard(id: String, title: String, romCount: Int?, modifier: Modifier, onClick: () -> Unit) {
    // Focus inverts the card: white fill, black title and dark gray count.
    val focused = remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(120.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(if (focused.value) Color.White else RetroCard)
            .onFocusChanged { focused.value = it.isFocused }
            .clickable(onClick = onClick)
            .padding(18.dp),
        verticalArrangement = Arrangement.Bottom,
    ) {
        Text(text = title, color = if (focused.value) Color.Black else Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        // Shows the count, or the uppercased id while none is known.
        Text(text = romCountLabel(id, romCount), color = if (focused.value) Color.DarkGray else RetroMuted, fontSize = 13.sp)
    }
}

/** Phone card of one platform (see [ConsoleCard]). */
@Composable
internal fun MobileConsoleCard(id: String, name: String, count: Int?, onClick: () -> Unit) {
    // No focus styling here, unlike the TV card; the count line uses the same label rule.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(96.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(RetroCard)
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.Bottom,
    ) {
        Text(text = name, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(text = romCountLabel(id, count), color = RetroMuted, fontSize = 12.sp)
    }
}

/** "N jogos", or the platform id while the ROM API gave no count. */
private fun romCountLabel(id: String, count: Int?): String =
    if (count != null) "$count jogos" else id.uppercase()

/** The discs of a multi-disc game; one opens that disc in the player. */
@Composable
private fun DiscPickerDialog(discs: List<RetroDisc>, onDisc: (String) -> Unit, onDismiss: () -> Unit) {
    val firstDisc = remember { FocusRequester() }
    // discPickerFocusAfterDelay is handed the first disc's requester once, when the dialog first
    // composes.
    LaunchedEffect(Unit) { discPickerFocusAfterDelay(firstDisc) }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .width(360.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(RetroCard)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The title comes from the first disc's game via first(), which needs at least one
            // disc; openSlug opens the picker only for more than one.
            Text(text = RetroDiscs.baseTitle(discs.first().game.title), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(text = "Escolha o disco", color = RetroMuted, fontSize = 13.sp)
            // Only the first disc's button takes the requester that the effect above focuses.
            discs.forEachIndexed { index, disc ->
                RetroButton(
                    text = "Disco ${disc.number}",
                    modifier = (if (index == 0) Modifier.focusRequester(firstDisc) else Modifier).fillMaxWidth(),
                    onClick = { onDisc(disc.game.slug) },
                )
            }
        }
    }
}

/**
 * Focus turns the translucent fill white and the text black.
 */
@Composable
private fun RetroButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    val focused = remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(if (focused.value) Color.White else Color(0x22FFFFFF))
            .onFocusChanged { focused.value = it.isFocused }
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, color = if (focused.value) Color.Black else Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Phone title row: a back chevron (the activity's back) and the title over its subtitle. */
@Composable
private fun MobileRetroTitle(title: String, subtitle: String) {
    val context = LocalContext.current
    // Gone back it goes back no more: a second tap, taken while the page still shows over the one coming back, went back
    // from that one too.
    val left = remember { mutableStateOf(false) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The flag is set before the cast, so with a context that is not a ComponentActivity this
        // tap and later ones do nothing. Otherwise back goes through the activity's dispatcher.
        Box(
            modifier = Modifier
                .size(42.dp)
                .clip(RoundedCornerShape(21.dp))
                .clickable { if (!left.value) { left.value = true; (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() } },
            contentAlignment = Alignment.Center,
        ) {
            Text(text = "‹", color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Bold)
        }
        Column(Modifier.weight(1f)) {
            Text(text = title, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            Text(text = subtitle, color = RetroMuted, fontSize = 13.sp)
        }
    }
}
