/*
 * Supports the IPTV home screen by loading catalog rows from an Xtream repository, opening the
 * item a user picks, and starting detail and trailer lookups for cards on both the phone and the
 * modern layout. loadHomeRows builds rows one category at a time and hands each growing list to a
 * callback, and homeErrorMessage turns its last failure into text for the user. On the modern
 * layout, focus is written into a shared MutableState of HomeScreenFocusState, which
 * xtreamFocusSaver can store in a Bundle. Network availability and manual retries each bump an
 * integer state that the screen can watch to reload.
 */
package com.sysalin.tv.ui.screens.home

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.sysalin.tv.core.iptv.ContinueEntry
import com.sysalin.tv.core.iptv.FootballMatch
import com.sysalin.tv.core.iptv.IptvAuthorizationException
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvSession
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.iptv.groupLiveChannels
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.ui.screens.iptv.LocalCatalogRefresh
import com.sysalin.tv.ui.screens.mobile.MobileHomeContent
import com.sysalin.tv.ui.screens.mobile.MobileTopIcon
import com.txnuvio.srv.TxSport
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Retry and limit constants for the home screen, a composition local for football matches,
// and a saver for the Xtream focus state.
internal const val HOME_ATTEMPTS_BEFORE_ERROR = 4

/**
 * Six delays that grow from 3 seconds to one minute.
 */
internal val HOME_RETRY_DELAYS_MS = listOf(3_000L, 5_000L, 8_000L, 15_000L, 30_000L, 60_000L)
/**
 * In loadHomeRows this count is summed over both passes and both kinds, so once three failures
 * occur no further category or item list is requested.
 */
internal const val HOME_MAX_FAILURES_PER_ATTEMPT = 3

/**
 * The check in loadHomeRows is size > limit, so a category with exactly 10 items is skipped in the
 * first pass and can only appear in the fallback pass.
 */
internal const val HOME_MIN_CATEGORY_ITEMS = 10

/**
 * This is a static local, so a screen that provides no value reads an empty map.
 */
val LocalHomeFootballMatches = staticCompositionLocalOf<Map<String, com.sysalin.tv.core.iptv.FootballMatch>> { emptyFootballMatches() }

/**
 * Converts the focus state to a Bundle and back through the save and restore helpers, for use with
 * rememberSaveable.
 */
internal val xtreamFocusSaver = Saver<HomeScreenFocusState, Bundle>(
    save = { saveXtreamFocusState(this, it) },
    restore = { restoreXtreamFocusState(it) }
)

// Bumps the counter whenever a default network becomes available, so the screen can react.
private class IptvNetworkCallback(
    private val networkChanges: MutableIntState
) : ConnectivityManager.NetworkCallback() {
    // Each call adds one, so the value changes every time a default network becomes available,
    // even when it is the same network coming back.
    override fun onAvailable(network: Network) {
        networkChanges.intValue = networkChanges.intValue + 1
    }
}

/**
 * Meant to be returned from a DisposableEffect, so the callback stays registered exactly as long
 * as the effect is active.
 */
internal fun DisposableEffectScope.watchDefaultNetwork(
    context: Context,
    networkChanges: MutableIntState,
): DisposableEffectResult {
    // getSystemService may return null, hence the safe calls. If registration throws, the error is
    // swallowed and the screen simply gets no network-driven reloads.
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    val callback = IptvNetworkCallback(networkChanges)
    runCatching { connectivityManager?.registerDefaultNetworkCallback(callback) }
    return onDispose {
        // Also wrapped, because unregistering a callback that never got registered throws.
        runCatching { connectivityManager?.unregisterNetworkCallback(callback) }
    }
}

/**
 * Starts one coroutine in the given scope per qualifying call. For example, "football:9" and
 * "x:live:3" are ignored, while "vod:7" with apiType "movie" launches a lookup.
 */
