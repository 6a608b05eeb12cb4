package com.sysalin.tv.ui.screens.mobile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvLiveSettings
import com.sysalin.tv.core.iptv.ParentalControl
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.iptv.groupLiveChannels
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.ui.navigation.IptvNavViewModel
import com.sysalin.tv.ui.screens.iptv.IptvRefreshEffect
import com.sysalin.tv.ui.screens.iptv.SearchCatalogCache
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import java.io.IOException

/**
 * Catálogo IPTV do mobile. Sem categoria selecionada mostra o hero (exceto canais), os chips e as
 * linhas por categoria; com uma categoria selecionada mostra a grade dos itens dela.
 */
@Composable
fun MobileCatalogScreen(
    kind: IptvKind,
    initialCategory: String? = null,
    onSearch: (() -> Unit)? = null,
    onItemClick: (IptvItem, String) -> Unit,
) {
    val context = LocalContext.current
    val navVm: IptvNavViewModel = hiltViewModel()
    val repo = navVm.repository
    val session by navVm.sessionStore.session.collectAsState()
    val scope = rememberCoroutineScope()
    val sessionKey = session?.activeServerKey

    var categories by remember(kind, sessionKey) { mutableStateOf<List<IptvCategory>>(emptyList()) }
    val selectedState = rememberSaveable(kind.name, sessionKey) { mutableStateOf(initialCategory) }
    var selected by selectedState
    var error by remember(kind) { mutableStateOf<String?>(null) }
    val reloadState = remember(kind, sessionKey) { mutableIntStateOf(0) }
    var reload by reloadState
    val adultHidden by ParentalControl.adultHidden.collectAsState()
    val catalogVersion by repo.catalogVersion.collectAsState()
    val groupVariants by IptvLiveSettings.groupVariants.collectAsState()

    // Cache própria de itens: uma requisição por categoria, on-demand.
    val itemsByCategory = remember(kind, sessionKey, reload, catalogVersion, groupVariants) {
        mutableStateMapOf<String, List<IptvItem>>()
    }
    val failed = remember(kind, sessionKey, reload, catalogVersion, groupVariants) {
        mutableStateMapOf<String, Boolean>()
    }
    // Metas completas (sinopse/backdrop/logo), por id do item.
    val metas = remember(kind, sessionKey) { mutableStateMapOf<String, Meta?>() }
    val heroExtras = remember(kind, sessionKey) { mutableStateMapOf<String, String>() }
    val heroDetails = remember(kind, sessionKey) { mutableStateMapOf<String, String>() }
    val loadedForAll = remember(kind, sessionKey) { mutableSetOf<String>() }
    val liveLogo by navVm.panelApi.liveLogo.collectAsState()

    fun findCategoryOf(itemId: String): String? =
        itemsByCategory.entries.firstOrNull { (_, list) -> list.any { it.id == itemId } }?.key

    fun open(item: IptvItem, categoryId: String) = mobileCatalogScreenOpen(onItemClick, item, categoryId)

    IptvRefreshEffect(sessionKey) { reload++ }

    LaunchedEffect(kind, sessionKey, reload, adultHidden, catalogVersion, groupVariants) {
        // Without permission nothing is fetched and the body shows the unavailable message, so
        // categories stays empty.
        if (!repo.permits(kind)) return@LaunchedEffect
        error = null
        try {
            categories = repo.categories(kind, reload > 0)
            // Clears a selection, including a restored or initial one, whose id is not in the new
            // list, falling back to the rows view instead of an empty grid.
            if (selected != null && selected !in categories.map { it.id }) selected = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error = e.message ?: "Não foi possível obter categorias."
        }
    }

    val firstCategory = categories.firstOrNull()?.id
    // Loads the first category even before its row is composed, so the hero, which draws from the
    // first non-empty category, can appear early.
    LaunchedEffect(firstCategory, reload, adultHidden, catalogVersion, groupVariants) {
        if (firstCategory != null) load(itemsByCategory, repo, kind, failed, reloadState, firstCategory)
    }

    // Hero: primeiros itens da primeira categoria com conteúdo (não usado em canais).
    val heroItems = if (kind != IptvKind.LIVE) {
        // Takes up to 6 items from the first category, in list order, whose loaded items are
        // non-empty. Categories not yet loaded or loaded empty are skipped.
        categories.firstNotNullOfOrNull { c -> itemsByCategory[c.id]?.takeIf { it.isNotEmpty() } }?.take(6)
            ?: emptyList()
    } else {
        emptyList()
    }
    val heroPreviews = heroItems.map { it.toPreview(kind, metas[it.id]) }

    val onItemShown: (MetaPreview) -> Unit = { preview ->
        scope.launch {
            loadItemTrailers(metas, preview, heroExtras, loadedForAll, context, navVm, repo, heroDetails)
        }
    }

    BackHandler(enabled = selected != null) { selected = null }

    val listState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    // A return restores the grid's scroll before its category's items are loaded again (the loading cell clamps it); it is applied once they are.
    // So does a reload's (back from Home, every five minutes, Atualizar): it empties the items, the grid's place is taken as they go.
    var restoredGrid by remember(itemsByCategory) { mutableStateOf(selected?.let { Triple(it, gridState.firstVisibleItemIndex, gridState.firstVisibleItemScrollOffset) }) }
    // So does the rows' (the list without categories clamps it, a row still loading is only its title): it is applied once the row it starts in is loaded, and again on each layout while a row shown is loading.
    // A reload's too: the rows it empties are only their titles while they load again.
    var restoredRows by remember(itemsByCategory) { mutableStateOf(if (selected == null && listState.firstVisibleItemIndex + listState.firstVisibleItemScrollOffset > 0) listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset else null) }
    LaunchedEffect(categories, itemsByCategory) {
        val (index, offset) = restoredRows?.takeIf { categories.isNotEmpty() } ?: return@LaunchedEffect
        restoredRows = null
        categories.getOrNull(index - 2)?.let { load(itemsByCategory, repo, kind, failed, reloadState, it.id) }
        listState.scrollToItem(index, offset)
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.any { shown -> categories.any { it.id == shown.key && !itemsByCategory.containsKey(it.id) && failed[it.id] != true } } }
            .takeWhile { it }.collect { listState.requestScrollToItem(index, offset) }
        listState.requestScrollToItem(index, offset)
    }
    val density = LocalDensity.current
    // True while the list is at its first item and scrolled less than 260dp, so the hero can react
    // when it is mostly off screen.
    val heroVisible by remember {
        derivedStateOf {
            listState.firstVisibleItemIndex == 0 &&
                listState.firstVisibleItemScrollOffset < with(density) { 260.dp.toPx() }
        }
    }
    // Opacidade da barra do topo: transparente sobre o hero, opaca após rolar 300dp.
    val topBarAlpha by remember(selected, heroPreviews.isEmpty()) {
        derivedStateOf {
            // With a hero at the top, alpha grows linearly with scroll: at 150dp of offset over a
            // 300dp range it is 0.5. Past the first item, or with no hero or with a category
            // selected, the bar is fully opaque.
            if (selected == null && heroPreviews.isNotEmpty() && listState.firstVisibleItemIndex <= 0) {
                (listState.firstVisibleItemScrollOffset / with(density) { 300.dp.toPx() }).coerceIn(0f, 1f)
            } else {
                1f
            }
        }
    }

    Box(Modifier.fillMaxSize().background(MobileBackground)) {
        when {
            !repo.permits(kind) -> Text(
                "Acesso a ${kind.label.lowercase()} indisponível nesta conta.",
                modifier = Modifier.align(Alignment.Center).padding(24.dp),
                color = Color(0xFFB4B8C2),
            )

            selected == null -> LazyColumn(Modifier.fillMaxSize(), state = listState) {
                if (heroPreviews.isNotEmpty()) {
                    item(key = "hero") {
                        MobileHero(
                            heroPreviews,
                            heroExtras,
                            heroDetails,
                            heroVisible,
                            onItemShown,
                            { p ->
                                heroItems.firstOrNull { it.id == p.id }?.let { item ->
                                    open(item, findCategoryOf(item.id) ?: firstCategory ?: "")
                                }
                            },
                            { p ->
                                heroItems.firstOrNull { it.id == p.id }?.let { item ->
                                    open(item, findCategoryOf(item.id) ?: firstCategory ?: "")
                                }
                            },
                            scrollOffset = {
                                if (listState.firstVisibleItemIndex == 0) listState.firstVisibleItemScrollOffset else 0
                            },
                        )
                    }
                } else {
                    // Sem hero: respiro para o título recolhido não sobrepor conteúdo.
                    item(key = "topSpace", content = MobileCatalogScreenSingletons.getLambda1517532832())
                }
                item(key = "chips") {
                    Box(Modifier.background(MobileBackground)) {
                        CategoryChips(categories, selected) {
                            selected = it
                            // Scrolls the grid to the top so a newly chosen category does not open
                            // at the previous category's scroll position.
                            scope.launch { scrollGridToTop(gridState) }
                        }
                    }
                }
                error?.let {
                    item(key = "error") {
                        Text(it, modifier = Modifier.padding(16.dp), color = Color(0xFFFF8A80))
                    }
                }
                items(categories.size, key = RowItemKey({ it.id }, categories), contentType = RowItemContentType(RowItemsNullKey, categories)) { index ->
                    val category = categories[index]
                    LaunchedEffect(category.id, reload, adultHidden, catalogVersion, groupVariants) {
                        loadCategoryItems(itemsByCategory, repo, kind, failed, reloadState, category)
                    }
                    val rowItems = itemsByCategory[category.id]
                    // A reload (back from Home, every five minutes, Atualizar) empties the row while it loads again, which
                    // clamps its scroll to the first title: its place is taken as it goes and applied once its titles are back.
                    val rowState = rememberLazyListState()
                    val rowPlace = remember(itemsByCategory) { rowState.firstVisibleItemIndex to rowState.firstVisibleItemScrollOffset }
                    LaunchedEffect(rowPlace, rowItems != null) { if (rowItems != null) rowState.scrollToItem(rowPlace.first, rowPlace.second) }
                    // A row is hidden when its load failed or it loaded empty; while still loading
                    // (null) the header shows with an empty row.
                    if (failed[category.id] != true && rowItems?.isEmpty() != true) {
                        Column {
                            Text(
                                category.name,
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                                modifier = Modifier
                                    .clickable { CategorySelectAction(category, selectedState)(); scope.launch { scrollGridToTop(gridState) } }
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                            )
                            LazyRow(
                                state = rowState,
                                contentPadding = PaddingValues(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                            ) {
                                items(rowItems.orEmpty(), key = { it.id }) { item ->
                                    MobileLogoCard(item = item, onClick = ItemOpenAction(item, category.id, onItemClick))
                                }
                            }
                        }
                    }
                }
                item(key = "bottomSpace", content = MobileCatalogScreenSingletons.getLambda1710685581())
            }

            else -> {
                // Grade da categoria selecionada: 2 colunas para canais, 3 para filmes/séries.
                val categoryId = selected!!
                LaunchedEffect(categoryId, reload, adultHidden, catalogVersion, groupVariants) {
                    load(itemsByCategory, repo, kind, failed, reloadState, categoryId)
                }
                val items = itemsByCategory[categoryId]
                LaunchedEffect(categoryId, items != null) {
                    val restored = restoredGrid ?: return@LaunchedEffect
                    if (items == null && restored.first == categoryId) return@LaunchedEffect
                    restoredGrid = null
                    if (restored.first == categoryId) gridState.scrollToItem(restored.second, restored.third)
                }
                LazyVerticalGrid(
                    columns = GridCells.Fixed(if (kind == IptvKind.LIVE) 2 else 3),
                    modifier = Modifier.fillMaxSize(),
                    state = gridState,
                    contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = MobileBottomBarSpace + 24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    item(span = { GridItemSpan(maxLineSpan) }) { Spacer(Modifier.height(8.dp)) }
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        // Top padding keeps the chips below the overlaid top bar, which is opaque
                        // here because a category is selected.
                        Box(Modifier.padding(top = 56.dp)) {
                            CategoryChips(categories, selected, startPadding = 0.dp) {
                                selected = it
                                scope.launch { scrollGridToStart(gridState) }
                            }
                        }
                    }
                    when {
                        // Checks failure first, since a failed load leaves no entry and would
                        // otherwise show as loading indefinitely.
                        failed[categoryId] == true ->
                            item(span = { GridItemSpan(maxLineSpan) }, content = MobileCatalogScreenSingletons.getLambda1871207899())
                        items == null ->
                            item(span = { GridItemSpan(maxLineSpan) }, content = MobileCatalogScreenSingletons.getLambda522180370())
                        items.isEmpty() ->
                            item(span = { GridItemSpan(maxLineSpan) }, content = MobileCatalogScreenSingletons.getLambda600301459())
                        else -> items(
                            count = items.size,
                            key = GridItemKey({ it.id }, items),
                            contentType = GridItemContentType(GridItemsNullKey, items),
                        ) { index -> GridItemContent(items, index, kind, onItemClick, categoryId) }
                    }
                }
            }
        }

        MobileTopBar(liveLogo, topBarAlpha, Modifier.align(Alignment.TopCenter), kind.label) {
            if (onSearch != null) {
                // Once it has opened the search the catalog opens it no more: a second tap, taken while the catalog still
                // shows under the search coming in, stacked a second search (Back showed it again), as on the TV grid.
                val searchOpened = remember { mutableStateOf(false) }
                MobileTopIcon(Icons.Default.Search, "Buscar") { if (!searchOpened.value) { searchOpened.value = true; onSearch() } }
            }
            MobileTopIcon(Icons.Default.Refresh, "Atualizar") {
                // Drops the repository's loaded lists before bumping reload so the following fetches,
                // which also pass true once reload is above 0, go to the source; the saved copies stay
                // for a refresh that fails (offline, server down), as on the TV grid.
                repo.finishCatalogRefresh()
                reload++
            }
        }
    }
}

