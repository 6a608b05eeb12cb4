package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import android.os.SystemClock
import android.view.ViewConfiguration
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.core.iptv.IptvFavorites
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvLiveSettings
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.core.iptv.ParentalControl
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.iptv.groupLiveChannels
import com.sysalin.tv.ui.navigation.IptvNavViewModel
import com.sysalin.tv.ui.screens.mobile.MobileCatalogScreen
import com.sysalin.tv.ui.screens.mobile.MobileLiveScreen
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.cancellation.CancellationException

/**
 * States of the OK key on a grid item: not pressed, pressed but not yet held, and held past the
 * first repeat.
 */
private const val OK_IDLE = 0
private const val OK_DOWN = 1
private const val OK_HELD = 2

/** Tela reutilizada para filmes, series e TV ao vivo. */
@Composable
fun IptvCatalogScreen(
    kind: IptvKind,
    repository: XtreamRepository,
    sessionStore: IptvSessionStore,
    initialCategoryId: String? = null,
    // Id do canal do qual tocava ao voltar da reprodução — foca ele na lista
    initialChannelId: String? = null,
    // Celular so: botao de voltar no cabecalho
    onBack: (() -> Unit)? = null,
    onItemClick: (IptvItem, String) -> Unit
) {
    // Live on TV uses its own screen, and phones get the mobile screens. The grid below serves
    // only movies and series on TV.
    if (kind == IptvKind.LIVE && !LocalIsPhone.current) {
        TvLiveScreen(initialCategoryId, initialChannelId, onItemClick)
        return
    }
    if (LocalIsPhone.current) {
        if (kind == IptvKind.LIVE) {
            MobileLiveScreen(initialCategoryId, initialChannelId, onItemClick)
        } else {
            MobileCatalogScreen(kind, initialCategoryId, onBack, onItemClick)
        }
        return
    }

    val scope = rememberCoroutineScope()
    val session by sessionStore.session.collectAsState()
    val activeKey = session?.activeServerKey
    // Keyed on the active server, so switching servers starts from an empty list instead of
    // showing the previous server's categories.
    val categoriesState = remember(kind, activeKey) { mutableStateOf<List<IptvCategory>>(emptyList()) }
    var categories by categoriesState
    // Retorno do player preenche a categoria aberta; chaveado pelo tipo para
    // nao reter a do tipo anterior ao trocar de aba
    val selectedState = rememberSaveable(kind.name, activeKey, initialCategoryId) {
        mutableStateOf(initialCategoryId)
    }
    var selected by selectedState
    // Keyed on the selection, so a new category starts empty and therefore shows the loading text.
    var content by remember(activeKey, kind, selected) { mutableStateOf<List<IptvItem>>(emptyList()) }
    var categoriesLoading by remember(kind) { mutableStateOf(true) }
    var contentLoading by remember(kind) { mutableStateOf(false) }
    val errorState = remember(kind) { mutableStateOf<String?>(null) }
    var error by errorState
    // Versao de recarga; incrementar refaz categorias e conteudos
    var reload by remember(activeKey, kind) { mutableIntStateOf(0) }
    val adultHidden by ParentalControl.adultHidden.collectAsState()
    val catalogVersion by repository.catalogVersion.collectAsState()
    // Agrupamento de variantes dos canais ao vivo; muda listas e contagens
    val groupVariants by IptvLiveSettings.groupVariants.collectAsState()
    // Ultima versao de recarga aplicada aos conteudos; se diferir, forca atualizacao
    var lastItemsReload by remember(activeKey, kind) { mutableIntStateOf(0) }
    // Id categoria → qtd de itens
    val categoryCounts = remember(activeKey, kind) { mutableStateMapOf<String, Int>() }
    val colors = SysalinTheme.colors
    val firstCategoryFocus = remember(kind) { FocusRequester() }
    // Foco no canal que tocava ao voltar da reprodução
    val returnChannelFocus = remember(initialChannelId) { FocusRequester() }
    // The title opened last (saved): back from its page it takes the focus again, once its list is loaded.
    val openedIdState = rememberSaveable(kind.name, activeKey) { mutableStateOf<String?>(null) }
    val returnItemId = remember { mutableStateOf(openedIdState.value) }
    val openAndRemember: (IptvItem, String) -> Unit = remember(onItemClick) {
        { item, categoryId -> openedIdState.value = item.id; onItemClick(item, categoryId) }
    }
    val searchOpened = remember { mutableStateOf(false) }
    val categoryListState = rememberLazyListState()
    val contentGridState = rememberLazyGridState()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Favoritos vêm do ViewModel de navegação IPTV
    val navViewModel: IptvNavViewModel = hiltViewModel()
    val favorites = navViewModel.favorites
    val favoriteIds by favorites.ids.collectAsState()
    // HashSet para checar favoritos sem percorrer a lista a cada item
    val favoriteSet = remember(favoriteIds) { favoriteIds.toHashSet() }

    // Categorias virtuais entram no topo do painel esquerdo
    val categoriesWithSpecial = remember(categories) {
        if (categories.isEmpty()) {
            emptyList()
        } else {
            // Virtual entries are added only when real categories exist, so an empty account shows
            // an empty panel.
            listOf(IptvCategory("__todos__", "Todos"), IptvCategory("__favoritos__", "Favoritos")) + categories
        }
    }

    val liveGroups = remember(content, kind, groupVariants) {
        if (kind == IptvKind.LIVE) groupLiveChannels(content, groupVariants) else emptyList()
    }
    // No ao vivo cada grupo aparece uma vez, com o nome do grupo
    val visible = remember(content, kind, liveGroups) {
        // Each group shows its preferred variant renamed to the group name. Ids, and therefore
        // focus and favorites, follow the preferred variant.
        if (kind == IptvKind.LIVE) liveGroups.map { it.preferred.copy(name = it.name) } else content
    }
    // Id do canal exibido → ids de todas as variantes do grupo
    val aliasesById = remember(liveGroups) {
        // Keyed by the preferred variant's id, the same id the grid items carry. Empty outside
        // live.
        liveGroups.associate { it.preferred.id to it.variants.map { variant -> variant.id } }
    }

    IptvRefreshEffect(activeKey) { reload++ }

    LaunchedEffect(kind, activeKey, reload, adultHidden, catalogVersion) {
        if (!repository.permits(kind)) return@LaunchedEffect
        // The spinner shows only while nothing is listed yet. A refresh keeps the old categories
        // on screen until the new ones arrive.
        categoriesLoading = categories.isEmpty()
        error = null
        try {
            // Any reload after the first (counter above zero) asks the repository to refresh
            // instead of serving cached categories.
            categories = repository.categories(kind, reload > 0)
            if (categories.isEmpty()) {
                selected = null
            } else if (
                selected !in categories.map { it.id } && !XtreamRepository.isVirtualCategory(selected)
            ) {
                selected = "__todos__"
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (isActive) error = e.message ?: "Não foi possível obter categorias."
        } finally {
            // A load replaced by a newer one (server switched while a list still downloads) leaves its error and flag alone.
            if (isActive) categoriesLoading = false
        }
    }

    // A category whose titles failed, picked again, reads them again (the pick changed nothing, the error stayed).
    val retries = remember { mutableIntStateOf(0) }
    // Trocar de categoria ou recarregar refaz os conteudos
    LaunchedEffect(
        kind, selected, activeKey, reload, adultHidden, catalogVersion,
        if (selected == "__favoritos__") favoriteIds else null, retries.intValue
    ) {
        // Nothing selected (a switched-to server's list not read yet, or failed): nothing loads, whatever a replaced load left.
        val category = selected ?: run { contentLoading = false; return@LaunchedEffect }
        // Same rule as for categories: the loading text appears only when there is no content to
        // show.
        contentLoading = content.isEmpty()
        error = null
        // A refresh is requested only on the first content load after the reload counter changes.
        // Plain category switches reuse cached items.
        val isRefresh = lastItemsReload != reload
        lastItemsReload = reload
        try {
            content = repository.items(kind, category, isRefresh)
            // The titles a reload brought reach the search prepared before it (its catalog follows the version).
            if (isRefresh) repository.catalogReloaded()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (isActive) error = e.message ?: "Não foi possível obter conteúdos."
        } finally {
            // A load replaced by a newer one (another category picked while this one still reads) leaves its error and flag alone.
            if (isActive) contentLoading = false
        }
    }

    LaunchedEffect(kind, categories, activeKey, reload, adultHidden, catalogVersion, groupVariants, retries.intValue) {
        // Counts are cleared before refetching, so figures from another server, kind or filter
        // never linger.
        categoryCounts.clear()
        // With no categories there is nothing to label, and the virtual entries are not shown
        // either.
        if (categories.isEmpty()) return@LaunchedEffect
        try {
            // A category the index holds no title of counts 0 (its counts list only the categories that have some).
            categoryCounts.putAll(categories.associate { it.id to 0 } + repository.categoryCounts(kind))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Contagens sao opcionais; sem elas o painel mostra so os nomes
        }
    }

    // Conta os itens de uma categoria virtual (agrupando canais no ao vivo)
    suspend fun countVirtual(categoryId: String) {
        try {
            val list = repository.items(kind, categoryId)
            // Grouping runs off the main thread because the virtual lists can hold the whole
            // catalog.
            categoryCounts[categoryId] = withContext(Dispatchers.Default) {
                (if (kind == IptvKind.LIVE) groupLiveChannels(list, groupVariants) else list).size
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Sem contagem para esta categoria
        }
    }

    // Counted again with the others on a retry (the counts' retry clears them all).
    LaunchedEffect(kind, categories, activeKey, reload, adultHidden, catalogVersion, groupVariants, retries.intValue) {
        if (categories.isNotEmpty()) countVirtual("__todos__")
    }

    LaunchedEffect(kind, categories, activeKey, reload, adultHidden, catalogVersion, favoriteIds, groupVariants, retries.intValue) {
        if (categories.isNotEmpty()) countVirtual("__favoritos__")
    }

    // Contagem da categoria aberta vem da propria lista carregada (again once a reload's counts put the index's figure there)
    LaunchedEffect(kind, selected, content, contentLoading, error, categoryCounts[selected]) {
        val category = selected ?: return@LaunchedEffect
        if (!contentLoading && error == null) {
            categoryCounts[category] = visible.size
        }
    }

    // Keyed on the boolean, so focus jumps to the first category only when the list goes from
    // empty to filled, not on every refresh.
    LaunchedEffect(categories.isNotEmpty()) {
        if (categories.isNotEmpty() && returnItemId.value == null) {
            // Back from the search the list comes back scrolled where it was: the first category is brought into view to take it.
            categoryListState.scrollToItem(0)
            runCatching { firstCategoryFocus.requestFocus() }
        }
    }

    // Focus is requested only once the returned-to channel is present in the loaded content.
    // Before that, no node carries the requester.
    LaunchedEffect(content, initialChannelId) {
        if (initialChannelId != null && content.any { it.id == initialChannelId }) {
            runCatching { returnChannelFocus.requestFocus() }
        }
    }
    // Back from a title's page its card takes the focus once laid out again (the first category if it is gone).
    LaunchedEffect(content, contentLoading, categories.isNotEmpty()) {
        val id = returnItemId.value ?: return@LaunchedEffect
        if (categories.isEmpty() || contentLoading) return@LaunchedEffect
        if (content.any { it.id == id }) {
            snapshotFlow { contentGridState.layoutInfo.visibleItemsInfo.any { it.key == id } }.first { it }
            runCatching { returnChannelFocus.requestFocus() }
        } else {
            runCatching { firstCategoryFocus.requestFocus() }
        }
        returnItemId.value = null
        // Taken back once: a later return (from the search, another root) doesn't wait for it, scrolled away by then.
        openedIdState.value = null
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .padding(start = 32.dp, top = 14.dp, end = 28.dp),
        verticalArrangement = Arrangement.Top
    ) {
        IptvHeader(
            title = kind.label,
            expiresAtSeconds = session?.expiresAtSeconds ?: 0L,
            onRefresh = { reload++ },
            onLogout = {
                repository.clearCache()
                sessionStore.logout()
            },
            // Once it has opened the search the grid opens it no more: a second press, taken while the grid still shows
            // under the search coming in, stacked a second search (Back showed it again).
            trailing = { if (onBack != null) Button(onClick = { if (!searchOpened.value) { searchOpened.value = true; onBack() } }) { Text("Buscar ${kind.label.lowercase()}") } }
        )
        // Troca de servidor quando a sessao tem mais de um
        val servers = session?.servers
        if (servers != null && servers.size > 1) {
            Button(onClick = {
                val current = session!!
                val serverList = current.servers
                val next = (serverList.indexOfFirst { it.key == session!!.activeServerKey } + 1) % serverList.size
                scope.launch { switchIptvServer(repository, serverList, next, errorState) }
            }) { Text("Servidor: ${session?.activeServer?.name ?: "IPTV"}") }
        }
        // Conta de teste: so mostra se o servidor marcar assim
        val account = session?.account
        if (account != null) {
            val flags = buildList {
                if (account.isTrial) add("Conta de teste")
            }
            if (flags.isNotEmpty()) {
                Text(flags.joinToString(" · "), color = colors.textSecondary)
            }
        }
        Spacer(Modifier.height(6.dp))

        // Without permission for this kind, only the notice is shown. The loading effects also
        // return early in this case.
        if (!repository.permits(kind)) {
            Text(
                "Acesso a ${kind.label.lowercase()} indisponível nesta conta.",
                color = colors.textSecondary
            )
            return@Column
        }

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(22.dp),
            verticalAlignment = Alignment.Top
        ) {
            Column(Modifier.width(230.dp).fillMaxHeight()) {
                Text(
                    "CATEGORIAS",
                    color = colors.textSecondary,
                    style = MaterialTheme.typography.titleSmall
                )
                Spacer(Modifier.height(8.dp))
                if (categoriesLoading) Text("Carregando…", color = colors.textSecondary)
                LazyColumn(
                    state = categoryListState,
                    verticalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    val categoryCell = IptvCategoryItemContent(
                        categoriesWithSpecial, categoriesWithSpecial, firstCategoryFocus, colors, selectedState,
                        scope, contentGridState, categoryCounts
                    ) { if (errorState.value != null) retries.intValue++ }
                    items(
                        count = categoriesWithSpecial.size,
                        key = IptvCategoryKeys({ it.id }, categoriesWithSpecial),
                        contentType = IptvCategoryContentTypes(IptvCategoryNullKey, categoriesWithSpecial),
                    ) { index -> categoryCell(this, index) }
                }
            }
            Column(Modifier.weight(1f).fillMaxHeight()) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val colTitle = categoriesWithSpecial
                        .firstOrNull { it.id == selected }?.name ?: "CONTEÚDOS"
                    Text(
                        colTitle,
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.titleSmall
                    )
                    // While loading, the cached count for the category is shown instead of the
                    // size of the list being replaced. It is 0 if no count is known.
                    val count = if (contentLoading) categoryCounts[selected] ?: 0 else visible.size
                    Text(
                        "$count conteúdos · segure OK para favoritar",
                        color = colors.textSecondary,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                Spacer(Modifier.height(8.dp))
                error?.let { Text(it, color = Color(0xFFFF8A80)) }
                if (contentLoading) Text("Carregando conteúdos…", color = colors.textSecondary)
                if (!contentLoading && error == null && visible.isEmpty()) {
                    Text(
                        when {
                            selected != "__favoritos__" -> "Nenhum conteúdo nesta categoria."
                            kind == IptvKind.LIVE ->
                                "Nenhum favorito ainda. Segure OK em um canal para favoritar."
                            else ->
                                "Nenhum favorito ainda. Segure OK em um título ou use “Adicionar à biblioteca” nos detalhes."
                        },
                        color = colors.textSecondary
                    )
                }
                // Instante da ultima rolagem da grade
                val lastScrollAt = remember { AtomicLong(0L) }
                LaunchedEffect(contentGridState) {
                    snapshotFlow { contentGridState.isScrollInProgress }
                        .collect {
                            lastScrollAt.set(SystemClock.uptimeMillis())
                        }
                }
                // Last time the grid moved at all; posters wait until it has been still for a while.
                val gridMovedAt = remember { AtomicLong(0L) }
                LaunchedEffect(contentGridState) { trackGridMovement(contentGridState, gridMovedAt) }
                // Ignora OK logo apos uma rolagem da grade: the press is dropped if it lands within
                // the tap timeout after the grid last reported scrolling, so a key that ends a
                // scroll does not also open whatever item got focus.
                val okItemClick: (IptvItem, String) -> Unit = remember(openAndRemember) {
                    { item, categoryId ->
                        if (SystemClock.uptimeMillis() - lastScrollAt.get() >= ViewConfiguration.getTapTimeout()) {
                            openAndRemember(item, categoryId)
                        }
                    }
                }
                val imageLoader = SingletonImageLoader.get(context)
                val posterHeightPx = with(LocalDensity.current) {
                    (if (kind == IptvKind.LIVE) 92.dp else 155.dp).roundToPx()
                }
                // Pre-carrega os posteres perto da area visivel quando a rolagem para
                LaunchedEffect(contentGridState, visible, posterHeightPx) {
                    PrefetchScrollLoop(
                        contentGridState, 0, visible, repository, kind, imageLoader, context, posterHeightPx
                    ).run()
                }
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    state = contentGridState,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    items(
                        count = visible.size,
                        key = ItemsDefaultKey({ (it as IptvItem).id }, visible),
                        contentType = ItemsDefaultContentType(ItemsDefaultKeyNull, visible),
                    ) { index ->
                        val item = visible[index]
                        val focusedState = remember { mutableStateOf(false) }
                        val focused by focusedState
                        // A plain IntArray keeps the per-item key state across events without a
                        // snapshot write. Changing it never causes recomposition.
                        val okState = remember { IntArray(1) }
                        val gridSettled = remember(item.id) { mutableStateOf(false) }
                        LaunchedEffect(item.id) { GridSettledWaiter(gridMovedAt, gridSettled).run() }
                        val providerFailed = remember(item.id) { mutableStateOf(false) }
                        val tmdbPoster = remember(item.id) { mutableStateOf(repository.knownTmdbPoster(kind, item)) }
                        // Movies whose own image failed fall back to TMDB as well.
                        val needsTmdb = repository.prefersTmdbPoster(kind, item) ||
                            (kind == IptvKind.MOVIE && providerFailed.value)
                        LaunchedEffect(item.id, gridSettled.value, needsTmdb) {
                            TmdbPosterLoader(needsTmdb, repository, kind, item, tmdbPoster, gridSettled).load()
                        }
                        val imageUrl = when {
                            needsTmdb && !tmdbPoster.value.isNullOrEmpty() -> tmdbPoster.value
                            needsTmdb && tmdbPoster.value == null -> null
                            providerFailed.value -> null
                            else -> item.image
                        }
                        val posterRequest = remember(imageUrl) {
                            imageUrl?.let { ImageRequest.Builder(context).data(it).build() }
                        }
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .then(
                                    if (item.id == initialChannelId || item.id == returnItemId.value) {
                                        Modifier.focusRequester(returnChannelFocus)
                                    } else {
                                        Modifier
                                    }
                                )
                                .onFocusChanged(FocusTracker(okState, focusedState))
                                .onPreviewKeyEvent(
                                    OkKeyHandler(
                                        okState, item, repository, kind, okItemClick, selectedState, categoriesState,
                                        scope, favorites, aliasesById, context
                                    ) {
                                        if (visible.size > 1) {
                                            focusManager.moveFocus(if (index == visible.lastIndex) FocusDirection.Previous else FocusDirection.Next)
                                        }
                                    }
                                )
                                .combinedClickable(
                                    onClick = OpenItemAction(
                                        item, repository, kind, openAndRemember, selectedState, categoriesState
                                    ),
                                    onLongClick = FavoriteToggleAction(item, scope, favorites, kind, aliasesById, context)
                                )
                                .background(
                                    if (focused) colors.backgroundElevated else Color.Transparent,
                                    RoundedCornerShape(4.dp)
                                )
                        ) {
                            AsyncImage(
                                model = posterRequest,
                                contentDescription = item.name,
                                imageLoader = imageLoader,
                                contentScale = ContentScale.Crop,
                                onError = ProviderFailureHandler(
                                    posterRequest, kind, imageUrl, item, providerFailed, tmdbPoster
                                ),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(if (kind == IptvKind.LIVE) 92.dp else 155.dp)
                                    .then(
                                        if (item.id in favoriteSet) {
                                            Modifier.border(2.dp, colors.textPrimary)
                                        } else {
                                            Modifier
                                        }
                                    )
                            )
                            Text(
                                item.name,
                                color = if (focused) colors.textPrimary else colors.textSecondary,
                                style = MaterialTheme.typography.labelLarge,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }
        }
    }
}


// Detecta OK (centro do D-pad, Enter ou Enter numerico): clique curto dispara
// onClick, segurar dispara onLongClick
internal fun handleOkKey(
    native: android.view.KeyEvent,
    okKey: IntArray,
    onTap: () -> Unit,
    onLongPress: () -> Unit
): Boolean {
    val event = native
    // Keys other than the three OK codes return false, so D-pad navigation passes through to focus
    // handling.
    if (event.keyCode != android.view.KeyEvent.KEYCODE_DPAD_CENTER &&
        event.keyCode != android.view.KeyEvent.KEYCODE_ENTER &&
        event.keyCode != android.view.KeyEvent.KEYCODE_NUMPAD_ENTER
    ) {
        return false
    }
    when (event.action) {
        // A fresh press (repeat count 0) only arms the key. The first auto-repeat while still
        // armed counts as a hold and fires the long click once. Later repeats are ignored because
        // the state is already HELD.
        android.view.KeyEvent.ACTION_DOWN -> if (event.repeatCount == 0) {
            okKey[0] = OK_DOWN
        } else if (okKey[0] == OK_DOWN) {
            okKey[0] = OK_HELD
            onLongPress()
        }
        android.view.KeyEvent.ACTION_UP -> {
            // A short click fires only if the key was never promoted to HELD. Releasing after a
            // long press just resets the state, so the item is not also opened.
            if (okKey[0] == OK_DOWN) onTap()
            okKey[0] = OK_IDLE
        }
    }
    // Every OK event is consumed, including actions other than down and up. This keeps the
    // focusable node from also reacting to the key.
    return true
}

// Em categoria virtual abre o item numa categoria real dele
internal fun openItem(
    repository: XtreamRepository,
    kind: IptvKind,
    onItemClick: (IptvItem, String) -> Unit,
    selectedState: MutableState<String?>,
    categoriesState: MutableState<List<IptvCategory>>,
    item: IptvItem
) {
    val categories = categoriesState.value
    // Nothing opens while no category is selected.
    var current = selectedState.value ?: return
    // The item is recorded before navigation, so the target screen can find it even under a
    // different category.
    repository.rememberItem(item)
    if (kind != IptvKind.LIVE && XtreamRepository.isVirtualCategory(current)) {
        // For movies and series opened from a virtual category, the first item category that is
        // actually loaded is preferred. Otherwise the first one listed is used. If the item has
        // none, the virtual id is kept.
        current = item.categoryIds.firstOrNull { id -> categories.any { it.id == id } }
            ?: item.categoryIds.firstOrNull()
            ?: current
    }
    onItemClick(item, current)
}

internal fun setErrorMessage(state: MutableState<String?>, message: String?) { state.value = message }

internal fun selectedCategoryId(state: MutableState<String?>): String? = state.value

internal fun setSelectedCategoryId(state: MutableState<String?>, id: String?) { state.value = id }

internal fun getTmdbPoster(state: MutableState<String?>): String? = state.value

internal fun setTmdbPoster(state: MutableState<String?>, url: String?) { state.value = url }

internal fun getGridSettled(state: MutableState<Boolean>): Boolean = state.value

internal fun setGridSettled(state: MutableState<Boolean>, settled: Boolean) { state.value = settled }

internal fun setCategoryFocused(state: MutableState<Boolean>, focused: Boolean) { state.value = focused }

internal fun setProviderFailed(state: MutableState<Boolean>, failed: Boolean) { state.value = failed }

// Alterna o favorito incluindo as variantes agrupadas do canal
internal fun toggleFavorite(
    scope: CoroutineScope,
    favorites: IptvFavorites,
    kind: IptvKind,
    aliasesById: Map<String, List<String>>,
    context: Context,
    item: IptvItem
) {
    scope.launch {
        try {
            // Without aliases (non-live, or an ungrouped channel) only the item itself is toggled.
            val added = favorites.toggle(kind, item, aliasesById[item.id] ?: emptyList())
            Toast.makeText(
                context,
                if (added) "Adicionado aos favoritos" else "Removido dos favoritos",
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Toast.makeText(
                context,
                e.message ?: "Não foi possível alterar os favoritos.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
