package com.sysalin.tv.ui.screens.ambient

import android.content.Context
import android.view.KeyEvent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.core.tmdb.MetaPreviewEnricher
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.AmbientModeDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.mdblist.AndroidMdbListAuthPersistence
import com.sysalin.tv.data.mdblist.MdbListApiClient
import com.sysalin.tv.data.mdblist.MdbListAuthRepository
import com.sysalin.tv.data.mdblist.MdbListAuthStore
import com.sysalin.tv.data.mdblist.MdbListConfiguration
import com.sysalin.tv.data.mdblist.MdbListHttpClient
import com.sysalin.tv.data.mdblist.MdbListRatingsClient
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.data.remote.api.MDBListApi
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.repository.CatalogRepositoryImpl
import com.sysalin.tv.data.repository.MDBListRepository
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.withComponentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import retrofit2.Retrofit
import com.sysalin.tv.testutil.readyProfileManager

@RunWith(AndroidJUnit4::class)
class AmbientModeHostTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val rule = createComposeRule()

    // The manifest declares no host activity for tests, so one is registered before the rule starts it.
    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    // An addon's catalog with artwork; nothing else is served.
    private val server = LoopbackServer { exchange ->
        if (exchange.requestURI.path == "/catalog/movie/top.json") {
            200 to """{"metas":[{"id":"tt1","type":"movie","name":"Alien","background":"https://img.test/alien.jpg"}]}"""
        } else {
            503 to ""
        }
    }

    private lateinit var profileManager: ProfileManager

    @After
    fun tearDown() = server.close()

    /**
     * The view model as its Hilt factory builds it; [installed] gives each profile's addons (by default
     * none, so there are no slides).
     */
    private fun viewModel(installed: (profileId: Int) -> List<Addon> = { emptyList() }): AmbientModeViewModel {
        val moshi = Moshi.Builder().build()
        val profiles = ProfileDataStore(context, moshi)
        val factory = ProfileDataStoreFactory(context)
        // Profile stores are process-wide: another test may have left another profile active. Profile 1 is made active
        // before the model is built, so the model's profile watch does not see that switch late and drop a load it starts.
        val profileManager = readyProfileManager(context, factory, profiles = profiles).also { runBlocking { it.setActiveProfile(1) } }
        this.profileManager = profileManager
        val retrofit = Retrofit.Builder().baseUrl(server.url + "/").build()
        val addons = object : AddonRepository {
            override fun getInstalledAddons(): Flow<List<Addon>> = profileManager.activeProfileId.map(installed)
            override suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon> = NetworkResult.Error("none")
            override suspend fun addAddon(url: String): NetworkResult<Addon> = NetworkResult.Error("none")
            override suspend fun removeAddon(url: String) = error("unused")
            override suspend fun setAddonOrder(urls: List<String>) = error("unused")
        }
        val layout = LayoutPreferenceDataStore(factory, profileManager)
        val serverCatalog = ServerCatalog(context, ServerRepository(AndroidServerPersistence(context), SyncClientIdentity(context), profiles), addons)
        val tmdb = TmdbService(retrofit.create(TmdbApi::class.java))
        val mdbConfig = MdbListConfiguration(server.url, "")
        val mdbStore = MdbListAuthStore(AndroidMdbListAuthPersistence(context), profiles)
        val mdbHttp = MdbListHttpClient(mdbConfig)
        val ratings = MdbListRatingsClient(retrofit.create(MDBListApi::class.java),
            MdbListApiClient(mdbHttp, MdbListAuthRepository(mdbHttp, mdbConfig, mdbStore), mdbStore), mdbStore, moshi)
        val loader = AmbientSlideLoader_Factory.newInstance(
            context, addons, serverCatalog, CatalogRepositoryImpl(context, NetworkModule.provideAddonApi(NetworkModule.provideRetrofit(OkHttpClient(), NetworkModule.provideMoshi())), layout, serverCatalog),
            layout, TmdbSettingsDataStore(factory, profileManager),
            MetaPreviewEnricher(tmdb, TmdbMetadataService(retrofit.create(TmdbApi::class.java)),
                MDBListRepository(ratings, MDBListSettingsDataStore(factory, profileManager), tmdb, context)),
        )
        return AmbientModeViewModel_Factory.newInstance(AmbientModeDataStore(factory, profileManager), loader)
    }

    @Test
    fun showsAfterTheIdleTimeoutAndTheNextKeyOnlyDismisses() {
        val controller = AmbientIdleController()
        var shown = 0
        val viewModel = viewModel()
        rule.mainClock.autoAdvance = false
        rule.setContent { AmbientModeHost(controller, isActive = true, onShown = { shown++ }, model = viewModel) }

        // Default settings: ambient mode on after five idle minutes.
        rule.mainClock.advanceTimeBy(4 * 60_000L)
        assertFalse(controller.isShowing.value)
        rule.mainClock.advanceTimeBy(60_000L + 1_000L)
        assertTrue(controller.isShowing.value)
        rule.mainClock.advanceTimeBy(100L)
        assertEquals(1, shown)

        // The key that wakes the screen is eaten, and so is its release.
        assertTrue(controller.consumeKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)))
        assertFalse(controller.isShowing.value)
        assertTrue(controller.consumeKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)))
        assertFalse(controller.consumeKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)))
    }

    /**
     * The app left for another (Home, the device's own screensaver) and brought back after more than the
     * timeout: the user is back, so the ambient screen waits its full timeout again instead of covering
     * the screen at once (and eating the first key pressed).
     */
    @Test
    fun timeAwayFromTheAppIsNotIdleTimeInIt() {
        val controller = AmbientIdleController()
        val viewModel = viewModel()
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
            override val lifecycle: Lifecycle get() = registry
        }
        rule.mainClock.autoAdvance = false
        rule.setContent {
            CompositionLocalProvider(LocalLifecycleOwner provides owner) {
                AmbientModeHost(controller, isActive = true, onShown = {}, model = viewModel)
            }
        }
        rule.mainClock.advanceTimeBy(60_000L)
        rule.runOnIdle { owner.registry.currentState = Lifecycle.State.CREATED }
        rule.mainClock.advanceTimeBy(100L)
        // Ten minutes in another app.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        rule.runOnIdle { owner.registry.currentState = Lifecycle.State.RESUMED }
        rule.mainClock.advanceTimeBy(1_000L)
        assertFalse(controller.isShowing.value)
        rule.mainClock.advanceTimeBy(5 * 60_000L)
        assertTrue(controller.isShowing.value)
    }

    @Test
    fun theNextProfileIsNotShownTheSlidesOfTheProfileBefore() {
        // The first profile has an addon whose catalog has artwork; the profile chosen after it has none.
        val cinema = Addon(
            id = "cinema", name = "Cinema", version = "1", description = null, logo = null, baseUrl = server.url + "/",
            catalogs = listOf(CatalogDescriptor(ContentType.MOVIE, "top", "Top")),
            types = listOf(ContentType.MOVIE), resources = emptyList(),
        )
        val viewModel = viewModel { profileId -> if (profileId == 1) listOf(cinema) else emptyList() }
        runBlocking { profileManager.setActiveProfile(1) }
        viewModel.onShown()
        idleUntil { viewModel.slides.value.isNotEmpty() }
        assertEquals(listOf("Alien"), viewModel.slides.value.map { it.title })

        // Logged out and in again, another profile is chosen: its ambient screen has no artwork to show.
        runBlocking {
            val kid = profileManager.createProfile("Kid", "#FF0000")!!
            profileManager.setActiveProfile(kid.id)
        }
        viewModel.onShown()
        idleUntil { viewModel.slides.value.isEmpty() }
        assertEquals(emptyList<String>(), viewModel.slides.value.map { it.title })
    }

    /** Runs the main looper until [done] holds (at most 10 s of wall time). */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
