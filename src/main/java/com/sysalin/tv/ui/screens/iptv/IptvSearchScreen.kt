/*
 * Runs a name search over one catalog kind and shows it in a phone layout or a TV layout.
 * IptvSearchScreen first loads the searchable catalog, from SearchCatalogCache or by fetching and
 * preparing it off the main thread. It then filters that catalog on each query change after a
 * short pause and derives one status line. It passes the query, results, status and an open
 * callback to PhoneSearch or TvSearch, which hold only focus and keyboard state. Each layout saves
 * which title was opened, so that coming back from that title restores the keyboard or the focused
 * card instead of starting over.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.InterceptPlatformTextInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon as TvIcon
import androidx.tv.material3.MaterialTheme as TvMaterialTheme
import androidx.tv.material3.Text as TvText
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvLiveSettings
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.core.iptv.ParentalControl
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.screens.mobile.MobileBackground
import com.sysalin.tv.ui.screens.mobile.MobileBottomBarSpace
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.text.Normalizer
import java.util.Locale

/**
 * Used here only for the count beside the TV field, which gains a "+" once the results reach this
 * size.
 */
private const val MAX_RESULTS = 240
/**
 * Matches runs of Unicode combining marks, which NFD splits off from accented letters in
 * normalizeSearch.
 */
private val MARKS = "\\p{M}+".toRegex()

/** Busca por nome sobre o catálogo do tipo; o catálogo preparado fica em SearchCatalogCache. */
@Composable
fun IptvSearchScreen(
    kind: IptvKind,
    repository: XtreamRepository,
    onItemClick: (IptvItem, String?) -> Unit,
    onBack: () -> Unit,
) {
    // Saved across recreation and keyed by kind, so switching kind starts with an empty query.
    var query by rememberSaveable(kind) { mutableStateOf("") }
    // Null means not loaded yet, and the status then reads as loading; a failed load also leaves
    // it null.
    var catalog by remember(kind) { mutableStateOf<List<Searchable>?>(null) }
    var loadError by remember(kind) { mutableStateOf<String?>(null) }
    // Results are computed against catalog, so they stay empty until a catalog is set.
    var results by remember(kind) { mutableStateOf<List<IptvItem>>(emptyList()) }
    // The text searched last: the query it comes back with (back from a title), or a text typed after one that found
    // nothing, is not found wanting before it is searched.
    var searched by remember(kind) { mutableStateOf<String?>(null) }
    // These three flows, with kind, are the keys of the loading effect below, so a change in any
    // of them rebuilds or re-fetches the catalog.
    val groupVariants by IptvLiveSettings.groupVariants.collectAsState()
    val catalogVersion by repository.catalogVersion.collectAsState()
    val adultHidden by ParentalControl.adultHidden.collectAsState()

    LaunchedEffect(kind, groupVariants, catalogVersion, adultHidden) {
        // Without permission the catalog stays null; the status still reads correctly because its
        // permission branch is checked first.
        if (!repository.permits(kind)) return@LaunchedEffect
        loadError = null
        // The key pairs catalogVersion with adultHidden, so a catalog refresh or a parental toggle
        // misses the cache entry built under the old values.
        val cached = SearchCatalogCache.get(kind, catalogVersion to adultHidden, groupVariants)
        if (cached != null) {
            catalog = cached
            return@LaunchedEffect
        }
        try {
            // "__todos__" is the same category id that openItem passes for live items.
            val items = repository.items(kind, "__todos__")
            // Preparing the full catalog runs on Dispatchers.Default so the UI thread is not
            // blocked on large lists.
            val searchable = withContext(Dispatchers.Default) {
                iptvSearchGroupedItems(kind, items, mutableStateOf(groupVariants))
            }
            SearchCatalogCache.put(kind, catalogVersion to adultHidden, groupVariants, searchable)
            catalog = searchable
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // Falls back to a fixed message when the exception carries none.
            loadError = error.message ?: "Não foi possível carregar o catálogo."
        }
    }

    // Restarts on every keystroke, and the previous run is cancelled while it is still in the
    // delay. For example, typing "a" then "ab" within 220 ms filters only "ab".
    LaunchedEffect(query, catalog) {
        val current = catalog ?: return@LaunchedEffect
        // The query is trimmed and normalized, so "  Ação " becomes "acao" before it is matched.
        val typed = normalizeSearch(query.trim())
        // A blank query clears the results at once, with no delay, and leaves searched unchanged.
        if (typed.isEmpty()) {
            results = emptyList()
            return@LaunchedEffect
        }
        delay(220)
        results = withContext(Dispatchers.Default) {
            iptvSearchFilter(typed, current)
        }
        // Set only after a filter has finished, to the raw untrimmed query, so the status can
        // compare it with query exactly.
        searched = query
    }

    val label = when (kind) {
        IptvKind.LIVE -> "canais"
        IptvKind.MOVIE -> "filmes"
        IptvKind.SERIES -> "séries"
    }

    // The order of branches matters. Permission comes first, then load error, loading, blank
    // query, and last the empty result.
    val status = when {
        !repository.permits(kind) ->
            "Acesso a $label indisponível nesta conta."
        loadError != null -> loadError
        catalog == null -> "Carregando catálogo…"
        // catalog is non-null in this branch, so the "?: 0" fallback is never the value shown.
        query.isBlank() -> "Digite o nome para buscar entre ${catalog?.size ?: 0} $label."
        // Requiring searched == query keeps "nothing found" hidden while a newly typed text is
        // still waiting out its delay and the empty results belong to an older search.
        results.isEmpty() && searched == query -> "Nada encontrado para “${query.trim()}”."
        else -> null
    }

    // Canais abrem na categoria geral; filmes e séries na primeira categoria do item.
    val openItem: (IptvItem) -> Unit = { item ->
        val category = if (kind == IptvKind.LIVE) "__todos__"
        else item.categoryIds.firstOrNull() ?: "__todos__"
        repository.rememberItem(item)
        onItemClick(item, category)
    }

    // Only the phone layout receives onBack; the TV layout registers no back handling of its own.
    if (LocalIsPhone.current) {
        PhoneSearch(kind, label, query, { query = it }, results, status, openItem, onBack)
    } else {
        TvSearch(kind, label, query, { query = it }, results, status, openItem)
    }
}

