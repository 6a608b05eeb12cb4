/*
 * Builds the IPTV home screen: it loads category rows from the repository with retries, fetches
 * football matches and the panel logo, and filters the continue-watching entries by server, access
 * and adult rules. These sources are merged into one list of catalog rows, which feeds either the
 * phone layout or, through buildModernHomePresentation, the TV layout. Preview requests fill
 * per-server trailer maps that are read back as snapshots. Clicks go through openHomeItem, and
 * openContinue starts the player, a YouTube activity or music playback. resolveIptvTrailer finds a
 * YouTube trailer and picks playable URLs, and the two focus-state functions flatten focus and
 * scroll state into a Bundle and back.
 */
package com.sysalin.tv.ui.screens.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.sysalin.tv.LocalSidebarExpanded
import com.sysalin.tv.LocaleCache
import com.sysalin.tv.R
import com.sysalin.tv.core.iptv.ContinueEntry
import com.sysalin.tv.core.iptv.FootballCatalog
import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvLiveSettings
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.core.iptv.LowEndBoost
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.ParentalControl
import com.sysalin.tv.core.iptv.PhoneUiPolicy
import com.sysalin.tv.core.iptv.XtreamId
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.ui.components.ErrorState
import com.sysalin.tv.ui.components.LoadingIndicator
import com.sysalin.tv.ui.screens.iptv.guideHhmm
import com.sysalin.tv.ui.theme.SysalinTheme
import com.vellenix.plus.YoutubeInnerTube
import com.vellenix.plus.YoutubeMobilePlayerActivity
import com.vellenix.plus.YoutubePlayerActivity
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.playback.MusicPlaybackController
import java.time.Instant
import java.time.ZoneId
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * All loading runs in effects keyed on session and catalog state. The screen only renders the
 * current rows, error or loading flag, so any row that is present always takes precedence over the
 * error or loading view.
 */