internal fun launchTrailerEnrichment(
    scope: CoroutineScope,
    metadataById: SnapshotStateMap<String, Meta>,
    repository: XtreamRepository,
    trailerPreviewUrls: SnapshotStateMap<String, String>,
    requestedTrailerIds: MutableSet<String>,
    context: Context,
    inAppExtractor: InAppYouTubeExtractor,
    youtubeBackdropById: SnapshotStateMap<String, String>,
    trailerPreviewAudioUrls: SnapshotStateMap<String, String>,
    itemId: String,
    title: String,
    releaseInfo: String?,
    apiType: String,
) {
    // Football entries and live channels have no details or trailers to resolve.
    if (!itemId.startsWith("football:") && apiType != "channel" && !itemId.contains(":live:")) {
        scope.launch {
            enrichItemAndResolveTrailer(
                metadataById,
                itemId,
                repository,
                trailerPreviewUrls,
                requestedTrailerIds,
                context,
                inAppExtractor,
                title,
                releaseInfo,
                youtubeBackdropById,
                trailerPreviewAudioUrls,
            )
        }
    }
}

/**
 * Returns a new state with default values on each call, so callers have to remember it themselves.
 */
internal fun initialFocusState(): MutableState<HomeScreenFocusState> = mutableStateOf(HomeScreenFocusState())

/**
 * Routes by id prefix. For example, "continue:42" opens the continue entry whose key is "42", and
 * any id starting with "football:" opens football. Every other id is searched in the rows, and an
 * id that is not found does nothing.
 */
internal fun openHomeItem(
    onOpenFootball: () -> Unit,
    continueEntries: State<List<ContinueEntry>>,
    context: Context,
    onItemClick: (IptvKind, IptvItem, String) -> Unit,
    rows: MutableState<List<XtreamHomeRow>>,
    id: String,
) {
    if (id.startsWith("continue:")) {
        val entry = continueEntriesFor(continueEntries).firstOrNull { "continue:" + it.key == id }
        if (entry != null) {
            openContinue(context, entry, onItemClick)
        }
    } else if (!id.startsWith("football:")) {
        // The first row that holds the id wins and supplies the kind and category. If the same id
        // sits in several rows, it opens with the first row's category.
        val match = rows.value.firstNotNullOfOrNull { row ->
            row.items.firstOrNull { it.id == id }?.let { row to it }
        }
        if (match != null) {
            val (row, item) = match
            onItemClick(row.kind, item, row.categoryId)
        }
    } else {
        onOpenFootball()
    }
}

/**
 * The repository is reset before the counter changes, so anything that reacts to the counter runs
 * against the reset connections.
 */
internal fun retryConnections(repository: XtreamRepository, retryCount: MutableIntState) {
    repository.retryConnections()
    retryCount.intValue = retryCount.intValue + 1
}

internal fun emptyFootballMatches(): Map<String, FootballMatch> = emptyMap()

private fun continueEntriesFor(continueEntries: State<List<ContinueEntry>>): List<ContinueEntry> {
    return continueEntries.value
}

/**
 * Adapts the layout's Meta callbacks to plain id, name and type arguments. Because logoUrl and
 * session are read here, changes to either recompose this content.
 */
@Composable
internal fun IptvPhoneHomeContent(
    rows: List<CatalogRow>,
    trailerUrls: Map<String, String>,
    trailerIds: Map<String, String>,
    enrichItemAndResolveTrailer: (String, String, String?, String) -> Unit,
    onItemClick: (String, String, String) -> Unit,
    logoUrl: MutableState<String?>,
    onOpenFootball: () -> Unit,
    onOpenLiveRewind: () -> Unit,
    onOpenSettings: () -> Unit,
    session: State<IptvSession?>,
) {
    MobileHomeContent(
        rows,
        logoUrl.value,
        trailerUrls,
        trailerIds,
        { meta -> enrichItemAndResolveTrailer(meta.id, meta.name, meta.releaseInfo, meta.apiType) },
        { meta -> onItemClick(meta.id, meta.apiType, meta.name) },
    ) {
        MobileTopActions(
            onOpenFootball = onOpenFootball,
            onOpenLiveRewind = onOpenLiveRewind,
            onOpenSettings = onOpenSettings,
            session = session.value,
        )
    }
}

