package com.sysalin.tv

import android.content.Intent
import android.widget.Toast
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SmartDisplay
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material.icons.filled.SportsSoccer
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.deeplink.DeepLinkHandler
import com.sysalin.tv.core.deeplink.DeepLinkParser
import com.sysalin.tv.core.iptv.EmulatorPointerBridge
import com.sysalin.tv.core.iptv.IptvCatalogRefresh
import com.sysalin.tv.domain.deeplink.AppDeepLink
import com.sysalin.tv.ui.navigation.partyRoute
import com.sysalin.tv.core.iptv.IptvSession
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.PhoneUiPolicy
import com.sysalin.tv.core.player.ExternalPlaybackTracker
import com.sysalin.tv.core.sync.ProfileSyncService
import com.sysalin.tv.core.sync.StartupSyncService
import com.sysalin.tv.data.local.AppOnboardingDataStore
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository
import com.sysalin.tv.ui.components.StartupLoadingState
import com.sysalin.tv.ui.components.StartupSplashScreen
import com.sysalin.tv.ui.navigation.IPTV_LIVE_ROUTE
import com.sysalin.tv.ui.navigation.IptvNavViewModel
import com.sysalin.tv.ui.navigation.LIBRARY_ROUTE
import com.sysalin.tv.ui.navigation.RETRO_ROUTE
import com.sysalin.tv.ui.navigation.Screen
import com.sysalin.tv.ui.navigation.SysalinNavHost
import com.sysalin.tv.ui.screens.LayoutSelectionScreen
import com.sysalin.tv.ui.screens.addon.EssentialAddonSetupScreen
import com.sysalin.tv.ui.screens.ambient.AmbientIdleController
import com.sysalin.tv.ui.screens.ambient.AmbientModeHost
import com.sysalin.tv.ui.screens.ambient.LocalAmbientIdleController
import com.sysalin.tv.ui.screens.iptv.CatalogRefreshOverlay
import com.sysalin.tv.ui.screens.iptv.IptvLoginScreen
import com.sysalin.tv.ui.screens.iptv.LocalCatalogRefresh
import com.sysalin.tv.ui.screens.iptv.PanelAccountOverlay
import com.sysalin.tv.ui.screens.mobile.MobileBottomBarSpace
import com.sysalin.tv.ui.screens.mobile.MobileScaffold
import com.sysalin.tv.ui.screens.spotify.GlobalMusicPopup
import com.sysalin.tv.ui.screens.profile.ProfileSelectionScreen
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel
import com.sysalin.tv.ui.screens.settings.ProfileManagerEntryPoint
import com.sysalin.tv.ui.theme.SysalinTheme
import com.sysalin.tv.updater.UpdateJobService
import com.sysalin.tv.updater.ui.UpdateDialogs
import com.vellenix.plus.YoutubePlaybackController
import com.vellenix.plus.music.playback.MusicPlaybackController
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The single activity. Start sequence: splash -> IPTV/panel login (while no valid session exists,
 * and again when the session expires or the panel ends it) -> profile selection -> setup (layout,
 * essential addons) -> home inside [SysalinNavHost].
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    // Set by MainActivity_MembersInjector (non-private so the Java injector can write the fields).
    @Inject lateinit var appOnboardingDataStore: AppOnboardingDataStore
    @Inject lateinit var authManager: AuthManager
    @Inject lateinit var authSessionNoticeDataStore: AuthSessionNoticeDataStore
    @Inject lateinit var avatarRepository: AvatarRepository
    @Inject lateinit var deepLinkHandler: DeepLinkHandler
    @Inject lateinit var experienceModeDataStore: ExperienceModeDataStore
    @Inject lateinit var externalPlaybackTracker: ExternalPlaybackTracker
    @Inject lateinit var iptvCatalogRefresh: IptvCatalogRefresh
    @Inject lateinit var iptvSessionStore: IptvSessionStore
    @Inject lateinit var panelApi: PanelApi
    @Inject lateinit var profileBackgroundRepository: ProfileBackgroundRepository
    @Inject lateinit var profileSyncService: ProfileSyncService
    @Inject lateinit var startupSyncService: StartupSyncService

    val ambientIdleController = AmbientIdleController()
    private val emulatorPointerBridge by lazy { EmulatorPointerBridge(this) }

    /** Link from a VIEW intent (sysalin://addon?..., stremio://...) waiting for deepLinkInstall. */
    val pendingDeepLinkUrl: MutableState<String?> = mutableStateOf(null)

    /** Launch intent with content extras waiting for (pending)LaunchNavigation. */
    val pendingLaunchIntent: MutableState<Intent?> = mutableStateOf(null)

    /** Full route of a notice waiting for pendingNoticeNavigation. */
    val pendingNoticeRoute: MutableState<String?> = mutableStateOf(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity gets its first intent again: its link or launch was taken already, and
        // one still waiting (behind the login, the profile choice or the setup) comes back from the saved state.
        if (savedInstanceState == null) takeIntent(intent)
        else {
            pendingDeepLinkUrl.value = savedInstanceState.getString(KEY_PENDING_LINK)
            pendingLaunchIntent.value = BundleCompat.getParcelable(savedInstanceState, KEY_PENDING_LAUNCH, Intent::class.java)
        }
        // The background update check runs every 12 hours (a job that is already pending is kept).
        UpdateJobService.schedulePeriodicCheck(this)
        // Phones on Android 13+ are asked for the notification permission as the app starts, not again when recreated.
        if (savedInstanceState == null) PhoneUiPolicy.requestNotificationPermission(this)
        // A phone is held in portrait from the login gate on (a recreated player keeps its landscape), not only once the nav host shows.
        PhoneUiPolicy.apply(this)
        val initialLoadingState = StartupLoadingState()
        setContent {
            appContent(this, initialLoadingState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_PENDING_LINK, pendingDeepLinkUrl.value)
        outState.putParcelable(KEY_PENDING_LAUNCH, pendingLaunchIntent.value)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        takeIntent(intent)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        TouchOrCookiePredicate(this, 0).invoke(ev)
        // On an emulator showing the TV layout, mouse clicks become the focused control's click.
        if (PhoneUiPolicy.isEmulator(this) && !PhoneUiPolicy.isPhone(this)) return emulatorPointerBridge.dispatch(ev) { super.dispatchTouchEvent(it) }
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A key press while the ambient screen shows only dismisses it.
        if (ambientIdleController.consumeKeyEvent(event)) return true
        ambientIdleController.onInteraction()
        return super.dispatchKeyEvent(event)
    }

    private fun takeIntent(intent: Intent?) {
        intent ?: return
        // Only a link DeepLinkParser reads waits: its consumers clear no other, and the addon setup waits for none.
        intent.dataString?.takeIf { DeepLinkParser.parse(it) != null }?.let { pendingDeepLinkUrl.value = it }
        if (intent.getStringExtra("contentId") != null) pendingLaunchIntent.value = intent
    }

    companion object {
        private const val KEY_PENDING_LINK = "pending_deep_link"
        private const val KEY_PENDING_LAUNCH = "pending_launch"

        /** TV sidebar / phone tabs, in the order the phone scaffold pins the first four. */
        private val drawerItems = listOf(
            DrawerItem(Screen.Home.route, "Início", icon = Icons.Filled.Home),
            DrawerItem(IPTV_LIVE_ROUTE, "Canais", icon = Icons.Filled.LiveTv),
            DrawerItem("iptv_movies", "Filmes", icon = Icons.Filled.Movie),
            DrawerItem("iptv_series", "Séries", icon = Icons.Filled.Tv),
            DrawerItem("youtube", "YouTube", icon = Icons.Filled.SmartDisplay),
            DrawerItem("spotify", "Spotify", icon = Icons.Filled.MusicNote),
            DrawerItem(LIBRARY_ROUTE, "Biblioteca", icon = Icons.Filled.VideoLibrary),
            DrawerItem(RETRO_ROUTE, "Games", icon = Icons.Filled.SportsEsports),
            DrawerItem(Screen.Payments.route, "Pagamentos", icon = Icons.Filled.Payments),
        )

        @Composable
        @JvmStatic
        fun appContent(activity: MainActivity, initialLoadingState: StartupLoadingState) {
            val context = LocalContext.current
            val iptvSessionState = activity.iptvSessionStore.session.collectAsState()
            val iptvSession by iptvSessionState
            val authStateHolder = activity.authManager.authState.collectAsState()
            val authState by authStateHolder
            val hasSeenAuthQr = activity.appOnboardingDataStore.hasSeenAuthQrOnFirstLaunch
                .collectAsState(initial = null)
            // The chosen profile (its id) outlives an Activity recreate, so the app comes back past the picker.
            val selectedProfile = rememberSaveable { mutableStateOf<Int?>(null) }
            // Keyed on the chosen profile: its flags are unknown (null) until read, never the previous profile's.
            val addonSetupSkippedState = key(selectedProfile.value) {
                activity.experienceModeDataStore.addonSetupSkipped.collectAsState(initial = null)
            }
            val addonSetupSkipped = addonSetupSkippedState.value == true
            val iptvExpired = remember { mutableStateOf(false) }
            val onboardingCompletedThisSession = remember { mutableStateOf(false) }
            val profilePinStates = remember { mutableStateOf<Map<String, Boolean>>(emptyMap()) }
            val layoutModel: LayoutSettingsViewModel = hiltViewModel()
            val layoutChosen = key(selectedProfile.value) {
                layoutModel.layoutPreferenceDataStore.hasChosenLayout.collectAsState(initial = null)
            }
            val pendingDeepLink = activity.pendingDeepLinkUrl

            LaunchedEffect(Unit) { startupLoadingDelay(initialLoadingState) }
            LaunchedEffect(Unit) { preloadLoginPosters(activity) }
            LaunchedEffect(Unit) { activity.collectPendingAuthNotice(context) }
            LaunchedEffect(Unit) {
                activity.authSessionNoticeDataStore.startupNotices.collect { notices ->
                    notices.forEach { AuthNoticeCollector<Unit>(context, activity).emit(it) }
                }
            }
            LaunchedEffect(hasSeenAuthQr.value, authState) {
                activity.completeFirstLaunchOnboarding(hasSeenAuthQr, authStateHolder, onboardingCompletedThisSession)
            }
            LaunchedEffect(authState) { activity.pullProfilePinStates(authStateHolder, profilePinStates) }
            // Panel session upkeep runs while an IPTV session exists; each loop ends when it clears.
            LaunchedEffect(iptvSession != null) {
                if (iptvSession != null) launch { activity.keepPanelSessionAlive() }
                if (iptvSession != null) launch { activity.refreshIptvPanelPeriodically() }
                watchIptvExpiry(iptvSessionState, iptvExpired)
            }

            SysalinTheme { PhoneUiPolicy.Provide {
                val splashLogo = remember { mutableStateOf<String?>(null) }
                LaunchedEffect(Unit) { fetchPanelSplashLogo(activity, splashLogo) }
                // Without a valid (unexpired) IPTV session nothing past the login opens. The once-a-second check's flag
                // holds for the session it read: a new one (a login on the gate) is let through as it is saved.
                val needsIptvLogin = iptvSession == null || iptvExpired.value && iptvSession?.isExpired() == true
                when {
                    // Splash until the onboarding flag is known (at most the startup delay).
                    !initialLoadingState.complete && hasSeenAuthQr.value == null ->
                        StartupSplashScreen(backgroundColor = null, backgroundImageUrl = null, logoUrl = splashLogo.value)
                    // Login gate: the panel/IPTV login stays until a valid session exists.
                    needsIptvLogin -> {
                        // Past the next login the profile is chosen again, not the one chosen before the session ended. The
                        // music (and a YouTube video in background play) playing elsewhere ends with the session, as a player
                        // does: no mini player shows behind the gate.
                        LaunchedEffect(Unit) {
                            selectedProfile.value = null
                            MusicPlaybackController.stop()
                            YoutubePlaybackController.stop(activity)
                        }
                        val iptvModel: IptvNavViewModel = hiltViewModel()
                        IptvLoginScreen(activity.panelApi, iptvModel.repository, activity.iptvSessionStore)
                    }
                    selectedProfile.value == null ->
                        ProfileSelectionScreen(onProfileSelected = { profile ->
                            selectedProfile.value = profile.id
                            activity.autoSelectProfile(true, profile)
                        })
                    // The chosen profile's layout and addon-setup flags are being read.
                    layoutChosen.value == null || addonSetupSkippedState.value == null ->
                        StartupSplashScreen(backgroundColor = null, backgroundImageUrl = null, logoUrl = splashLogo.value)
                    layoutChosen.value == false ->
                        LayoutSelectionScreen(onContinue = {})
                    else -> {
                        // Each link, also one that arrives while the app runs (onNewIntent), is installed in turn: one that
                        // arrives during an install waits for it (a new key would cancel that install).
                        LaunchedEffect(addonSetupSkipped) {
                            snapshotFlow { pendingDeepLink.value }.collect {
                                deepLinkInstall(!addonSetupSkipped, layoutChosen.value == true, context, activity, pendingDeepLink)
                            }
                        }
                        MainScaffold(activity, layoutChosen.value == true, iptvSessionState, addonSetupSkipped)
                    }
                }
            } }
        }

        @Composable
        private fun MainScaffold(
            activity: MainActivity,
            layoutChosen: Boolean,
            iptvSession: androidx.compose.runtime.State<*>,
            addonSetupSkipped: Boolean
        ) {
            val navController = rememberNavController()
            val backStackEntry by navController.currentBackStackEntryAsState()
            val currentRoute = backStackEntry?.destination?.route
            val optimisticRoute = remember { mutableStateOf<String?>(null) }
            val scope = rememberCoroutineScope()
            // "Confirm before leaving the app" (the profiles settings): Back on the home asks first, and a second Back
            // within two seconds leaves.
            val confirmExit by remember { EntryPointAccessors.fromApplication(activity, ProfileManagerEntryPoint::class.java).profileManager() }
                .confirmExitEnabled.collectAsState()
            val backPressedOnce = remember { mutableStateOf(false) }
            LaunchedEffect(backPressedOnce.value) { backPressReset(backPressedOnce) }
            val exitAsked = {
                val ask = confirmExit && !backPressedOnce.value
                if (ask) {
                    Toast.makeText(activity, R.string.exit_press_back_again, Toast.LENGTH_SHORT).show()
                    backPressedOnce.value = true
                }
                ask
            }

            // A launch (TV channel program) waits for the nav host: the addon setup shows before it.
            LaunchedEffect(layoutChosen, activity.pendingLaunchIntent.value, currentRoute != null) {
                if (currentRoute != null) activity.pendingLaunchNavigation(layoutChosen, navController, activity.pendingLaunchIntent)
            }
            LaunchedEffect(layoutChosen, activity.pendingNoticeRoute.value, iptvSession.value) {
                activity.pendingNoticeNavigation(layoutChosen, activity.pendingNoticeRoute, iptvSession, navController)
            }
            LaunchedEffect(navController) { activity.collectAutoPlayNext(navController) }
            // A party invite link (sysalin://party/CODE) opens the party screen with its code.
            LaunchedEffect(activity.pendingDeepLinkUrl.value, currentRoute != null) {
                val link = activity.pendingDeepLinkUrl.value ?: return@LaunchedEffect
                val invite = DeepLinkParser.parse(link) as? AppDeepLink.PartyInvite ?: return@LaunchedEffect
                if (currentRoute == null) return@LaunchedEffect
                activity.pendingDeepLinkUrl.value = null
                // The same invite opened again while its party screen shows keeps that one screen (Back leaves it).
                navController.navigate(partyRoute(invite.code)) {
                    launchSingleTop = navController.currentBackStackEntry?.arguments?.getString("code") == invite.code
                }
            }
            // Past the addon setup, an addon link (sysalin://addon/install, stremio://) installs here:
            // deepLinkInstall takes one only during the setup. Cleared after the install, as there; in turn, as there.
            LaunchedEffect(addonSetupSkipped) { snapshotFlow { activity.pendingDeepLinkUrl.value }.collect { link ->
                link ?: return@collect
                val install = DeepLinkParser.parse(link) as? AppDeepLink.AddonInstall ?: return@collect
                if (!addonSetupSkipped) return@collect
                Toast.makeText(activity, activity.getString(R.string.addon_installing), Toast.LENGTH_SHORT).show()
                val result = activity.deepLinkHandler.installAddon(install.manifestUrl)
                if (activity.pendingDeepLinkUrl.value == link) activity.pendingDeepLinkUrl.value = null
                Toast.makeText(activity, result.message, Toast.LENGTH_LONG).show()
            } }
            LaunchedEffect(currentRoute) {
                currentRoute?.let { activity.applyPhoneUiPolicy(it) }
                activity.resetOptimisticRoute(optimisticRoute)
            }

            if (!addonSetupSkipped && activity.pendingDeepLinkUrl.value == null && currentRoute == null) {
                EssentialAddonSetupScreen(onSkip = { scope.launch { skipAddonSetup(activity) } })
                return
            }

            // The IPTV catalog refresh is one for the whole app: screens reach it through LocalCatalogRefresh,
            // and its dialog or floating progress shows over any screen but the players.
            // Dialogs reach the idle controller through LocalAmbientIdleController (AmbientDialogEffect).
            CompositionLocalProvider(
                LocalCatalogRefresh provides activity.iptvCatalogRefresh,
                LocalAmbientIdleController provides activity.ambientIdleController,
            ) {
                val tvScreenFocus = remember { FocusRequester() }
                Box(Modifier.fillMaxSize()) {
                    // Football, games, YouTube and music stay unless the session's access denies them (as the phone
                    // home's football pill does).
                    val access = (iptvSession.value as? IptvSession)?.access
                    val footballAllowed = access?.football != false
                    val shownItems = drawerItems.filter { item ->
                        when (item.route) {
                            RETRO_ROUTE -> access?.games != false
                            "youtube" -> access?.youtube != false
                            "spotify" -> access?.spotify != false
                            else -> true
                        }
                    }
                    // The music playing elsewhere, the update banner and the refresh progress, above the phone's tab bar
                    // and under its "Mais" list (over it, they covered its last rows and took their taps).
                    val overScreen: @Composable BoxScope.() -> Unit = {
                        // The music playing elsewhere, over every screen but the music screen and the players. On a TV the
                        // screen's focus area covers it too, so no key found a way out of it: Up goes back to the screen.
                        GlobalMusicPopup(
                            hidden = (optimisticRoute.value ?: currentRoute) == "spotify" || currentRoute?.contains("player") == true,
                            modifier = Modifier.align(Alignment.BottomCenter).windowInsetsPadding(WindowInsets.navigationBars)
                                .padding(bottom = if (PhoneUiPolicy.isPhone(activity)) MobileBottomBarSpace else 24.dp)
                                .focusProperties { if (!PhoneUiPolicy.isPhone(activity)) up = tvScreenFocus },
                        )
                        // Above the phone's tab bar, as the refresh progress: over it, its buttons took the taps meant for the tabs.
                        // Off the players, as the other overlays: an update offered meanwhile waits for the screen after them.
                        if (currentRoute?.contains("player") != true) UpdateDialogs(
                            hiltViewModel(),
                            Modifier.align(Alignment.BottomStart).windowInsetsPadding(WindowInsets.navigationBars)
                                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = if (PhoneUiPolicy.isPhone(activity)) MobileBottomBarSpace else 24.dp),
                        )
                        CatalogRefreshOverlay(
                            activity.iptvCatalogRefresh,
                            visible = currentRoute?.contains("player") != true,
                            modifier = Modifier.align(Alignment.BottomEnd).windowInsetsPadding(WindowInsets.navigationBars)
                                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = if (PhoneUiPolicy.isPhone(activity)) MobileBottomBarSpace else 24.dp),
                        )
                    }
                    if (PhoneUiPolicy.isPhone(activity)) {
                        MobileScaffold(
                            navController = navController,
                            startDestination = Screen.Home.route,
                            currentRoute = currentRoute,
                            rootRoutes = shownItems.map { it.route }.toSet(),
                            drawerItems = shownItems,
                            forcedRoute = optimisticRoute.value,
                            onNavigate = { route -> navigateRoot(navController, route, optimisticRoute) },
                            onExitApp = { if (!exitAsked()) activity.finish() },
                            showSportsTab = footballAllowed,
                            overContent = overScreen,
                        )
                    } else {
                        // Back on the home leaves the app (the activity's own Back) unless it asks first.
                        BackHandler(enabled = confirmExit && !backPressedOnce.value && currentRoute == Screen.Home.route) { exitAsked() }
                        // The screen keeps the item the remote left it from, for Up from the music mini player below.
                        Box(Modifier.focusRequester(tvScreenFocus).focusRestorer()) {
                            TvSidebarScaffold(
                                drawerItems = shownItems + DrawerItem(Screen.Search.route, "Busca", icon = Icons.Filled.Search) +
                                    listOfNotNull(DrawerItem(Screen.Football.route, "Futebol", icon = Icons.Filled.SportsSoccer).takeIf { footballAllowed }) +
                                    DrawerItem(Screen.Settings.route, "Configurações", icon = Icons.Filled.Settings),
                                rootRoutes = shownItems.map { it.route }.toSet(),
                                currentRoute = optimisticRoute.value ?: currentRoute,
                                onNavigate = { route -> navigateRoot(navController, route, optimisticRoute) },
                            ) {
                                SysalinNavHost(navController = navController, startDestination = Screen.Home.route, isTv = true)
                            }
                        }
                    }
                    if (!PhoneUiPolicy.isPhone(activity)) overScreen()
                    // The panel's notices (app update, service message, expiry with its renewal) over every
                    // screen; on the players they wait hidden.
                    (iptvSession.value as? IptvSession)?.let { session ->
                        PanelAccountOverlay(
                            panel = activity.panelApi,
                            session = session,
                            isHome = (optimisticRoute.value ?: currentRoute) == Screen.Home.route,
                            hidden = currentRoute?.contains("player") == true,
                            onRenew = { navigateRoot(navController, Screen.Payments.route, optimisticRoute) },
                        )
                    }
                    // The ambient screen covers the scaffold after idle time, but never a player, nor the live list
                    // whose preview (TV) or top player (phone) plays the channel.
                    AmbientModeHost(
                        controller = activity.ambientIdleController,
                        isActive = currentRoute?.contains("player") != true && currentRoute != IPTV_LIVE_ROUTE,
                        // Nothing of the activity's own closes for it (dialogs close through AmbientDialogEffect).
                        onShown = {},
                    )
                }
            }
        }

        /** Root tab switch: the route shows at once (optimistic) while navigation catches up. */
        private fun navigateRoot(navController: NavHostController, route: String, optimisticRoute: MutableState<String?>) {
            optimisticRoute.value = route
            navController.navigate(route) {
                rootNavOptions(this)
                // The home is the root the others are popped to: its pages were saved under it by that pop, and restored
                // they kept a title opened from the home (or one left long ago) on screen instead of the home.
                if (route == Screen.Home.route) restoreState = false
            }
        }

        /** Root navigation options: one copy of each root on the stack, its state restored when coming back. */
        @JvmStatic
        fun rootNavOptions(builder: NavOptionsBuilder) {
            builder.popUpTo(Screen.Home.route) { saveState = true }
            builder.launchSingleTop = true
            builder.restoreState = true
        }

        /** A touch anywhere counts as interaction for the ambient idle screen (the event is not consumed). */
        @JvmStatic
        fun countTouchAsInteraction(activity: MainActivity, event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) activity.ambientIdleController.onInteraction()
            return false
        }
    }
}

/**
 * Moves focus to the first drawer item when the sidebar holds focus but its selected route is gone
 * from the list.
 */
internal suspend fun sidebarFocusRecoveryEffect(
    sidebarOwnsFocus: Boolean,
    selectedDrawerRoute: String?,
    drawerItems: List<DrawerItem>,
    drawerItemFocusRequesters: Map<String, FocusRequester>
) {
    if (!sidebarOwnsFocus) return

    val selectedRouteStillVisible = selectedDrawerRoute != null &&
        drawerItems.any { it.route == selectedDrawerRoute }
    if (selectedRouteStillVisible) return

    // Empty drawer list or no requester for that route ends quietly.
    val fallbackRoute = drawerItems.firstOrNull()?.route ?: return
    val fallbackFocusRequester = drawerItemFocusRequesters[fallbackRoute] ?: return
    // Let two frames pass so the drawer items are laid out before requesting focus.
    repeat(2) {
        withFrameNanos {}
    }
    // Failure to request focus is swallowed.
    runCatching { fallbackFocusRequester.requestFocus() }
}
