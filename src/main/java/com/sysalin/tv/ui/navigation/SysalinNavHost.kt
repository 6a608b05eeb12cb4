package com.sysalin.tv.ui.navigation

import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import com.sysalin.tv.core.party.PartyMedia
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.LivePlayerHandoff
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.components.LocalPanelLogoUrl
import com.sysalin.tv.ui.screens.CatalogSeeAllScreen
import com.sysalin.tv.ui.screens.account.SyncCodeClaimScreen
import com.sysalin.tv.ui.screens.account.SyncCodeGenerateScreen
import com.sysalin.tv.ui.screens.cast.CastDetailScreen
import com.sysalin.tv.ui.screens.cast.CastDetailViewModel
import com.sysalin.tv.ui.screens.detail.MetaDetailsScreen
import com.sysalin.tv.ui.screens.home.HomeScreen
import com.sysalin.tv.ui.screens.home.IptvHomeScreen
import com.sysalin.tv.ui.screens.iptv.FootballScreen
import com.sysalin.tv.ui.screens.iptv.IptvCatalogScreen
import com.sysalin.tv.ui.screens.iptv.IptvLivePlayerScreen
import com.sysalin.tv.ui.screens.iptv.IptvSearchScreen
import com.sysalin.tv.ui.screens.iptv.LiveReminderHost
import com.sysalin.tv.ui.screens.iptv.LocalPanelSupportQr
import com.sysalin.tv.ui.screens.iptv.PanelSupportQrInfo
import com.sysalin.tv.ui.screens.iptv.PaymentsScreen
import com.sysalin.tv.ui.screens.iptv.PcGamesScreen
import com.sysalin.tv.ui.screens.iptv.RetroPlatformsScreen
import com.sysalin.tv.ui.screens.iptv.RetroPlayerScreen
import com.sysalin.tv.ui.screens.iptv.RetroRomsScreen
import com.sysalin.tv.ui.screens.library.LibraryScreen
import com.sysalin.tv.ui.screens.party.PartyScreen
import com.sysalin.tv.ui.screens.player.PlayerScreen
import com.sysalin.tv.ui.screens.plugin.PluginScreen
import com.sysalin.tv.ui.screens.search.SearchScreen
import com.sysalin.tv.ui.screens.settings.SettingsScreen
import com.sysalin.tv.ui.screens.stream.StreamScreen

/** Live channels list (categories, preview, guide); the panel heartbeat's label for it is hidden. */
internal const val IPTV_LIVE_ROUTE = "iptv_live"

/** A cast or crew member's page (TMDB person id). */
private const val CAST_ROUTE = "cast/{personId}"

/** Watch party: join by code (an invite link gives it) or create one. */
private const val PARTY_ROUTE = "party?code={code}"

/** The party screen for an invite code (MainActivity opens it for a party link). */
fun partyRoute(code: String): String = "party?code=${Uri.encode(code)}"

/** The saved library (LibraryScreen). */
internal const val LIBRARY_ROUTE = "library"

/** Live channel player: the channel's Xtream id and the category it was opened from. */
private const val IPTV_LIVE_PLAYER_ROUTE = "iptv_live_player/{channelId}?categoryId={categoryId}"

/** Retro/PC game player ("pc:<id>" or a retro catalog id); the heartbeat labels "retro..." heads "Games". */
private const val RETRO_PLAYER_ROUTE = "retro_player/{gameId}"

/** The retro games hub (platforms, the PC games entry) and one platform's ROMs. */
internal const val RETRO_ROUTE = "retro"
private const val RETRO_ROMS_ROUTE = "retro/{platform}"

/** IPTV search by name over the catalog of a kind (its id: live, movie, series). */
private const val IPTV_SEARCH_ROUTE = "iptv_search/{kind}"

/**
 * The app's navigation graph (TV sidebar content and the phone scaffold's body). The IPTV routes get
 * their repository and session store from [IptvNavViewModel]; logging out of the panel inside a
 * screen clears the session, and MainActivity's login gate takes over.
 */