/** Telefone: pede o foco e abre o teclado já na abertura. */
@Composable
private fun PhoneSearch(
    kind: IptvKind,
    label: String,
    query: String,
    onQueryChange: (String) -> Unit,
    items: List<IptvItem>,
    status: String?,
    onItemClick: (IptvItem) -> Unit,
    onBack: () -> Unit,
) {
    val fieldFocus = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    // A result opened (saved): back from its page the keyboard stays closed over the results, as the TV search keeps its card.
    val openedState = rememberSaveable { mutableStateOf(false) }
    // Runs once when the screen enters composition. runCatching keeps a failing focus request from
    // crashing the screen.
    LaunchedEffect(Unit) {
        if (!openedState.value) runCatching {
            fieldFocus.requestFocus()
            keyboard?.show()
        }
    }
    // Once it has gone back the search goes back no more: a second tap on the arrow, taken while it still shows over the
    // screen coming back, went back from that screen too.
    val left = remember { mutableStateOf(false) }
    // The left flag makes back work only once per instance: keyboard hidden, then onBack, and
    // later taps do nothing.
    val back: () -> Unit = { if (!left.value) { left.value = true; keyboard?.hide(); onBack() } }
    // System back goes through the same guarded back as the arrow.
    BackHandler { back() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MobileBackground)
            .padding(top = 10.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(44.dp).clip(CircleShape)
                    .clickable { back() },
                contentAlignment = Alignment.Center,
            ) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar", tint = Color.White) }
            Row(
                modifier = Modifier.weight(1f).height(46.dp)
                    .clip(RoundedCornerShape(23.dp)).background(Color(0x1FFFFFFF))
                    .border(1.dp, Color(0x26FFFFFF), RoundedCornerShape(23.dp))
                    .padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.Search, null, Modifier.size(20.dp), tint = Color(0x99FFFFFF))
                Spacer(Modifier.width(8.dp))
                Box(contentAlignment = Alignment.CenterStart, modifier = Modifier.weight(1f)) {
                    // The Box stacks the placeholder under the field, and it is drawn only while
                    // the query is empty.
                    if (query.isEmpty()) {
                        Text("Buscar $label", color = Color(0x8CFFFFFF), fontSize = 15.sp)
                    }
                    BasicTextField(
                        value = query,
                        onValueChange = onQueryChange,
                        modifier = Modifier.fillMaxWidth().focusRequester(fieldFocus),
                        singleLine = true,
                        cursorBrush = SolidColor(Color.White),
                        textStyle = TextStyle(color = Color.White, fontSize = 15.sp),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { keyboard?.hide() }),
                    )
                }
                if (query.isNotEmpty()) {
                    // Clearing sets the query to "", which empties the results at once through the
                    // blank-query branch.
                    Text("✕", color = Color(0x99FFFFFF), fontSize = 16.sp,
                        modifier = Modifier.clickable { onQueryChange("") }.padding(start = 8.dp))
                }
            }
            Spacer(Modifier.width(8.dp))
        }
        Spacer(Modifier.height(10.dp))
        status?.let {
            Text(
                it, color = Color(0x99FFFFFF), fontSize = 14.sp,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }
        // Live results use 2 columns and the other kinds 3.
        androidx.compose.foundation.lazy.grid.LazyVerticalGrid(
            columns = androidx.compose.foundation.lazy.grid.GridCells.Fixed(
                if (kind == IptvKind.LIVE) 2 else 3,
            ),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(12.dp, 4.dp, 12.dp, MobileBottomBarSpace + 16.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(12.dp),
        ) {
            // Item ids serve as lazy-grid keys and must be unique within the results, or the grid
            // throws.
            // Each cell hides the keyboard before navigating so it does not cover the opened item.
            val cell = PhoneSearchItemContent(items, kind == IptvKind.LIVE, keyboard) { item -> openedState.value = true; onItemClick(item) }
            // The grid reads the cells by index, and key and contentType are looked up from the
            // same items list.
            items(
                count = items.size,
                key = PhoneSearchItemKey({ (it as IptvItem).id }, items),
                contentType = PhoneSearchItemContentType(PhoneSearchDefaultContentType, items),
            ) { index -> cell(this, index) }
        }
    }
}