@Composable
fun IptvHomeScreen(
    repository: XtreamRepository,
    sessionStore: IptvSessionStore,
    football: FootballCatalog,
    panel: PanelApi,
    trailerExtractor: InAppYouTubeExtractor,
    onFootballClick: () -> Unit,
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
    onItemClick: (IptvKind, IptvItem, String) -> Unit,
) {
    val isPhone = LocalIsPhone.current
    // Passed to loadHomeRows as the row count per kind: 4 on phones, 1 on TV.
    val rowsPerKind = if (isPhone) 4 else 1
    // Kept as a State object, because the phone layout receives the State itself rather than its
    // current value.
    val sessionState = sessionStore.session.collectAsState()
    val session by sessionState
    val musicState by MusicPlaybackController.state.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The State object is kept so that openHomeItem can read the rows as they are at click time,
    // not a list captured when the lambda was created.
    val rowsState = remember { mutableStateOf(emptyList<XtreamHomeRow>()) }
    var rows by rowsState
    var loading by remember { mutableStateOf(true) }
    var error by remember { mutableStateOf<String?>(null) }
    // Passed to retryConnections. Because reload is a key of the load effect, any change to it
    // restarts the load.
    val reloadState = remember { mutableIntStateOf(0) }
    val reload by reloadState
    val parentalHidden by ParentalControl.adultHidden.collectAsState()
    val catalogVersion by repository.catalogVersion.collectAsState()
    var matches by remember { mutableStateOf(emptyList<com.sysalin.tv.core.iptv.FootballMatch>()) }
    val liveLogo by panel.liveLogo.collectAsState()
    // Recreated whenever liveLogo changes. When liveLogo is null it falls back to the cached
    // config logo, and a blank cached logo becomes null.
    val panelLogoState = remember(liveLogo) {
        mutableStateOf(liveLogo ?: panel.cachedConfig?.logoUrl?.takeIf { !it.isBlank() })
    }
    var panelLogoUrl by panelLogoState

    // Per-server caches, reset whenever the active server changes.
    val metadataById = remember(session?.activeServerKey) { mutableStateMapOf<String, Meta>() }
    val backdropById = remember(session?.activeServerKey) { mutableStateMapOf<String, String>() }
    val previewUrlById = remember(session?.activeServerKey) { mutableStateMapOf<String, String>() }
    val previewStateById = remember(session?.activeServerKey) { mutableStateMapOf<String, String>() }
    // A plain set that Compose does not observe, handed to launchTrailerEnrichment together with
    // the maps above and reset with them.
    val previewRequests = remember(session?.activeServerKey) { LinkedHashSet<String>() }

    // Runs once. A non-blank logo from a fresh config replaces the current one; a failure keeps
    // the live or cached logo. Cancellation is rethrown so that leaving the screen stops the call.
    LaunchedEffect(Unit) {
        try {
            panel.config().logoUrl?.takeIf { !it.isBlank() }?.let { panelLogoUrl = it }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
    }

    LaunchedEffect(session?.activeServerKey) {
        // Refetched on each server change and capped at 12 matches. Any failure yields an empty
        // list, which removes the football row.
        matches = try {
            football.matches().take(12)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emptyList()
        }
    }

    val groupVariants by IptvLiveSettings.groupVariants.collectAsState()
    // Holds the key of the last load. reload and catalogVersion are not part of it, so a change to
    // either of those counts as a refresh of the same key.
    var homeLoadKey by remember { mutableStateOf<List<Any?>?>(null) }

    // Example: catalogVersion changes while the same server already shows rows. keepRows is then
    // true, so the old rows stay visible, partial results are ignored, and only one attempt is
    // made.
    LaunchedEffect(session?.activeServerKey, reload, parentalHidden, catalogVersion, groupVariants) {
        val loadKey = listOf(session?.activeServerKey, parentalHidden, groupVariants)
        // Rows already on screen for the same key are refreshed in the background.
        val keepRows = rows.isNotEmpty() && homeLoadKey == loadKey
        homeLoadKey = loadKey
        error = null
        // A fresh load clears rows and cached metadata, which puts the loading indicator on
        // screen.
        if (!keepRows) {
            loading = true
            rows = emptyList()
            metadataById.clear()
        }
        try {
            var attempt = 0
            // An empty result is treated like a failure: the loop retries unless it is a
            // background refresh.
            while (true) {
                var failure: Exception? = null
                try {
                    // Partial rows reach the screen only during a fresh load, so a refresh never
                    // replaces full rows with a partial set.
                    val loaded = loadHomeRows(repository, rowsPerKind) { partial ->
                        if (!keepRows) {
                            rows = partial
                        }
                    }
                    if (loaded.isNotEmpty()) {
                        rows = loaded
                        error = null
                        break
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    failure = e
                }
                // A refresh makes a single attempt; whether it fails or comes back empty, the rows
                // already shown stay.
                if (keepRows) break
                val nextAttempt = attempt + 1
                // Once the attempt limit is reached the error becomes visible, but the loop keeps
                // retrying. A later success clears the error by setting it to null.
                if (nextAttempt >= HOME_ATTEMPTS_BEFORE_ERROR) {
                    error = homeErrorMessage(failure)
                    loading = false
                }
                // Delays are picked by attempt index, and the last one is reused past the end of
                // the list. With three delays, the fifth attempt waits the third delay.
                delay(HOME_RETRY_DELAYS_MS.getOrElse(attempt) { HOME_RETRY_DELAYS_MS.last() })
                attempt = nextAttempt
                // Connections are reset before each new attempt.
                repository.retryConnections()
            }
        } finally {
            // A run replaced by a newer one (still blocked in a read when cancelled) leaves the newer run's flag alone.
            if (isActive) loading = false
        }
    }

    val reconnectTickState = remember { mutableIntStateOf(0) }
    val reconnectTick by reconnectTickState
    // watchDefaultNetwork receives the tick state and supplies the disposal, and is re-registered
    // if the context changes.
    DisposableEffect(context) { watchDefaultNetwork(context, reconnectTickState) }

    // Each tick change reruns this effect, but it only retries while the error view is showing
    // with no rows. On first composition error is still null, so nothing happens.
    LaunchedEffect(reconnectTick) {
        if (error != null && rows.isEmpty()) {
            retryConnections(repository, reloadState)
        }
    }

    // Runs once loading ends. It reruns when rows first appear or when the server changes while
    // not loading.
    LaunchedEffect(loading, rows.isNotEmpty(), session?.activeServerKey) {
        if (!loading) {
            LowEndBoost.freeUp(context, "inicio")
            repository.markHomeReady()
            repository.prewarm()
        }
    }

    // Only the first item of the first row gets eager metadata, keyed on its id. The id is read
    // again inside so it matches the current rows, a cached entry is skipped, and failures leave
    // no entry.
    val firstItemId = rows.firstOrNull()?.items?.firstOrNull()?.id
    LaunchedEffect(firstItemId) {
        val id = rows.firstOrNull()?.items?.firstOrNull()?.id ?: return@LaunchedEffect
        if (metadataById.containsKey(id)) return@LaunchedEffect
        try {
            metadataById[id] = repository.metadata(id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
    }

    // Rebuilt when the server changes, so the lambda captures that server's freshly remembered
    // maps and request set.
    val onPreviewRequest: (String, String, String?, String) -> Unit = remember(repository, context, trailerExtractor, session?.activeServerKey) {
        { itemId, title, releaseInfo, apiType ->
            launchTrailerEnrichment(
                scope, metadataById, repository, previewUrlById, previewRequests, context, trailerExtractor,
                backdropById, previewStateById, itemId, title, releaseInfo, apiType,
            )
        }
    }

    // Immutable copies used as remember keys below. Reading the maps here subscribes this
    // composition to their changes, and the copies compare by content.
    val metadataSnapshot = metadataById.toMap()
    val backdropSnapshot = backdropById.toMap()
    val previewUrlSnapshot = previewUrlById.toMap()
    val previewStateSnapshot = previewStateById.toMap()

    // Created and started once for the life of this composable.
    val continueSync = remember { IptvContinueSync.from(context).also(IptvContinueSync::start) }
    val continueEntriesState = continueSync.entries.collectAsState()
    val continueEntries by continueEntriesState
    // Recomputed whenever any listed key changes, and starts as an empty list.
    val visibleContinue by produceState(
        emptyList<ContinueEntry>(),
        continueEntries,
        session?.access,
        session?.servers,
        parentalHidden,
        catalogVersion,
        rows.size,
    ) {
        val access = session?.access
        val serverKeys = session?.servers?.map { it.key }?.toSet() ?: emptySet()
        val candidates = continueEntries
            .filter { entry -> XtreamId.parse(entry.id)?.serverKey?.let { it in serverKeys } ?: true }
            .filter { entry ->
                when (entry.tipo) {
                    "movie" -> access == null || access.permits(IptvKind.MOVIE)
                    "series" -> access == null || access.permits(IptvKind.SERIES)
                    else -> false
                }
            }
        // If isAdultContent throws anything but cancellation, the entry is treated as not adult
        // and is then checked against isAdultBlocked. At most 20 entries are shown.
        value = candidates.filter { entry ->
            val adult = runCatching { repository.isAdultContent(entry.id, entry.name) }.getOrElse { if (it is CancellationException) throw it else false }
            !adult && !repository.isAdultBlocked(entry.id, entry.name)
        }.take(20)
    }

    // Poster and backdrop for series entries in the continue row.
    val continueSeriesArt = remember { mutableStateMapOf<String, Pair<String?, String?>>() }
    // For series, the cached item image is stored first as a poster with no backdrop, then
    // metadata replaces both, and a null metadata poster keeps the cached image. Entries already
    // in the map are skipped. A series with no cached image whose fetch fails gets no entry and is
    // retried the next time visibleContinue changes.
    LaunchedEffect(visibleContinue) {
        for (entry in visibleContinue) {
            if (entry.tipo == "series" && !continueSeriesArt.containsKey(entry.id)) {
                repository.cachedItem(entry.id)?.image?.takeIf { !it.isBlank() }?.let {
                    continueSeriesArt[entry.id] = it to null
                }
                try {
                    val meta = repository.metadata(entry.id)
                    continueSeriesArt[entry.id] = (meta.poster ?: continueSeriesArt[entry.id]?.first) to meta.background
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                }
            }
        }
    }

    // A content copy of the art map, used as a remember key.
    val seriesArt = continueSeriesArt.toMap()
    // Recomputed when any key changes. The result keeps a fixed order: continue row, then Xtream
    // rows, then football row.
    val catalogRows = remember(
        rows,
        matches,
        metadataSnapshot,
        backdropSnapshot,
        session?.activeServerKey,
        visibleContinue,
        seriesArt,
    ) {
        val continueRows = if (visibleContinue.isEmpty()) {
            emptyList()
        } else {
            listOf(
                CatalogRow(
                    "continue",
                    "Continuar",
                    "",
                    "continue_watching",
                    "Continuar assistindo",
                    ContentType.MOVIE,
                    items = visibleContinue.map { entry ->
                        val art = if (entry.tipo == "series") seriesArt[entry.id] else null
                        // Backdrop order: series art backdrop, then the saved extra backdrop,
                        // otherwise null. Poster order: series art poster, then extra poster, then
                        // the entry image.
                        val backdrop = art?.second ?: entry.extra.optString("backdrop").takeIf { !it.isBlank() }
                        val poster = art?.first
                            ?: entry.extra.optString("poster").takeIf { !it.isBlank() }
                            ?: entry.image
                        // For series, season 2 episode 0 gives "T2", season 2 episode 5 gives "T2
                        // E5", and both zero fall back to the default series label.
                        val label = when (entry.tipo) {
                            "spotify" -> "Spotify \u00b7 " + entry.extra.optString("artist")
                            "youtube" -> "YouTube"
                            "series" -> listOfNotNull(
                                entry.extra.optInt("season", 0).takeIf { it > 0 }?.let { "T$it" },
                                entry.extra.optInt("episode", 0).takeIf { it > 0 }?.let { "E$it" },
                            ).joinToString(" ").ifBlank { "S\u00e9rie" }
                            "live" -> "Canal ao vivo"
                            else -> "Filme"
                        }
                        // Shown only when a duration is known. The percentage is truncated, so
                        // progress 0.456 gives " · 45%".
                        val progressText = if (entry.durationMs > 0L) {
                            " \u00b7 ${(entry.progress * 100).toInt()}%"
                        } else {
                            ""
                        }
                        // Movies and series use a portrait poster. Other kinds use a landscape
                        // card, taking the image first and then the backdrop.
                        val isVod = entry.tipo == "movie" || entry.tipo == "series"
                        MetaPreview(
                            id = "continue:" + entry.key,
                            type = when (entry.tipo) {
                                "series" -> ContentType.SERIES
                                "movie" -> ContentType.MOVIE
                                else -> ContentType.CHANNEL
                            },
                            name = entry.name,
                            poster = if (isVod) poster else entry.image ?: backdrop,
                            posterShape = if (isVod) PosterShape.POSTER else PosterShape.LANDSCAPE,
                            background = backdrop ?: entry.image,
                            logo = entry.extra.optString("logo").takeIf { !it.isBlank() },
                            description = if (entry.fromOtherDevice) "Continuado de outro aparelho" else null,
                            releaseInfo = label + progressText,
                            imdbRating = null,
                            genres = emptyList(),
                        )
                    },
                    hasMore = false,
                )
            )
        }
        // Each loaded row becomes one catalog row with id kind.id + ":" + categoryId; live rows
        // get a channels prefix in their title.
        val xtreamRows = rows.map { row ->
            val type = when (row.kind) {
                IptvKind.MOVIE -> ContentType.MOVIE
                IptvKind.SERIES -> ContentType.SERIES
                IptvKind.LIVE -> ContentType.CHANNEL
            }
            CatalogRow(
                "xtream",
                "Xtream",
                "",
                row.kind.id + ":" + row.categoryId,
                if (row.kind == IptvKind.LIVE) "Canais \u00b7 " + row.name else row.name,
                type,
                items = row.items.map { item ->
                    val meta = metadataSnapshot[item.id]
                    val backdrop = backdropSnapshot[item.id]
                    MetaPreview(
                        id = item.id,
                        type = type,
                        name = item.name,
                        poster = item.image,
                        posterShape = if (type == ContentType.CHANNEL) PosterShape.LANDSCAPE else PosterShape.POSTER,
                        background = meta?.background?.takeIf { !it.isBlank() }
                            ?: backdrop?.takeIf { !it.isBlank() }
                            ?: item.image,
                        logo = meta?.logo,
                        description = meta?.description,
                        releaseInfo = meta?.releaseInfo ?: item.year,
                        imdbRating = meta?.imdbRating ?: item.rating,
                        genres = meta?.genres ?: emptyList(),
                    )
                },
                hasMore = false,
            )
        }
        // Each card id is "football:" + match id, the same key used for LocalHomeFootballMatches
        // below. The home logo is used, or the away logo when the home logo is blank.
        val footballRows = if (matches.isEmpty()) {
            emptyList()
        } else {
            listOf(
                CatalogRow(
                    "football",
                    "Futebol",
                    "",
                    "football_matches",
                    "Jogos de futebol",
                    ContentType.CHANNEL,
                    items = matches.map { match ->
                        MetaPreview(
                            id = "football:" + match.id,
                            type = ContentType.CHANNEL,
                            name = match.home + " \u00d7 " + match.away,
                            poster = match.homeLogo.ifBlank { match.awayLogo },
                            posterShape = PosterShape.LANDSCAPE,
                            background = match.homeLogo.ifBlank { match.awayLogo },
                            logo = null,
                            description = match.league,
                            // A known start is told in the device's zone, as the football screen's
                            // cards tell it (the schedule's date and time are São Paulo's).
                            releaseInfo = (
                                match.startAtMillis?.let {
                                    // guideHhmm takes seconds, hence the division by 1000. Without
                                    // a start time the raw date and time strings are used instead,
                                    // and blank parts are dropped before joining with " · ".
                                    listOf(Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate().toString(), guideHhmm(it / 1000))
                                } ?: listOf(match.date, match.time)
                                )
                                .filter { !it.isBlank() }
                                .joinToString(" \u00b7 "),
                            imdbRating = null,
                            genres = emptyList(),
                        )
                    },
                    hasMore = false,
                )
            )
        }
        continueRows + xtreamRows + footballRows
    }

    val musicPlaying = musicState.isPlaying
    // Rebuilt when loading, the rows or music playback change; trailers are muted while music
    // plays.
    val uiState = remember(loading, catalogRows, musicPlaying) {
        HomeUiState(
            catalogRows = catalogRows,
            isLoading = loading,
            heroSectionEnabled = true,
            hasContent = catalogRows.isNotEmpty(),
            posterLabelsEnabled = true,
            catalogAddonNameEnabled = false,
            catalogTypeSuffixEnabled = false,
            focusedPosterBackdropExpandEnabled = false,
            focusedPosterBackdropExpandDelaySeconds = 5,
            focusedPosterBackdropTrailerEnabled = true,
            focusedPosterBackdropTrailerMuted = musicState.isPlaying,
            focusedPosterBackdropTrailerPlaybackTarget = FocusedPosterTrailerPlaybackTarget.HERO_MEDIA,
            hideUnreleasedContent = false,
        )
    }
    // Remembered once, so the cache survives every presentation rebuild below.
    val rowBuildCache = remember { ModernCarouselRowBuildCache() }
    val localeTag = LocaleCache.localeTag
    // Rebuilt only when the catalog rows, context or locale tag change.
    val presentation = remember(catalogRows, context, localeTag) {
        buildModernHomePresentation(
            ModernHomePresentationInput(
                emptyList(),
                catalogRows,
                emptyList(),
                emptyList(),
                false,
                false,
                true,
                true,
                localeTag = LocaleCache.localeTag,
            ),
            rowBuildCache,
            context,
        )
    }
    // Saved across recreation with xtreamFocusSaver and keyed on the server, so switching servers
    // starts from initialFocusState.
    val xtreamFocus = rememberSaveable(session?.activeServerKey, stateSaver = xtreamFocusSaver) {
        initialFocusState()
    }
    // A continue card opens its entry (player, YouTube or music), a football card the football
    // screen, any other card its item in the first row holding it.
    val onPreviewClick: (String, String, String) -> Unit = { id, _, _ ->
        openHomeItem(onFootballClick, continueEntriesState, context, onItemClick, rowsState, id)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The branches are checked in order: spinner, error, empty text, then content. Because of
        // this order, a background refresh or a late error never hides rows that are already
        // loaded.
        when {
            loading && rows.isEmpty() -> {
                LoadingIndicator(Modifier.align(Alignment.Center))
            }
            error != null && rows.isEmpty() -> {
                // The retry action goes through the same retryConnections path as a network
                // change.
                ErrorState(error ?: "N\u00e3o foi poss\u00edvel carregar o in\u00edcio.", {
                    retryConnections(repository, reloadState)
                })
            }
            rows.isEmpty() -> {
                Text(
                    text = "Nenhum conte\u00fado dispon\u00edvel.",
                    modifier = Modifier.align(Alignment.Center),
                    color = SysalinTheme.colors.textSecondary,
                )
            }
            isPhone -> {
                // The match map is keyed exactly like the football card ids, so content can find
                // the match behind a card.
                CompositionLocalProvider(LocalHomeFootballMatches provides matches.associateBy { "football:" + it.id }) {
                    IptvPhoneHomeContent(
                        catalogRows,
                        previewUrlSnapshot,
                        previewStateSnapshot,
                        onPreviewRequest,
                        onPreviewClick,
                        panelLogoState,
                        onFootballClick,
                        onPrimaryAction,
                        onSecondaryAction,
                        sessionState,
                    )
                }
            }
            else -> {
                CompositionLocalProvider(LocalHomeFootballMatches provides matches.associateBy { "football:" + it.id }) {
                    IptvModernHomeContent(
                        uiState,
                        presentation,
                        previewUrlSnapshot,
                        previewStateSnapshot,
                        onPreviewClick,
                        onPreviewRequest,
                        xtreamFocus,
                    )
                }
            }
        }

        // The logo overlay appears only on TV, and only while the sidebar is collapsed.
        val showLogo = if (!isPhone) !LocalSidebarExpanded.current else false
        if (showLogo) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 34.dp, top = 20.dp)
                    .width(168.dp)
                    .height(44.dp),
                contentAlignment = Alignment.CenterStart,
            ) {
                // Uses the panel logo when one is known, otherwise the bundled wordmark; the same
                // wordmark also covers loading and failure.
                AsyncImage(
                    model = panelLogoUrl ?: R.drawable.app_logo_wordmark,
                    contentDescription = "Logo",
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(R.drawable.app_logo_wordmark),
                    error = painterResource(R.drawable.app_logo_wordmark),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

/**
 * Builds a minimal item from the entry. Live entries pass their saved category, while movies and
 * series pass an empty one. An unknown tipo does nothing.
 */
internal fun openContinue(context: Context, e: ContinueEntry, onItemClick: (IptvKind, IptvItem, String) -> Unit) {
    val item = IptvItem(e.id, e.name, e.image, null, null, emptySet())
    when (e.tipo) {
        "live" -> onItemClick(IptvKind.LIVE, item, e.extra.optString("category"))
        "movie" -> onItemClick(IptvKind.MOVIE, item, "")
        "series" -> onItemClick(IptvKind.SERIES, item, "")
        "youtube" -> {
            // The phone check picks the activity class. NEW_TASK is added because the context is
            // not guaranteed to be an activity, and runCatching swallows a failed start.
            val cls = if (PhoneUiPolicy.isPhone(context)) YoutubeMobilePlayerActivity::class.java
                else YoutubePlayerActivity::class.java
            runCatching {
                context.startActivity(
                    Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("youtube_video_id", e.id)
                        .putExtra("youtube_title", e.name)
                        .putExtra("youtube_channel", e.extra.optString("channel"))
                        .putExtra("youtube_thumb", e.image)
                )
            }
        }
        "spotify" -> MusicPlaybackController.playSongWithRadio(
            context,
            Song(e.id, e.name, e.extra.optString("artist"), e.image)
        )
    }
}

/**
 * Example: "Some Title (2020) [FHD] DUBLADO" loses the bracket and parenthesis groups and the
 * quality tag, then the spaces are collapsed to give "Some Title".
 */
private fun cleanIptvTrailerTitle(raw: String): String =
    raw
        .replace(Regex("""\[[^\]]*]"""), " ")
        .replace(Regex("""\([^)]*\)"""), " ")
        .replace(
            Regex(
                """\b(4K|UHD|FHD|HD|SD|DUB|LEG|DUBLADO|LEGENDADO|DUAL|H265|HEVC)\b""",
                RegexOption.IGNORE_CASE,
            ),
            " ",
        )
        .replace(Regex("\\s+"), " ")
        .trim()

/**
 * Runs on the IO dispatcher. It returns null only when no video id is found; otherwise it returns
 * the thumbnail URL, a video URL and an audio URL, and either URL may be null.
 */
suspend fun resolveIptvTrailer(
    context: Context,
    trailerExtractor: InAppYouTubeExtractor,
    meta: Meta?,
    title: String,
    releaseInfo: String?,
): Triple<String?, String?, String?>? = withContext(Dispatchers.IO) {
    // A trailer id from the metadata is used first; the search runs only when there is none.
    val trailerVideoId = meta?.trailerYtIds?.firstOrNull()?.takeIf { it.isNotBlank() }
        ?: run {
            val cleanTitle = cleanIptvTrailerTitle(meta?.name ?: title).ifBlank { title }
            // The year is the first four characters of the release info, so "2019-05-01" gives
            // "2019"; with no release info it is empty.
            val year = (meta?.releaseInfo ?: releaseInfo).orEmpty().take(4)
            val query = "$cleanTitle $year trailer oficial dublado legendado".trim()
            // Live results are skipped. If the long query fails or finds nothing, a shorter title
            // + " trailer" query is tried, and search failures count as no result.
            runCatching { YoutubeInnerTube.search(context, query) }.getOrNull()
                ?.items?.firstOrNull { !it.isLive }
                ?: runCatching { YoutubeInnerTube.search(context, "$cleanTitle trailer") }.getOrNull()
                    ?.items?.firstOrNull { !it.isLive }
        }?.videoId
        ?: return@withContext null

    // The thumbnail URL is built from the id alone and is returned even when no stream is found.
    val background = "https://i.ytimg.com/vi/$trailerVideoId/maxresdefault.jpg"
    // The in-app extractor is tried first at 1080; any result returns its video and audio URLs at
    // once.
    trailerExtractor.extractPlaybackSource("https://www.youtube.com/watch?v=$trailerVideoId", 1080)
        ?.let { return@withContext Triple(background, it.videoUrl, it.audioUrl) }

    // Falls back to InnerTube playback; if that fails, only the thumbnail is returned.
    val playback = runCatching { YoutubeInnerTube.playback(context, trailerVideoId) }
        .getOrNull()
        ?: return@withContext Triple(background, null, null)

    val mp4Formats = playback.videoFormats.filter { it.height > 0 }
    // Formats with a known height are chosen in tiers: 720 to 1080 first, then anything 720 or
    // above, then any. Heights [360, 1440] give 1440.
    val preferredHeight = mp4Formats.filter { it.height in 720..1080 }.ifEmpty { mp4Formats.filter { it.height >= 720 } }.ifEmpty { mp4Formats }
    // The tallest format wins, and the lowest bitrate breaks ties.
    val muxed = preferredHeight.sortedWith(
        compareByDescending<YoutubeInnerTube.YtVideoFormat> { it.height }.thenBy { it.bitrate }
    ).firstOrNull()
    // A separate video format is used only when an audio URL also exists; otherwise the URLs come
    // from whichever stream type playback reports.
    val playUrl: Pair<String?, String?> = if (muxed != null && playback.audioUrl.isNotBlank()) {
        Pair(muxed.url, playback.audioUrl)
    } else {
        when (val stream = playback.stream) {
            is YoutubeInnerTube.YtStream.Adaptive -> Pair(stream.videoUrl, stream.audioUrl.ifBlank { null })
            is YoutubeInnerTube.YtStream.Hls -> Pair(stream.url, null)
            is YoutubeInnerTube.YtStream.Dash -> Pair(stream.url, null)
            is YoutubeInnerTube.YtStream.Progressive -> Pair(stream.url, null)
            else -> Pair(null, null)
        }
    }
    Triple(background, playUrl.first, playUrl.second)
}

// Maps are stored as flat key/value string lists.
internal fun saveXtreamFocusState(saverScope: SaverScope, state: HomeScreenFocusState): Bundle = Bundle().apply {
    // These keys must match the ones read in restoreXtreamFocusState.
    putInt("verticalIndex", state.verticalScrollIndex)
    putInt("verticalOffset", state.verticalScrollOffset)
    putString("rowKey", state.focusedRowKey)
    putInt("rowIndex", state.focusedRowIndex)
    putInt("itemIndex", state.focusedItemIndex)
    // A map of "a" to "x" and "b" to "y" is stored as ["a", "x", "b", "y"], and scroll integers
    // are stored as strings.
    putStringArrayList("items", ArrayList(state.focusedItemKeyByRow.flatMap { listOf(it.key, it.value) }))
    putStringArrayList("scroll", ArrayList(state.catalogRowScrollStates.flatMap { listOf(it.key, it.value.toString()) }))
    putStringArrayList("anchors", ArrayList(state.catalogRowScrollAnchors.flatMap { listOf(it.key, it.value) }))
    putBoolean("saved", state.hasSavedFocus)
}

/**
 * Missing lists become empty, missing ints become 0 and a missing flag becomes false. Lists are
 * paired with chunked(2), a trailing odd key is dropped, and a non-numeric scroll value becomes 0.
 */
internal fun restoreXtreamFocusState(saved: Bundle): HomeScreenFocusState {
    val flatItems = saved.getStringArrayList("items").orEmpty()
    val flatScroll = saved.getStringArrayList("scroll").orEmpty()
    val flatAnchors = saved.getStringArrayList("anchors").orEmpty()
    return HomeScreenFocusState(
        verticalScrollIndex = saved.getInt("verticalIndex"),
        verticalScrollOffset = saved.getInt("verticalOffset"),
        focusedRowKey = saved.getString("rowKey"),
        focusedItemKeyByRow = flatItems.chunked(2).filter { it.size == 2 }.associate { it[0] to it[1] },
        focusedRowIndex = saved.getInt("rowIndex"),
        focusedItemIndex = saved.getInt("itemIndex"),
        catalogRowScrollStates = flatScroll.chunked(2).filter { it.size == 2 }.associate { it[0] to (it[1].toIntOrNull() ?: 0) },
        catalogRowScrollAnchors = flatAnchors.chunked(2).filter { it.size == 2 }.associate { it[0] to it[1] },
        hasSavedFocus = saved.getBoolean("saved"),
    )
}