/**
 * Built on first access and cached in _refreshIcon, so later reads reuse the same vector.
 */
private val refreshIcon: ImageVector
    get() {
        if (_refreshIcon == null) {
            _refreshIcon = ImageVector.Builder(
                name = "Outlined.Refresh",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).path(fill = SolidColor(Color.Black)) {
                moveTo(17.65f, 6.35f)
                curveTo(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
                curveToRelative(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
                reflectiveCurveToRelative(3.57f, 8.0f, 7.99f, 8.0f)
                curveToRelative(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
                horizontalLineToRelative(-2.08f)
                curveToRelative(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
                curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                reflectiveCurveToRelative(2.69f, -6.0f, 6.0f, -6.0f)
                curveToRelative(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                lineTo(13.0f, 11.0f)
                horizontalLineToRelative(7.0f)
                verticalLineTo(4.0f)
                lineToRelative(-2.35f, 2.35f)
                close()
            }.build()
        }
        // Not null here, because the branch above assigns it whenever it was null.
        return _refreshIcon!!
    }
private var _refreshIcon: ImageVector? = null

@Composable
private fun RowScope.MobileTopActions(
    onOpenFootball: () -> Unit,
    onOpenLiveRewind: () -> Unit,
    onOpenSettings: () -> Unit,
    session: IptvSession?,
) {
    // The refresh button appears only when a catalog refresh provider is present in the
    // composition.
    val catalog = LocalCatalogRefresh.current
    if (catalog != null) {
        MobileTopIcon(refreshIcon, "Atualizar lista") { catalog.start() }
    }
    // Football stays visible unless the session explicitly denies it.
    val access = session?.access
    if (access == null || access.football) {
        TxSport.pill(onOpenFootball)
    }
    MobileTopIcon(Icons.Outlined.Settings, "Configurações", onOpenSettings)
}

@Composable
internal fun IptvModernHomeContent(
    uiState: HomeUiState,
    presentation: ModernHomePresentationState,
    trailerUrls: Map<String, String>,
    trailerIds: Map<String, String>,
    onItemClick: (String, String, String) -> Unit,
    enrichItemAndResolveTrailer: (String, String, String?, String) -> Unit,
    focusState: MutableState<HomeScreenFocusState>,
) {
    // Continue watching, see-all and removal callbacks do nothing on this layout. onSaveFocusState
    // replaces the whole focus state, including what onItemFocus wrote earlier.
    ModernHomeContent(
        uiState = uiState,
        presentation = presentation,
        focusState = focusState.value,
        onNavigateToDetail = onItemClick,
        onContinueWatchingClick = { _ -> },
        onRequestTrailerPreview = { itemId, title, releaseInfo, apiType ->
            enrichItemAndResolveTrailer(itemId, title, releaseInfo, apiType)
        },
        onNavigateToCatalogSeeAll = { _, _, _ -> },
        onRemoveContinueWatching = { _, _, _, _ -> },
        onItemFocus = { item ->
            enrichItemAndResolveTrailer(item.id, item.name, item.releaseInfo, item.apiType)
            // The card is kept as it takes focus: leaving for a title's page or the player, this
            // state is saved before the content's own save on leaving runs, which came too late.
            val rows = presentation.rows.list
            val rowIndex = rows.indexOfFirst { row -> row.items.list.any { it.metaPreview?.id == item.id } }
            rows.getOrNull(rowIndex)?.let { row ->
                val index = row.items.list.indexOfFirst { it.metaPreview?.id == item.id }
                // If no row holds the item, rowIndex is -1, getOrNull yields null and nothing is
                // saved. For example, an item at position 5 of row 2 stores row index 2, item
                // index 5 and an entry mapping that row's key to 5.
                focusState.value = focusState.value.copy(
                    focusedRowKey = row.key,
                    focusedRowIndex = rowIndex,
                    focusedItemIndex = index,
                    catalogRowScrollStates = focusState.value.catalogRowScrollStates + (row.key to index),
                    hasSavedFocus = true,
                )
            }
        },
        onSaveFocusState = { verticalScrollIndex, verticalScrollOffset, focusedItemKey, ikm, scroll, anchors, focusedRowIndex, focusedItemIndex ->
            focusState.value = HomeScreenFocusState(
                verticalScrollIndex,
                verticalScrollOffset,
                focusedItemKey,
                ikm,
                focusedRowIndex,
                focusedItemIndex,
                scroll,
                anchors,
                hasSavedFocus = true,
            )
        },
        trailerPreviewUrls = trailerUrls,
        trailerPreviewIds = trailerIds,
    )
}

/**
 * Authorization messages are shown as they are, and become empty when there is no message. Other
 * messages are cut at the first '?', so "failed: /player_api.php?x=1" becomes "failed:
 * /player_api.php".
 */
internal fun homeErrorMessage(error: Exception?): String = when (error) {
    null -> "Não foi possível carregar o início."
    is IptvAuthorizationException -> error.message.orEmpty()
    is IOException -> "Sem resposta do servidor da lista. Tentando novamente…"
    else -> error.message?.substringBefore('?') ?: "Não foi possível carregar o início."
}

/**
 * Each pass tries movies, then series. It adds at most categoryLimit rows per kind per pass and at
 * most 30 cards per row. onRow gets a copy after every added row.
 */
internal suspend fun loadHomeRows(
    repo: XtreamRepository,
    categoryLimit: Int,
    onRow: (List<XtreamHomeRow>) -> Unit,
): List<XtreamHomeRow> {
    val rows = mutableListOf<XtreamHomeRow>()
    var lastError: Exception? = null
    // falhas somadas em todas as tentativas; a partir de 3 nada mais é pedido
    var failures = 0
    // primeiro só categorias com mais de 10 itens, depois qualquer uma não vazia
    val attempts = listOf(HOME_MIN_CATEGORY_ITEMS, 0)
    for (limit in attempts) {
        // The fallback pass runs only when the strict pass produced no row at all.
        if (rows.isNotEmpty()) break
        for (kind in listOf(IptvKind.MOVIE, IptvKind.SERIES)) {
            // Kinds that the repository does not permit are skipped, and so is every kind once the
            // failure limit is reached.
            if (!repo.permits(kind) || failures >= HOME_MAX_FAILURES_PER_ATTEMPT) continue
            try {
                val cats = repo.categories(kind)
                var count = 0
                for (cat in cats) {
                    if (failures >= HOME_MAX_FAILURES_PER_ATTEMPT) break
                    // A failing item list skips only that category, and the loop moves on to the
                    // next one.
                    val all = try {
                        repo.items(kind, cat.id)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        lastError = e
                        failures++
                        continue
                    }
                    if (all.isEmpty()) continue
                    val cards = if (kind == IptvKind.LIVE) {
                        groupLiveChannels(all).map { it.preferred.copy(name = it.name) }
                    } else all.takeIf { it.size > limit } ?: continue
                    rows.add(XtreamHomeRow(kind, cat.id, cat.name, cards.take(30)))
                    // The copy keeps later additions from showing up in a list the receiver
                    // already holds.
                    onRow(rows.toList()) // entrega progressiva: o topo aparece já
                    // The count is per kind and per pass, and it is checked after adding. With
                    // categoryLimit 3 the loop stops after the third row, and with 0 it still adds
                    // one row.
                    if (++count >= categoryLimit) break
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failure in categories() counts once and moves on to the next kind.
                lastError = e
                failures++
            }
        }
    }
    // Errors are raised only when nothing loaded. If no kind is permitted or no category qualifies
    // and nothing failed, the result is an empty list.
    if (rows.isEmpty()) lastError?.let { throw it }
    return rows
}