@Composable
fun SysalinNavHost(
    navController: NavHostController,
    startDestination: String,
    isTv: Boolean
) {
    val iptvModel: IptvNavViewModel = hiltViewModel()
    // The screens' view models live in a store of the nav host's own, kept over a recreate and cleared once the host
    // leaves for good (a logout or the session's end takes the scaffold and its back stacks): a movie left playing
    // stops, and its saves and the screens' other work end with it (in the activity's store they ran on, behind the
    // login and into the next profile, and each logout left its back stacks there).
    val entries: NavEntriesStore = viewModel()
    val activity = LocalActivity.current
    DisposableEffect(entries) { onDispose { if (activity?.isChangingConfigurations != true) entries.viewModelStore.clear() } }
    CompositionLocalProvider(LocalViewModelStoreOwner provides entries) {
        NavHost(navController = navController, startDestination = startDestination) {
            mainDestinations(navController, iptvModel)
            iptvDestinations(navController, iptvModel, isTv)
        }
    }
    StartsNowReminders(navController, iptvModel)
}

/** The nav host's store of its screens' view models, kept with the activity's view models over a recreate. */
internal class NavEntriesStore : ViewModel(), ViewModelStoreOwner {
    override val viewModelStore = ViewModelStore()
    override fun onCleared() = viewModelStore.clear()
}

/** "Starts now" reminders over every screen; a due channel opens in the live player, as the live routes open it. */
@Composable
private fun StartsNowReminders(navController: NavHostController, iptvModel: IptvNavViewModel) {
    val entry by navController.currentBackStackEntryAsState()
    LiveReminderHost(
        repository = iptvModel.repository,
        isActive = entry?.destination?.route?.contains("player") != true,
        onOpenChannel = { streamId, groupId -> openLiveChannel(navController, streamId, groupId) }
    )
}

