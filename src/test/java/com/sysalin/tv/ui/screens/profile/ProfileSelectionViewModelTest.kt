package com.sysalin.tv.ui.screens.profile

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.assertIsNotFocused
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.sync.AddonSyncService
import com.sysalin.tv.core.sync.MediaServerSyncService
import com.sysalin.tv.core.sync.ProfileSettingsSyncService
import com.sysalin.tv.core.sync.ProfileSyncService
import com.sysalin.tv.core.sync.ProviderCredentialSyncService
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.DebugSettingsDataStore
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.local.MemberAccessDataStore
import com.sysalin.tv.data.local.MemberCatalogStorage
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.ThemeDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.data.remote.supabase.MemberAccessRemoteDataSource
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository
import com.sysalin.tv.data.repository.AddonRepositoryImpl
import com.sysalin.tv.data.repository.MemberAccessRepository
import com.sysalin.tv.data.repository.MetaRepositoryImpl
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import com.sysalin.tv.testutil.withComponentActivity
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.storage.Storage
import io.github.jan.supabase.storage.storage
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The start's profile choice as the component wires it, for a signed-in account whose profile 2 has a PIN. */
@RunWith(AndroidJUnit4::class)
class ProfileSelectionViewModelTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    @Volatile private var pinServiceUp = true
    @Volatile private var lockedProfileId = 2
    // The account's answer to a PIN check waits for this (a test may hold it).
    @Volatile private var pinAnswer = CountDownLatch(0)
    @Volatile private var backgroundsUp = false

    private val server = LoopbackServer { exchange ->
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().decodeToString()
        when {
            path == "/auth/v1/token" -> 200 to TestAccount.SESSION_JSON
            path == "/rest/v1/profile_locks" -> 200 to """[{"profile_id":$lockedProfileId,"pin_enabled":true}]"""
            path == "/rest/v1/profile_backgrounds" && backgroundsUp -> 200 to """[{"id":"b1","display_name":"Dusk","storage_path":"b1.png"}]"""
            path.startsWith("/storage/v1/object/") && backgroundsUp -> 200 to "img"
            path == "/rest/v1/rpc/verify_profile_pin" && pinServiceUp -> pinAnswer.await().let { 200 to body.contains("\"1234\"").toString() }
            else -> 503 to """{"message":"down"}"""
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val account = TestAccount(context, server.url)

    private fun viewModel(): ProfileSelectionViewModel {
        val (factory, profiles) = account.factory to account.profileManager
        val (auth, postgrest) = account.authManager to account.postgrest
        val identity = SyncClientIdentity(context)
        val storage = createSupabaseClient(server.url, "anon") { install(Storage) }.storage
        val config = ServerConfiguration(server.url, ServerCapabilities(emailPasswordAuth = true, tvLogin = false), isCustom = true)
        val api = NetworkModule.provideAddonApi(NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(context), NetworkModule.provideMoshi()))
        val addonPrefs = AddonPreferences(factory, profiles)
        val addons = AddonRepositoryImpl(api, addonPrefs, AddonSyncService(postgrest, auth, addonPrefs, profiles, identity), auth, context)
        val servers = ServerRepository(AndroidServerPersistence(context), identity, account.profiles)
        val settingsSync = ProfileSettingsSyncService(
            auth, postgrest, profiles, factory, identity,
            ProviderCredentialSyncService(postgrest, auth, profiles, DebridSettingsDataStore(factory, profiles),
                MDBListSettingsDataStore(factory, profiles), AnimeSkipSettingsDataStore(factory, profiles), identity),
            MediaServerSyncService(postgrest, auth, profiles, servers, identity),
            TmdbSettingsDataStore(factory, profiles),
            MetaRepositoryImpl(context, api, addons, ServerCatalog(context, servers, addons)),
            ContinueWatchingEnrichmentCache(context, profiles),
        )
        return ProfileSelectionViewModel(
            profiles,
            ProfileSyncService(auth, postgrest, account.profiles, profiles, identity),
            settingsSync,
            AvatarRepository(postgrest, storage, config, MemberCatalogStorage(context), context),
            ProfileBackgroundRepository(postgrest, storage, MemberCatalogStorage(context), context),
            MemberAccessRepository(DebugSettingsDataStore(context), auth, MemberAccessRemoteDataSource(postgrest), MemberAccessDataStore(context)),
            account.locks,
            ThemeDataStore(factory, profiles),
        )
    }

    /** Runs the main looper (where the view model's work resumes) until [done] holds. */
    private fun awaitMain(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun signInWithProfiles(): Pair<UserProfile, UserProfile> = runBlocking {
        // The lock store outlives a test: only this test's account may mark a card as locked.
        account.locks.clearAll()
        account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
        withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
        val locked = account.profileManager.createProfile("Kid", "#FF0000")!!
        val open = account.profileManager.createProfile("Guest", "#00FF00")!!
        locked to open
    }

    @Test
    fun theSavedBackgroundShowsOfflineFromTheKeptCatalog(): Unit = server.use {
        val storage = createSupabaseClient(server.url, "anon") { install(Storage) }.storage
        fun load() = ProfileBackgroundRepository(account.postgrest, storage, MemberCatalogStorage(context), context)
            .apply { loadSelectedAndPreload("b1") }.catalog.let { flow -> runBlocking { withTimeout(20_000) { flow.first { it.isNotEmpty() } } } }
        backgroundsUp = true
        load()
        backgroundsUp = false // the service answers 503 (retried for some seconds)
        val item = load().single()
        assertEquals("b1" to "img", item.id to item.imageFile?.readText())
    }

    @Test
    fun anUnlockedProfileBecomesActive(): Unit = server.use {
        val (_, open) = signInWithProfiles()
        val model = viewModel()
        var selected: UserProfile? = null
        model.selectProfile(open) { selected = it }
        awaitMain { selected != null }
        assertEquals(open.id, account.profileManager.activeProfileId.value)
        assertEquals(ProfilePinOverlayState.Hidden, model.pinOverlay.value)
    }

    @Test
    fun aLockedProfileOpensOnlyAfterTheAccountVerifiesItsPin(): Unit = server.use {
        val (locked, _) = signInWithProfiles()
        lockedProfileId = locked.id
        val before = account.profileManager.activeProfileId.value
        val model = viewModel()
        var selected: UserProfile? = null
        model.selectProfile(locked) { selected = it }
        awaitMain { model.pinOverlay.value is ProfilePinOverlayState.Unlock }

        model.submitPin("0000") { selected = it }
        awaitMain { (model.pinOverlay.value as ProfilePinOverlayState.Unlock).error == ProfilePinError.WRONG_PIN }
        // Without the account's answer the right PIN doesn't open it either.
        pinServiceUp = false
        model.submitPin("1234") { selected = it }
        awaitMain { (model.pinOverlay.value as ProfilePinOverlayState.Unlock).error == ProfilePinError.UNVERIFIED }
        assertNull(selected)
        assertEquals(before, account.profileManager.activeProfileId.value)

        pinServiceUp = true
        model.submitPin("1234") { selected = it }
        awaitMain { selected != null }
        assertEquals(locked.id, account.profileManager.activeProfileId.value)
    }

    /**
     * The PIN entry closed (Back) while the account checks its PIN, and another profile chosen: the account's
     * late answer opens nothing, the profile chosen stays the active one.
     */
    @Test
    fun aPinEntryClosedWhileItsPinIsCheckedOpensNothingOnTheLateAnswer(): Unit = server.use {
        val (locked, open) = signInWithProfiles()
        lockedProfileId = locked.id
        val model = viewModel()
        val opened = mutableListOf<Int>()
        model.selectProfile(locked) { opened += it.id }
        awaitMain { model.pinOverlay.value is ProfilePinOverlayState.Unlock }
        pinAnswer = CountDownLatch(1)
        val running = model.viewModelScope.coroutineContext.job.children.toSet()
        model.submitPin("1234") { opened += it.id }
        val check = (model.viewModelScope.coroutineContext.job.children.toSet() - running).single()
        model.dismissPin()
        model.selectProfile(open) { opened += it.id }
        awaitMain { opened.isNotEmpty() }
        pinAnswer.countDown()
        awaitMain { check.isCompleted }
        assertEquals(listOf(open.id), opened)
        assertEquals(open.id, account.profileManager.activeProfileId.value)
    }

    /**
     * A locked card tapped just after an open one: the open one is chosen and the picker leaves; the locked one's PIN
     * entry is not left waiting to show at the next picker (a login after the session ended).
     */
    @Test
    fun aLockedCardTappedJustAfterAnOpenOneLeavesNoPinEntryForTheNextPicker(): Unit = server.use {
        val (locked, open) = signInWithProfiles()
        lockedProfileId = locked.id
        val model = viewModel()
        val opened = mutableListOf<Int>()
        val running = model.viewModelScope.coroutineContext.job.children.toSet()
        model.selectProfile(open) { opened += it.id }
        model.selectProfile(locked) { opened += it.id }
        val choices = model.viewModelScope.coroutineContext.job.children.toSet() - running
        awaitMain { choices.all { it.isCompleted } }
        assertEquals(listOf(open.id), opened)
        assertEquals(ProfilePinOverlayState.Hidden, model.pinOverlay.value)
    }

    /**
     * The activity recreated while the account checks a locked profile's PIN (the model lives on, the screen is
     * composed anew): the verified profile opens on the new screen, not on the one that went (the app stayed on the
     * choice with the profile active behind it, and asked for its PIN again).
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun aPinVerifiedAfterTheActivityWasRecreatedOpensTheProfileOnTheNewScreen(): Unit = server.use {
        val (locked, _) = signInWithProfiles()
        lockedProfileId = locked.id
        val model = viewModel()
        var screen by mutableIntStateOf(1)
        val opened = mutableListOf<Pair<Int, Int>>()
        lateinit var activity: Activity
        compose.setContent { activity = LocalActivity.current!!; key(screen) { val shown = screen; ProfileSelectionScreen({ opened += shown to it.id }, model) } }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("PIN").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("profile_${locked.id}").requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("profile_pin_field").fetchSemanticsNodes().isNotEmpty() }
        pinAnswer = CountDownLatch(1)
        compose.onNodeWithTag("profile_pin_field").performTextInput("1234")
        compose.onNodeWithText("Enter").performClick()
        // The recreate: the screen goes while the activity says it is changing configurations.
        ReflectionHelpers.setField(activity, "mChangingConfigurations", true)
        screen = 2
        compose.waitForIdle()
        ReflectionHelpers.setField(activity, "mChangingConfigurations", false)
        pinAnswer.countDown()
        awaitMain { opened.isNotEmpty() }
        assertEquals(listOf(2 to locked.id), opened)
    }

    /** A PIN refused leaves the field: the right PIN typed next opens the profile (it was typed after the wrong one, refused too). */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theRightPinTypedAfterAWrongOneOpensTheProfile(): Unit = server.use {
        val (locked, _) = signInWithProfiles()
        lockedProfileId = locked.id
        val model = viewModel()
        val opened = mutableListOf<Int>()
        compose.setContent { ProfileSelectionScreen(onProfileSelected = { opened += it.id }, viewModel = model) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("PIN").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("profile_${locked.id}").requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("profile_pin_field").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("profile_pin_field").performTextInput("0000")
        compose.onNodeWithText("Enter").performClick()
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Wrong PIN").fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        compose.onNodeWithTag("profile_pin_field").assertIsFocused().performTextInput("1234")
        compose.onNodeWithText("Enter").performClick()
        awaitMain { opened.isNotEmpty() }
        assertEquals(listOf(locked.id), opened)
    }

    /** The picker opens before the account has loaded: its first pull finds no one signed in, the choice pulls again. */
    @Test
    fun aLockStatePullMadeBeforeTheAccountLoadedIsTakenAgainAtTheChoice(): Unit = server.use {
        runBlocking { account.locks.clearAll() }
        val model = viewModel()
        shadowOf(Looper.getMainLooper()).idle()
        val (locked, _) = signInWithProfiles()
        lockedProfileId = locked.id
        var selected: UserProfile? = null
        model.selectProfile(locked) { selected = it }
        awaitMain { model.pinOverlay.value is ProfilePinOverlayState.Unlock || selected != null }
        assertNull(selected)
    }

    /**
     * The picker shown again in the same run (a login after the session ended) takes the account's lock states again: a
     * PIN set meanwhile from another device is asked for (the states pulled at the first showing stayed, and the
     * profile opened without its PIN).
     */
    @Test
    fun aPinSetFromAnotherDeviceAfterAChoiceIsAskedForAtTheNextChoice(): Unit = server.use {
        val (locked, open) = signInWithProfiles()
        lockedProfileId = locked.id
        val model = viewModel()
        var selected: UserProfile? = null
        model.selectProfile(open) { selected = it }
        awaitMain { selected != null }
        lockedProfileId = open.id
        selected = null
        model.selectProfile(open) { selected = it }
        awaitMain { model.pinOverlay.value is ProfilePinOverlayState.Unlock || selected != null }
        assertNull(selected)
    }

    /** With "remember the last profile" on, the start opens the profile used last without asking. */
    @Test
    fun theRememberedProfileOpensWithoutAsking(): Unit = server.use {
        val (_, open) = signInWithProfiles()
        try {
            runBlocking {
                account.profileManager.setActiveProfile(open.id)
                account.profileManager.setRememberLastProfileEnabled(true)
            }
            var selected: UserProfile? = null
            val model = viewModel()
            compose.setContent { ProfileSelectionScreen(onProfileSelected = { selected = it }, viewModel = model) }
            awaitMain { selected != null }
            assertEquals(open.id, selected!!.id)
        } finally {
            runBlocking { account.profileManager.setRememberLastProfileEnabled(false) }
        }
    }

    /**
     * The D-pad stays in an open card menu or PIN entry: Left/Right past its buttons does not reach the cards
     * dimmed underneath (OK on one opened its profile behind the overlay).
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theDpadStaysInAnOpenCardMenuOrPinEntry(): Unit = server.use {
        val (locked, open) = signInWithProfiles()
        lockedProfileId = locked.id
        val model = viewModel()
        compose.setContent { ProfileSelectionScreen(onProfileSelected = {}, viewModel = model) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("PIN").fetchSemanticsNodes().isNotEmpty() }
        val cards = listOf(ProfileDataStoreFactory.PRIMARY_PROFILE_ID, locked.id, open.id).map { compose.onNodeWithTag("profile_$it") }

        compose.onNodeWithTag("profile_${open.id}").requestFocus().performKeyInput { pressKey(Key.Menu) }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Delete profile").fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        compose.onNodeWithText("Edit").assertIsFocused()
        for (key in listOf(Key.DirectionLeft, Key.DirectionLeft, Key.DirectionRight, Key.DirectionRight, Key.DirectionRight, Key.DirectionRight)) {
            compose.onRoot().performKeyInput { pressKey(key) }
            cards.forEach { it.assertIsNotFocused() }
        }
        compose.onNodeWithText("Cancel").performClick()

        model.selectProfile(locked) {}
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("profile_pin_field").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Cancel").requestFocus()
        for (key in listOf(Key.DirectionLeft, Key.DirectionLeft, Key.DirectionRight, Key.DirectionRight, Key.DirectionRight, Key.DirectionUp)) {
            compose.onRoot().performKeyInput { pressKey(key) }
            cards.forEach { it.assertIsNotFocused() }
        }
    }

    /**
     * OK held on a card opens its menu, which stays open when OK is let go: the held key's repeats and release went
     * to the menu's first button, which opened the rename instead.
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun aLongOkPressOpensACardsMenuThatStaysOpenWhenOkIsLetGo(): Unit = server.use {
        val (_, open) = signInWithProfiles()
        compose.setContent { ProfileSelectionScreen(onProfileSelected = {}, viewModel = viewModel()) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Guest").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithTag("profile_${open.id}").requestFocus()
        compose.onRoot().performKeyInput { keyDown(Key.DirectionCenter); advanceEventTime(700) }
        compose.waitForIdle()
        compose.onNodeWithText("Edit").assertIsFocused()
        compose.onRoot().performKeyInput { advanceEventTime(300); keyUp(Key.DirectionCenter) }
        compose.waitForIdle()
        compose.onAllNodesWithTag("profile_name_field").assertCountEquals(0)
        compose.onNodeWithText("Delete profile").assertExists()
        // A new OK press on the menu's button is a choice.
        compose.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        compose.waitForIdle()
        compose.onNodeWithTag("profile_name_field").assertExists()
    }

    /**
     * A card's menu opened with a long OK press and closed with Back leaves the card's next OK opening its profile: that
     * OK did nothing (the long press's release went to the menu, so the card still waited to swallow it and took the
     * next OK's release instead).
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun okOnACardWhoseLongPressMenuWasClosedOpensItsProfile(): Unit = server.use {
        val (_, open) = signInWithProfiles()
        var selected: UserProfile? = null
        lateinit var back: OnBackPressedDispatcher
        compose.setContent {
            back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
            ProfileSelectionScreen(onProfileSelected = { selected = it }, viewModel = viewModel())
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Guest").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithTag("profile_${open.id}").requestFocus()
        compose.onRoot().performKeyInput { keyDown(Key.DirectionCenter); advanceEventTime(700) }
        compose.waitForIdle()
        compose.onNodeWithText("Edit").assertIsFocused()
        compose.onRoot().performKeyInput { advanceEventTime(300); keyUp(Key.DirectionCenter) }
        compose.runOnUiThread { back.onBackPressed() }
        compose.waitForIdle()
        compose.onNodeWithTag("profile_${open.id}").assertIsFocused().performKeyInput { pressKey(Key.DirectionCenter) }
        awaitMain { selected != null }
        assertEquals(open.id, selected!!.id)
    }

    /** A card's long press (the Menu key, or a long touch on a phone) opens its menu; a PIN-locked card has none. */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun anUnlockedCardsMenuDeletesItsProfileButALockedCardHasNoMenu(): Unit = server.use {
        val (locked, open) = signInWithProfiles()
        lockedProfileId = locked.id
        val model = viewModel()
        lateinit var back: OnBackPressedDispatcher
        compose.setContent {
            back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
            ProfileSelectionScreen(onProfileSelected = {}, viewModel = model)
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("PIN").fetchSemanticsNodes().isNotEmpty() }

        // Back on a locked card's PIN entry closes it (as Cancel does), not the app.
        model.selectProfile(locked) {}
        awaitMain { model.pinOverlay.value is ProfilePinOverlayState.Unlock }
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("profile_pin_field").fetchSemanticsNodes().isNotEmpty() }
        compose.runOnUiThread { back.onBackPressed() }
        awaitMain { model.pinOverlay.value == ProfilePinOverlayState.Hidden }

        compose.onNodeWithTag("profile_${locked.id}").requestFocus().performKeyInput { pressKey(Key.Menu) }
        compose.onAllNodesWithText("Delete profile").assertCountEquals(0)

        compose.onNodeWithTag("profile_${open.id}").performScrollTo().performTouchInput { longClick() }
        compose.onNodeWithText("Delete profile").performClick()
        compose.onNodeWithText("Delete").performClick()
        awaitMain { account.profileManager.profiles.value.none { it.id == open.id } }
        assertTrue(account.profileManager.profiles.value.any { it.id == locked.id })
    }

    /**
     * A profile deleted with the remote leaves the focus on the card before it: no card had it (the focus went back to
     * the deleted card, which then left the row), so OK did nothing until an arrow was pressed.
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun aProfileDeletedWithTheRemoteLeavesTheFocusOnTheCardBeforeIt(): Unit = server.use {
        val (_, open) = signInWithProfiles()
        compose.setContent { ProfileSelectionScreen(onProfileSelected = {}, viewModel = viewModel()) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Guest").fetchSemanticsNodes().isNotEmpty() }
        val before = account.profileManager.profiles.value.let { it[it.indexOfFirst { p -> p.id == open.id } - 1] }

        compose.onNodeWithTag("profile_${open.id}").requestFocus().performKeyInput { pressKey(Key.Menu) }
        compose.waitForIdle()
        compose.onRoot().performKeyInput { pressKey(Key.DirectionRight); pressKey(Key.DirectionCenter) }
        compose.waitForIdle()
        compose.onNodeWithText("Cancel").assertIsFocused()
        compose.onRoot().performKeyInput { pressKey(Key.DirectionLeft); pressKey(Key.DirectionCenter) }
        awaitMain { account.profileManager.profiles.value.none { it.id == open.id } }
        compose.waitForIdle()
        compose.onNodeWithTag("profile_${before.id}").assertIsFocused()
    }

    /** A card renamed with Edit to a name that starts with an emoji shows that emoji as its initial, whole. */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun aCardRenamedToANameStartingWithAnEmojiShowsTheWholeEmojiAsItsInitial(): Unit = server.use {
        val (_, open) = signInWithProfiles()
        val model = viewModel()
        compose.setContent { ProfileSelectionScreen(onProfileSelected = {}, viewModel = model) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Guest").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithTag("profile_${open.id}").requestFocus().performKeyInput { pressKey(Key.Menu) }
        compose.onNodeWithText("Edit").performClick()
        compose.onNodeWithTag("profile_name_field").performTextReplacement("\uD83C\uDFAC Filmes")
        compose.onNodeWithText("Save").performClick()
        awaitMain { account.profileManager.profiles.value.any { it.id == open.id && it.name == "\uD83C\uDFAC Filmes" } }
        compose.waitForIdle()
        // The initial is the whole emoji (two UTF-16 units), not its first half.
        compose.onNodeWithText("\uD83C\uDFAC").assertExists()
    }

    /** The row's add card creates a profile from the name typed: its card shows, takes the focus, and opens it. */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theAddCardCreatesAProfileWhoseCardShowsAndOpensIt(): Unit = server.use {
        val (locked, _) = signInWithProfiles()
        lockedProfileId = locked.id
        var selected: UserProfile? = null
        compose.setContent { ProfileSelectionScreen(onProfileSelected = { selected = it }, viewModel = viewModel()) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("PIN").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithTag("profile_add").requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
        compose.waitForIdle()
        compose.onNodeWithTag("profile_create_name_field").assertIsFocused().performTextInput("Cinema")
        compose.onNodeWithText("Save").performClick()
        awaitMain { account.profileManager.profiles.value.any { it.name == "Cinema" } }
        val created = account.profileManager.profiles.value.single { it.name == "Cinema" }
        compose.waitForIdle()
        compose.onNodeWithTag("profile_${created.id}").assertIsFocused().performKeyInput { pressKey(Key.DirectionCenter) }
        awaitMain { selected != null }
        assertEquals(created.id, selected!!.id)
    }

    /**
     * A card's menu or PIN entry closed with Back gives the focus back to that card (it fell to the first card,
     * whose OK then opened that profile).
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theCardAMenuOrPinEntryWasOpenedFromTakesTheFocusBackWhenItCloses(): Unit = server.use {
        val (locked, open) = signInWithProfiles()
        lockedProfileId = locked.id
        val model = viewModel()
        lateinit var back: OnBackPressedDispatcher
        compose.setContent {
            back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
            ProfileSelectionScreen(onProfileSelected = {}, viewModel = model)
        }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("PIN").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithTag("profile_${open.id}").requestFocus().performKeyInput { pressKey(Key.Menu) }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Delete profile").fetchSemanticsNodes().isNotEmpty() }
        compose.runOnUiThread { back.onBackPressed() }
        compose.waitForIdle()
        compose.onNodeWithTag("profile_${open.id}").assertIsFocused()

        compose.onNodeWithTag("profile_${locked.id}").requestFocus().performKeyInput { pressKey(Key.DirectionCenter) }
        compose.waitUntil(30_000) { compose.onAllNodesWithTag("profile_pin_field").fetchSemanticsNodes().isNotEmpty() }
        compose.runOnUiThread { back.onBackPressed() }
        compose.waitForIdle()
        compose.onNodeWithTag("profile_${locked.id}").assertIsFocused()
    }

    /**
     * A card with a very long name leaves the cards after it on a TV's screen: it took the whole row and left them no
     * width. (Robolectric draws a character 1 px wide, so the name is longer than one that does this on a TV.)
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    fun aVeryLongNameLeavesTheOtherCardsOnScreen(): Unit = server.use {
        // Only this test's cards are in the row.
        runBlocking { account.profileManager.profiles.value.filterNot { it.isPrimary }.forEach { account.profileManager.deleteProfile(it.id) } }
        val (kid, guest) = signInWithProfiles()
        runBlocking { account.profileManager.updateProfile(kid.copy(name = "Perfil da família ".repeat(60).trim())) }
        compose.setContent { ProfileSelectionScreen(onProfileSelected = {}, viewModel = viewModel()) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Guest").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("profile_${guest.id}").assertIsDisplayed()
    }

    /** An account with more profiles than a TV's row holds: Right along the row reaches the last card and shows it. */
    @OptIn(ExperimentalTestApi::class)
    @Test
    @Config(qualifiers = "w960dp-h540dp-land")
    fun rightAlongARowOfMoreCardsThanTheScreenHoldsShowsTheLastCard(): Unit = server.use {
        runBlocking {
            account.profileManager.profiles.value.filterNot { it.isPrimary }.forEach { account.profileManager.deleteProfile(it.id) }
            account.locks.clearAll()
        }
        lockedProfileId = 0
        val last = runBlocking { (1..7).map { account.profileManager.createProfile("Perfil $it", "#00FF00")!! }.last() }
        compose.setContent { ProfileSelectionScreen(onProfileSelected = {}, viewModel = viewModel()) }
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Perfil 7").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("profile_${ProfileDataStoreFactory.PRIMARY_PROFILE_ID}").requestFocus()
        repeat(7) { compose.onRoot().performKeyInput { pressKey(Key.DirectionRight) } }
        compose.waitForIdle()
        compose.onNodeWithTag("profile_${last.id}").assertIsFocused().assertIsDisplayed()
    }
}