@Composable
private fun CategoryChips(
    categories: List<IptvCategory>,
    selected: String?,
    startPadding: Dp = 16.dp,
    onSelect: (String?) -> Unit,
) {
    val accent = SysalinTheme.colors.primary
    val listState = rememberLazyListState()
    // Rola até a categoria selecionada (o índice 0 é o chip "Todos").
    LaunchedEffect(selected, categories) {
        val index = categories.indexOfFirst { it.id == selected }
        if (index >= 0) listState.animateScrollToItem(index + 1, scrollOffset = 0)
    }
    LazyRow(
        state = listState,
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 4.dp),
        contentPadding = PaddingValues(horizontal = startPadding),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item(key = "all") { Chip("Todos", selected == null, accent) { onSelect(null) } }
        val chip = CategoryChipsItemContent(categories, selected, accent, onSelect)
        items(
            count = categories.size,
            key = CategoryChipsKeyFunction({ (it as IptvCategory).id }, categories),
            contentType = CategoryChipsContentTypeFunction(CategoryChipsNullKey, categories),
        ) { i -> chip(this, i) }
    }
}

@Composable
internal fun Chip(label: String, selected: Boolean, accent: Color, onClick: () -> Unit) {
    val shape = RoundedCornerShape(18.dp)
    Text(
        label,
        color = if (selected) Color.Black else Color.White,
        fontSize = 13.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        maxLines = 1,
        modifier = Modifier
            .clip(shape)
            .background(if (selected) Color.White else Color.White.copy(alpha = 0.08f))
            .border(1.dp, if (selected) Color.White else Color.White.copy(alpha = 0.14f), shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
    )
}

internal fun IptvItem.toPreview(kind: IptvKind, meta: Meta?): MetaPreview {
    // Maps each kind to a content type; live channels also get a landscape poster shape.
    val type = when (kind) {
        IptvKind.MOVIE -> ContentType.MOVIE
        IptvKind.SERIES -> ContentType.SERIES
        IptvKind.LIVE -> ContentType.CHANNEL
    }
    return MetaPreview(
        id = id,
        type = type,
        name = name,
        poster = image,
        posterShape = if (kind == IptvKind.LIVE) PosterShape.LANDSCAPE else PosterShape.POSTER,
        background = meta?.background?.takeIf { !it.isBlank() } ?: image,
        logo = meta?.logo,
        description = meta?.description,
        releaseInfo = meta?.releaseInfo ?: year,
        imdbRating = meta?.imdbRating ?: rating,
        genres = meta?.genres ?: emptyList(),
    )
}

// Returns at once when the category is already cached, so the several effects that call load
// for the same id cost one request. A failed load leaves no cache entry, so a later trigger
// retries it; a retry that loads clears the failed flag.
internal suspend fun load(
    itemsByCategory: SnapshotStateMap<String, List<IptvItem>>,
    repo: XtreamRepository,
    kind: IptvKind,
    failed: SnapshotStateMap<String, Boolean>,
    reload: MutableIntState,
    categoryId: String,
) {
    if (itemsByCategory.containsKey(categoryId)) return
    try {
        // Passes true as the third argument only after a refresh (reload > 0); on first
        // composition reload is 0 and false is passed.
        // A refresh that fails (offline, server down) shows the saved titles, as before it.
        val items = try { repo.items(kind, categoryId, reload.intValue > 0) } catch (e: IOException) { if (reload.intValue > 0) repo.items(kind, categoryId) else throw e }
        // The titles a reload brought reach the search prepared before it, without moving the catalog version (the rows would be fetched again).
        if (reload.intValue > 0) SearchCatalogCache.drop(kind)
        // For live channels each variant group becomes a single entry: the group's preferred
        // item, renamed to the group name. Ids in the cache are therefore those of the
        // preferred items.
        itemsByCategory[categoryId] = if (kind == IptvKind.LIVE) {
            // Canais: uma entrada por grupo de variantes, com o nome do grupo.
            groupLiveChannels(items).map { group -> group.preferred.copy(name = group.name) }
        } else {
            items
        }
        failed.remove(categoryId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        failed[categoryId] = true
    }
}

/** Opens an item of the catalog in the category it was picked from. */
internal fun mobileCatalogScreenOpen(onItemClick: (IptvItem, String) -> Unit, item: IptvItem, categoryId: String) =
    onItemClick(item, categoryId)