private fun NavGraphBuilder.mainDestinations(navController: NavHostController, iptvModel: IptvNavViewModel) {
    composable(Screen.Home.route) {
        // Behind the login gate an IPTV session always exists: its home shows the Xtream rows.
        val session by iptvModel.sessionStore.session.collectAsState()
        if (session != null) {
            IptvHomeScreen(
                repository = iptvModel.repository,
                sessionStore = iptvModel.sessionStore,
                football = iptvModel.footballCatalog,
                panel = iptvModel.panelApi,
                trailerExtractor = iptvModel.trailerExtractor,
                // Pressed again while their screen comes in (the home still shows under it), they open it once.
                onFootballClick = { navController.navigate(Screen.Football.route) { launchSingleTop = true } },
                onSecondaryAction = { navController.navigate(Screen.Settings.route) { launchSingleTop = true } },
                onItemClick = { kind, item, categoryId -> openIptvItem(navController, iptvModel.repository, kind, item, categoryId) }
            )
        } else {
            HomeScreen(
                onOpenDetail = { itemId, itemType -> navController.navigate(Screen.Detail.createRoute(itemId, itemType)) },
                onNavigate = { route -> navController.navigate(route) }
            )
        }
    }
    composable(Screen.Search.route) {
        SearchScreen(
            onOpenDetail = { itemId, itemType, addonBaseUrl -> navController.navigate(Screen.Detail.createRoute(itemId, itemType, addonBaseUrl)) }
        )
    }
    composable(
        Screen.CatalogSeeAll.route,
        arguments = listOf(
            navArgument(Screen.CatalogSeeAll.ARG_CATALOG_ID) { type = NavType.StringType },
            navArgument(Screen.CatalogSeeAll.ARG_ADDON_ID) { type = NavType.StringType },
            navArgument(Screen.CatalogSeeAll.ARG_TYPE) { type = NavType.StringType }
        )
    ) { entry: NavBackStackEntry ->
        // The rows are those of the screen that opened it: home's (full rows), or search's results.
        val homeEntry = remember(entry) { runCatching { navController.getBackStackEntry(Screen.Home.route) }.getOrNull() }
        val searchEntry = remember(entry) { navController.previousBackStackEntry?.takeIf { it.destination.route == Screen.Search.route } }
        CatalogSeeAllScreen(
            catalogId = entry.arguments?.getString(Screen.CatalogSeeAll.ARG_CATALOG_ID).orEmpty(),
            addonId = entry.arguments?.getString(Screen.CatalogSeeAll.ARG_ADDON_ID).orEmpty(),
            type = entry.arguments?.getString(Screen.CatalogSeeAll.ARG_TYPE).orEmpty(),
            searchViewModel = if (searchEntry != null) hiltViewModel(searchEntry) else hiltViewModel(),
            viewModel = if (homeEntry != null) hiltViewModel(homeEntry) else hiltViewModel(),
            onNavigateToDetail = { itemId, itemType, addonBaseUrl ->
                navController.navigate(Screen.Detail.createRoute(itemId, itemType, addonBaseUrl))
            },
            onBackPress = { navController.popBackStack() }
        )
    }
    composable(Screen.Settings.route) {
        // The panel's logo and support QR, shown by the settings' About section when the panel gives them.
        val settingsPanelLogo = remember { mutableStateOf<String?>(null) }
        val settingsSupportQr = remember { mutableStateOf<PanelSupportQrInfo?>(null) }
        LaunchedEffect(Unit) { loadSettingsPanelLogoAndQr(iptvModel, settingsPanelLogo, settingsSupportQr) }
        CompositionLocalProvider(LocalPanelLogoUrl provides settingsPanelLogo.value, LocalPanelSupportQr provides settingsSupportQr.value) {
            SettingsScreen(
                onNavigate = { route -> navController.navigate(route) },
                onBack = { navController.popBackStack() }
            )
        }
    }
    composable(Screen.Plugins.route) { PluginScreen(onBack = { navController.popBackStack() }) }
    composable(Screen.SyncCodeGenerate.route) { SyncCodeGenerateScreen(onBack = { navController.popBackStack() }) }
    composable(Screen.SyncCodeClaim.route) { SyncCodeClaimScreen(onBack = { navController.popBackStack() }) }
    composable(Screen.Football.route) {
        FootballScreen(
            catalog = iptvModel.footballCatalog,
            repository = iptvModel.repository,
            onBack = { navController.popBackStack() },
            onOpenChannel = { streamId, categoryId -> openLiveChannel(navController, streamId, categoryId) }
        )
    }
    composable(Screen.Payments.route) {
        PaymentsScreen(
            repository = iptvModel.paymentRepository,
            store = iptvModel.sessionStore,
            onLogout = { iptvModel.sessionStore.logout() }
        )
    }
    composable(
        Screen.Detail.route,
        arguments = listOf(
            navArgument(Screen.Detail.ARG_ITEM_ID) { type = NavType.StringType },
            navArgument(Screen.Detail.ARG_ITEM_TYPE) { type = NavType.StringType },
            navArgument(Screen.Detail.ARG_ADDON_BASE_URL) { type = NavType.StringType; nullable = true; defaultValue = null }
        )
    ) {
        MetaDetailsScreen(
            onBack = { navController.popBackStack() },
            onOpenDetail = { itemId, itemType -> navController.navigate(Screen.Detail.createRoute(itemId, itemType)) },
            onOpenStreams = { route -> navController.navigate(route) },
            onOpenCast = { personId -> navController.navigate("cast/$personId") }
        )
    }
    composable(
        CAST_ROUTE,
        arguments = listOf(navArgument(CastDetailViewModel.PERSON_ID_ARG) { type = NavType.IntType })
    ) {
        CastDetailScreen(
            onBack = { navController.popBackStack() },
            onNavigateToDetail = { itemId, itemType, addonBaseUrl ->
                navController.navigate(Screen.Detail.createRoute(itemId, itemType, addonBaseUrl))
            }
        )
    }
    composable(
        PARTY_ROUTE,
        arguments = listOf(navArgument("code") { type = NavType.StringType; defaultValue = "" })
    ) { entry: NavBackStackEntry ->
        PartyScreen(
            initialCode = entry.arguments?.getString("code").orEmpty(),
            onBackPress = { navController.popBackStack() },
            onWatch = @Suppress("UNCHECKED_CAST") (OpenPartyMediaReference85(navController) as (PartyMedia) -> Unit)
        )
    }
    composable(
        Screen.Stream.route,
        arguments = listOf(
            navArgument("videoId") { type = NavType.StringType },
            navArgument("contentType") { type = NavType.StringType }
        ) + Screen.Stream.OPTIONAL_STRING_ARGS.map { name ->
            navArgument(name) { type = NavType.StringType; nullable = true; defaultValue = null }
        } + Screen.Stream.INT_ARGS.map { name ->
            navArgument(name) { type = NavType.IntType; defaultValue = -1 }
        } + Screen.Stream.BOOLEAN_ARGS.map { name ->
            navArgument(name) { type = NavType.BoolType; defaultValue = false }
        }
    ) {
        StreamScreen(
            onBack = { navController.popBackStack() },
            onPlay = { playerRoute -> navController.navigate(playerRoute) }
        )
    }
    composable(
        Screen.Player.route,
        arguments = Screen.Player.ARGS.map { name ->
            navArgument(name) { type = NavType.StringType; nullable = true; defaultValue = null }
        }
    ) {
        PlayerScreen(
            onBack = { navController.popBackStack() },
            onPlayNext = { streamRoute ->
                navController.navigate(streamRoute) {
                    popUpTo(postPlayRecommendationPopUpRoute(navController.previousBackStackEntry?.destination?.route)) {
                        inclusive = true
                    }
                }
            }
        )
    }
    composable(LIBRARY_ROUTE) {
        LibraryScreen(
            onNavigateToDetail = { itemId, itemType, addonBaseUrl ->
                navController.navigate(Screen.Detail.createRoute(itemId, itemType, addonBaseUrl))
            },
            // A cloud file resolved to its link plays in the player under the file's name.
            onPlayCloudFile = { info ->
                navController.navigate(Screen.Player.createRoute(streamUrl = info.url, title = info.file.name, streamName = info.item.name))
            }
        )
    }
    composable("youtube", content = ComposableSingletonsSysalinNavHostKt.lambda_1584234673)
    composable("spotify", content = ComposableSingletonsSysalinNavHostKt.lambda_564166158)
}