/**
 * TV: o campo só passa a editar depois de confirmado com OK/Enter; a seta para
 * baixo esconde o teclado e leva o foco para os resultados.
 */
@Composable
private fun TvSearch(
    kind: IptvKind,
    label: String,
    query: String,
    onQueryChange: (String) -> Unit,
    items: List<IptvItem>,
    status: String?,
    onItemClick: (IptvItem) -> Unit,
) {
    val colors = SysalinTheme.colors
    val fieldFocus = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    var focused by remember { mutableStateOf(false) }
    // Starts in edit mode and is saved. It is handed to the grid cells, so changes made there also
    // affect the field's readOnly flag.
    val editingState = rememberSaveable { mutableStateOf(true) }
    var editing by editingState
    // The title opened last (saved): back from its page its card takes the focus again, once the results are back.
    val openedIdState = rememberSaveable { mutableStateOf<String?>(null) }
    // A snapshot of the saved id taken at first composition. Non-null means the screen came back
    // from an opened title, and it is cleared after one restore.
    val returnId = remember { mutableStateOf(openedIdState.value) }
    val openedFocus = remember { FocusRequester() }
    val gridState = rememberLazyGridState()
    // The id is saved before navigating, so it is already stored when the screen is recreated on
    // return.
    val openAndRemember: (IptvItem) -> Unit = { item -> openedIdState.value = item.id; onItemClick(item) }

    // The field takes focus only on a fresh entry, so it does not steal focus from the returning
    // card.
    LaunchedEffect(Unit) { if (returnId.value == null) runCatching { fieldFocus.requestFocus() } }
    // Re-runs whenever a new results list arrives. It waits through the empty list seen before the
    // catalog and the search have run again.
    LaunchedEffect(items) {
        val id = returnId.value ?: return@LaunchedEffect
        if (items.isEmpty()) return@LaunchedEffect
        val index = items.indexOfFirst { it.id == id }
        // If the opened title is no longer among the results, focus falls back to the field.
        if (index < 0) {
            runCatching { fieldFocus.requestFocus() }
        } else {
            // Scrolls only when the card is off screen, so a visible card keeps its position, then
            // focuses the requester handed to the cells.
            if (gridState.layoutInfo.visibleItemsInfo.none { it.key == id }) gridState.scrollToItem(index)
            runCatching { openedFocus.requestFocus() }
        }
        // Both ids are cleared so later result changes never pull focus back to that card.
        returnId.value = null
        // Taken back once: a later return (a search that finds nothing, another root) doesn't wait for it.
        openedIdState.value = null
    }
    // The keyboard is shown only while the field is both focused and in edit mode; every path that
    // leaves edit mode hides it itself.
    LaunchedEffect(editing, focused) {
        if (editing && focused) keyboard?.show()
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(start = 24.dp, end = 24.dp, top = 22.dp),
    ) {
        TvText(
            "Buscar $label",
            color = colors.textPrimary,
            style = TvMaterialTheme.typography.headlineLarge,
        )
        Spacer(Modifier.height(14.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth(0.62f)
                .height(56.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(if (focused) Color(0xD9333333) else Color(0xB3161616))
                .border(
                    width = if (focused) 2.dp else 1.dp,
                    color = if (focused) Color.White else Color(0x66FFFFFF),
                    shape = RoundedCornerShape(12.dp),
                )
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TvIcon(Icons.Filled.Search, null, Modifier.size(24.dp), tint = colors.textSecondary)
            Spacer(Modifier.width(12.dp))
            Box(contentAlignment = Alignment.CenterStart, modifier = Modifier.weight(1f)) {
                if (query.isEmpty()) {
                    TvText(
                        "Nome do ${
                            when (kind) {
                                IptvKind.LIVE -> "canal"
                                IptvKind.SERIES -> "seriado"
                                IptvKind.MOVIE -> "filme"
                            }
                        }…",
                        color = colors.textSecondary,
                        fontSize = 18.sp,
                    )
                }
                InterceptPlatformTextInput(NoFullscreenKeyboardInterceptor) {
                    BasicTextField(
                        value = query,
                        onValueChange = onQueryChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(fieldFocus)
                            .onFocusChanged {
                                // Losing focus ends edit mode, so coming back to the field needs
                                // OK or Enter again before typing.
                                if (focused && !it.isFocused) editing = false
                                focused = it.isFocused
                            }
                            .onPreviewKeyEvent { event ->
                                val confirm = event.key == Key.DirectionCenter ||
                                    event.key == Key.Enter || event.key == Key.NumPadEnter
                                // Both phases of the confirm key are consumed while not editing.
                                // Edit mode turns on only at KeyUp, so the press itself never
                                // reaches the field as input.
                                if (confirm && !editing) {
                                    if (event.type == KeyEventType.KeyUp) editing = true
                                    return@onPreviewKeyEvent true
                                }
                                // Down is handled on KeyDown only. It closes the keyboard, leaves
                                // edit mode and moves focus into the grid below.
                                if (event.key == Key.DirectionDown && event.type == KeyEventType.KeyDown) {
                                    keyboard?.hide()
                                    editing = false
                                    focusManager.moveFocus(FocusDirection.Down)
                                    return@onPreviewKeyEvent true
                                }
                                false
                            },
                        readOnly = !editing && !LocalIsPhone.current,
                        textStyle = TextStyle(color = Color.White, fontSize = 18.sp),
                        cursorBrush = SolidColor(Color.White),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = {
                            keyboard?.hide()
                            editing = false
                            if (items.isNotEmpty()) focusManager.moveFocus(FocusDirection.Down)
                        }),
                    )
                }
            }
            if (query.isNotEmpty()) {
                TvText(
                    "${items.size}${if (items.size >= MAX_RESULTS) "+" else ""}",
                    color = colors.textSecondary,
                    fontSize = 14.sp,
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        if (status != null) {
            TvText(status, color = colors.textSecondary, fontSize = 16.sp)
        }
        // Live results use 5 columns and the other kinds 6.
        LazyVerticalGrid(
            columns = GridCells.Fixed(if (kind == IptvKind.LIVE) 5 else 6),
            state = gridState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 4.dp, bottom = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Besides the open callback, the cells get editingState, openedIdState and
            // openedFocus, the state that the restore effect above relies on.
            val cell = IptvGridItemContent(items, colors, editingState, keyboard, openAndRemember, kind == IptvKind.LIVE, openedIdState, openedFocus)
            items(
                count = items.size,
                key = TvSearchItemKey({ it.id }, items),
                contentType = TvSearchItemContentType(TvSearchNoContentType, items),
            ) { index -> cell(this, index) }
        }
    }
}

/**
 * Example: "Canção" in NFD splits each accented letter into a base letter and a combining mark.
 * MARKS removes the marks, giving "cancao". Locale.ROOT keeps lowercasing the same whatever the
 * device locale.
 */
internal fun normalizeSearch(text: String): String =
    // Remove os acentos (marcas combinantes após NFD) e passa para minúsculas.
    Normalizer.normalize(text, Normalizer.Form.NFD)
        .replace(MARKS, "")
        .lowercase(Locale.ROOT)