private fun NavGraphBuilder.iptvDestinations(navController: NavHostController, iptvModel: IptvNavViewModel, isTv: Boolean) {
    composable(IPTV_LIVE_ROUTE) {
        // Back from the live player: the list opens on the channel that played (and its category),
        // and the TV list takes back the player the live player handed over.
        val back = remember { LivePlayerHandoff.takeReturn() }
        // The catalog screen of the live kind: TvLiveScreen on a TV, MobileLiveScreen on a phone.
        IptvCatalogScreen(
            kind = IptvKind.LIVE,
            repository = iptvModel.repository,
            sessionStore = iptvModel.sessionStore,
            initialCategoryId = back?.categoryId,
            initialChannelId = back?.variantId,
            onItemClick = { item, categoryId -> openIptvItem(navController, iptvModel.repository, IptvKind.LIVE, item, categoryId) }
        )
    }
    composable(IptvKind.MOVIE.route) {
        IptvCatalogScreen(
            kind = IptvKind.MOVIE,
            repository = iptvModel.repository,
            sessionStore = iptvModel.sessionStore,
            // The catalog's "Buscar" (the TV header's button; on the phone MobileCatalogScreen's onSearch).
            onBack = { navController.navigate("iptv_search/${IptvKind.MOVIE.id}") },
            onItemClick = { item, categoryId -> openIptvItem(navController, iptvModel.repository, IptvKind.MOVIE, item, categoryId) }
        )
    }
    composable(IptvKind.SERIES.route) {
        IptvCatalogScreen(
            kind = IptvKind.SERIES,
            repository = iptvModel.repository,
            sessionStore = iptvModel.sessionStore,
            // The catalog's "Buscar" (the TV header's button; on the phone MobileCatalogScreen's onSearch).
            onBack = { navController.navigate("iptv_search/${IptvKind.SERIES.id}") },
            onItemClick = { item, categoryId -> openIptvItem(navController, iptvModel.repository, IptvKind.SERIES, item, categoryId) }
        )
    }
    composable(
        IPTV_LIVE_PLAYER_ROUTE,
        arguments = listOf(
            navArgument("channelId") { type = NavType.StringType },
            navArgument("categoryId") { type = NavType.StringType; nullable = true; defaultValue = null }
        )
    ) { entry: NavBackStackEntry ->
        IptvLivePlayerScreen(
            repository = iptvModel.repository,
            channelId = entry.arguments?.getString("channelId").orEmpty(),
            categoryId = entry.arguments?.getString("categoryId"),
            onBack = { navController.popBackStack() }
        )
    }
    composable(
        IPTV_SEARCH_ROUTE,
        arguments = listOf(navArgument("kind") { type = NavType.StringType })
    ) { entry: NavBackStackEntry ->
        val kind = IptvKind.entries.firstOrNull { it.id == entry.arguments?.getString("kind") } ?: IptvKind.MOVIE
        IptvSearchScreen(
            kind = kind,
            repository = iptvModel.repository,
            onItemClick = { item, categoryId -> openIptvItem(navController, iptvModel.repository, kind, item, categoryId ?: "__todos__") },
            onBack = { navController.popBackStack() }
        )
    }
    composable("pc_games") {
        PcGamesScreen(
            store = iptvModel.sessionStore,
            onLogout = { iptvModel.sessionStore.logout() },
            onPlayInRetroPlayer = { gameId -> navController.navigate("retro_player/${Uri.encode(gameId)}") }
        )
    }
    composable(RETRO_ROUTE) {
        RetroPlatformsScreen(
            catalog = iptvModel.retroCatalog,
            store = iptvModel.sessionStore,
            onPlatform = { platform -> navController.navigate("retro/${Uri.encode(platform)}") },
            onPcGames = { navController.navigate("pc_games") },
            onLogout = { iptvModel.sessionStore.logout() }
        )
    }
    composable(
        RETRO_ROMS_ROUTE,
        arguments = listOf(navArgument("platform") { type = NavType.StringType })
    ) { entry: NavBackStackEntry ->
        RetroRomsScreen(
            platformId = entry.arguments?.getString("platform").orEmpty(),
            catalog = iptvModel.retroCatalog,
            store = iptvModel.sessionStore,
            onGame = { slug -> navController.navigate("retro_player/${Uri.encode(slug)}") },
            onLogout = { iptvModel.sessionStore.logout() }
        )
    }
    composable(
        RETRO_PLAYER_ROUTE,
        arguments = listOf(navArgument("gameId") { type = NavType.StringType })
    ) { entry: NavBackStackEntry ->
        RetroPlayerScreen(
            gameId = entry.arguments?.getString("gameId").orEmpty(),
            catalog = iptvModel.retroCatalog,
            onBack = { navController.popBackStack() }
        )
    }
}

/** Catalog route of an IPTV kind ("iptv_movies", "iptv_series": the heads the panel heartbeat names). */
private val IptvKind.route: String
    get() = when (this) {
        IptvKind.MOVIE -> "iptv_movies"
        IptvKind.SERIES -> "iptv_series"
        else -> "iptv_" + id
    }

/**
 * A live channel opens the live player; a movie or series opens its details (the Xtream id is the
 * item id, the kind's id its type), whose streams then come from the IPTV server.
 */
internal fun openIptvItem(
    navController: NavHostController,
    repository: XtreamRepository,
    kind: IptvKind,
    item: IptvItem,
    categoryId: String
) {
    if (kind == IptvKind.LIVE) {
        openLiveChannel(navController, item.id, categoryId)
    } else {
        // Tapped while a title's page comes in (the cards still show under it), neither it again nor another title is opened.
        if (navController.currentBackStackEntry?.destination?.route == Screen.Detail.route) return
        // A title opened without its listing (a continue card: its name and picture) is known to the details page by them.
        if (repository.cachedItem(item.id) == null) repository.rememberItem(item)
        navController.navigate(Screen.Detail.createRoute(item.id, kind.id))
    }
}

/** The live player for a channel (its Xtream stream id) of a category. */
private fun openLiveChannel(navController: NavHostController, channelId: String, categoryId: String) {
    navController.navigate("iptv_live_player/${Uri.encode(channelId)}?categoryId=${Uri.encode(categoryId)}") {
        launchSingleTop = true
    }
}
