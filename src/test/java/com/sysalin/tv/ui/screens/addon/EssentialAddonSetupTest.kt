package com.sysalin.tv.ui.screens.addon

import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.server.AddonWebConfigMode
import com.sysalin.tv.core.sync.AddonSyncService
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.repository.AddonRepositoryImpl
import com.sysalin.tv.testutil.TestAccount
import com.sysalin.tv.testutil.readyProfileManager
import com.sysalin.tv.testutil.withComponentActivity
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The essential addon setup's phone path: the list sent to the web config server of QR mode waits
 * as a pending change, and confirming it on the TV installs and removes the addons.
 */
@RunWith(AndroidJUnit4::class)
class EssentialAddonSetupTest {
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val addonServer = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.url.encodedPath) {
                "/old/manifest.json" -> manifest("org.test.old", "Old")
                "/cinema/manifest.json" -> manifest("org.test.cinema", "Cinema")
                "/slow/manifest.json" -> { slowAsked.countDown(); slowAnswers.await(30, TimeUnit.SECONDS); manifest("org.test.slow", "Slow") }
                // An HTTP/2 host's refusal: a status without a reason phrase.
                "/gone/manifest.json" -> MockResponse.Builder().status("HTTP/1.1 404").build()
                else -> MockResponse(code = 404)
            }
        }
        start()
    }
    private lateinit var model: AddonManagerViewModel
    private val slowAsked = CountDownLatch(1)
    private val slowAnswers = CountDownLatch(1)

    private fun manifest(id: String, name: String) = MockResponse(
        code = 200,
        body = """{"id":"$id","name":"$name","version":"1.0.0","types":["movie"],"resources":["stream"],"catalogs":[]}""",
    )

    /** The profile store outlives a test: each starts on the primary profile, not one an earlier test left active (read only, or its addons elsewhere). */
    @Before
    fun startOnThePrimaryProfile() = runBlocking<Unit> { readyProfileManager(context, ProfileDataStoreFactory(context)).setActiveProfile(ProfileDataStoreFactory.PRIMARY_PROFILE_ID) }

    @After
    fun tearDown() {
        if (::model.isInitialized) model.stopQrMode()
        slowAnswers.countDown()
        addonServer.close()
    }

    /** Collaborators QR mode never touches: built without running their constructors. */
    private inline fun <reified T : Any> unused(): T {
        val type = T::class.java
        if (type.isInterface) {
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("unused: ${m.name}") } as T
        }
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }

    private fun awaitState(condition: (AddonManagerUiState) -> Boolean): AddonManagerUiState {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition(model.uiState.value)) return model.uiState.value
            Thread.sleep(20)
        }
        error("state not reached: ${model.uiState.value}")
    }

    private fun post(url: String, body: String): Int {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.responseCode.also { connection.disconnect() }
    }

    /** The setup's view model as the app builds it, over the repository of [account]'s active profile. */
    private fun setupModel(account: TestAccount, repository: AddonRepositoryImpl) = AddonManagerViewModel_Factory.newInstance(
        repository, LayoutPreferenceDataStore(account.factory, account.profileManager), unused(),
        CollectionsDataStore(context, account.factory, account.profileManager), unused(), unused(), unused(),
        account.profileManager, unused(), unused(), context,
    )

    private fun repository(account: TestAccount, client: OkHttpClient = NetworkModule.provideOkHttpClient(context)): AddonRepositoryImpl {
        val preferences = AddonPreferences(account.factory, account.profileManager)
        val api = NetworkModule.provideAddonApi(NetworkModule.provideRetrofit(client, NetworkModule.provideMoshi()))
        return AddonRepositoryImpl(
            api, preferences,
            AddonSyncService(account.postgrest, account.authManager, preferences, account.profileManager, SyncClientIdentity(context)),
            account.authManager, context,
        )
    }

    @Test
    fun anInstallTheHostRefusesSaysWhyAndInstallsNothing() {
        val account = TestAccount(context, addonServer.url("/").toString().trimEnd('/'))
        val repository = repository(account)
        model = setupModel(account, repository)

        model.onInstallUrlChange(addonServer.url("/gone/manifest.json").toString())
        model.installAddon()
        val failed = awaitState { !it.isInstalling }
        assertTrue("error shown: '${failed.error}'", !failed.error.isNullOrBlank())
        assertEquals(emptyList<String>(), runBlocking { repository.getInstalledAddons().first() }.map { it.name })
    }

    /** The setup's model is the activity's: the next profile's setup (after a logout and login) must not show this one's URL. */
    @Test
    fun aUrlOneProfileLeftInTheFieldIsNotShownToTheNextProfile() {
        val account = TestAccount(context, addonServer.url("/").toString().trimEnd('/'))
        model = setupModel(account, repository(account))
        model.onInstallUrlChange(addonServer.url("/gone/manifest.json?token=secret").toString())
        model.installAddon()
        awaitState { !it.isInstalling && it.error != null }

        val next = runBlocking { account.profileManager.createProfile("Next", "#1E88E5")!! }
        runBlocking { account.profileManager.setActiveProfile(next.id) }
        val shown = awaitState { it.installUrl.isEmpty() }
        assertEquals(null, shown.error)
    }

    @Test
    fun theNextUrlTypedWhileAnInstallRunsStaysInTheField() {
        val account = TestAccount(context, addonServer.url("/").toString().trimEnd('/'))
        val repository = repository(account)
        model = setupModel(account, repository)

        // The first addon's host is slow to answer; meanwhile the user pastes the next addon's URL.
        model.onInstallUrlChange(addonServer.url("/slow/manifest.json").toString())
        model.installAddon()
        awaitState { slowAsked.count == 0L }
        val cinemaUrl = addonServer.url("/cinema/manifest.json").toString()
        model.onInstallUrlChange(cinemaUrl)
        slowAnswers.countDown()

        val installed = awaitState { !it.isInstalling }
        assertEquals(listOf("Slow"), runBlocking { repository.getInstalledAddons().first() }.map { it.name })
        assertEquals(cinemaUrl, installed.installUrl)
    }

    @Test
    fun aListSentFromThePhoneIsAppliedOnlyOnceConfirmed() {
        val account = TestAccount(context, addonServer.url("/").toString().trimEnd('/'))
        val preferences = AddonPreferences(account.factory, account.profileManager)
        val api = NetworkModule.provideAddonApi(
            NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(context), NetworkModule.provideMoshi())
        )
        val repository = AddonRepositoryImpl(
            api, preferences,
            AddonSyncService(account.postgrest, account.authManager, preferences, account.profileManager, SyncClientIdentity(context)),
            account.authManager, context,
        )
        val oldUrl = addonServer.url("/old").toString()
        val cinemaUrl = addonServer.url("/cinema").toString()
        runBlocking { repository.addAddon(oldUrl) }
        model = setupModel(account, repository)
        awaitState { it.installedAddons.isNotEmpty() }

        model.startQrMode(AddonWebConfigMode.ADDONS_ONLY)
        val qr = model.uiState.value
        assertTrue(qr.isQrModeActive)
        assertNotNull(qr.qrCodeBitmap)
        // The server listens on every interface; the QR code names the TV's network address.
        val apiUrl = qr.serverUrl!!.replace(Regex("//[^:/]+"), "//127.0.0.1") + "api/addons"
        assertEquals(202, post(apiUrl, """{"urls":["$cinemaUrl/manifest.json"]}"""))

        val pending = awaitState { it.pendingChange != null }.pendingChange!!
        assertEquals(mapOf("$cinemaUrl/manifest.json" to "Cinema"), pending.added)
        assertEquals(mapOf(oldUrl to "Old"), pending.removed)
        assertEquals(listOf(oldUrl), runBlocking { preferences.installedAddonUrls.first() })

        model.confirmPendingChange()
        val applied = awaitState { state -> state.installedAddons.map { it.name } == listOf("Cinema") }
        assertEquals(null, applied.pendingChange)
        assertEquals(false, applied.transientMessageIsError)
    }

    /**
     * Back (the remote's, or a phone's back gesture) on the setup's overlays closes them as their buttons do: on the
     * list the phone sent it rejects that list, then on the QR code it closes the code (Back did nothing on either).
     */
    @Test
    fun backOnTheListSentFromThePhoneRejectsItAndBackOnTheQrCodeClosesIt() {
        val account = TestAccount(context, addonServer.url("/").toString().trimEnd('/'))
        val repository = repository(account)
        model = setupModel(account, repository)
        compose.setContent { EssentialAddonSetupScreen(onSkip = {}, model = model) }
        compose.runOnUiThread { model.startQrMode(AddonWebConfigMode.ADDONS_ONLY) }
        val apiUrl = model.uiState.value.serverUrl!!.replace(Regex("//[^:/]+"), "//127.0.0.1") + "api/addons"
        assertEquals(202, post(apiUrl, """{"urls":["${addonServer.url("/cinema/manifest.json")}"]}"""))
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Reject").fetchSemanticsNodes().isNotEmpty() }

        fun pressBackOn(text: String) = compose.runOnUiThread {
            // The overlay's own window (its popup) takes the key, as on a device.
            val window = (compose.onNodeWithText(text).fetchSemanticsNode().root as ViewRootForTest).view.parent as View
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }
        pressBackOn("Reject")
        awaitState { it.pendingChange == null }
        assertEquals(emptyList<String>(), runBlocking { repository.getInstalledAddons().first() }.map { it.name })
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Close").fetchSemanticsNodes().isNotEmpty() }
        pressBackOn("Close")
        awaitState { !it.isQrModeActive }
    }

    @Test
    fun aListConfirmedWhileAnInstalledAddonsManifestIsStillReadLeavesThatOneInstalled() {
        val account = TestAccount(context, addonServer.url("/").toString().trimEnd('/'))
        val repository = repository(account)
        val preferences = AddonPreferences(account.factory, account.profileManager)
        val oldUrl = addonServer.url("/old").toString()
        val slowUrl = addonServer.url("/slow").toString()
        runBlocking {
            repository.addAddon(oldUrl)
            // The account's list brings an addon whose manifest the app has not read yet (its host is slow to answer).
            preferences.addAddon(slowUrl)
        }
        model = setupModel(account, repository)
        awaitState { state -> state.installedAddons.map { it.name } == listOf("Old") }
        awaitState { slowAsked.count == 0L }

        // The phone is served the list the screen shows, and adds an addon to it.
        model.startQrMode(AddonWebConfigMode.ADDONS_ONLY)
        val apiUrl = model.uiState.value.serverUrl!!.replace(Regex("//[^:/]+"), "//127.0.0.1") + "api/addons"
        val cinemaUrl = addonServer.url("/cinema").toString()
        assertEquals(202, post(apiUrl, """{"urls":["$oldUrl","$cinemaUrl"]}"""))
        assertEquals(emptyMap<String, String>(), awaitState { it.pendingChange != null }.pendingChange!!.removed)
        model.confirmPendingChange()
        awaitState { it.transientMessage != null }
        assertEquals(listOf(oldUrl, cinemaUrl, slowUrl), runBlocking { preferences.installedAddonUrls.first() })
    }

    @Test
    fun aListSentAgainWhileTheListBeforeIsStillReadIsTheOneConfirmed() {
        val account = TestAccount(context, addonServer.url("/").toString().trimEnd('/'))
        val client = NetworkModule.provideOkHttpClient(context)
        val repository = repository(account, client)
        val oldUrl = addonServer.url("/old").toString()
        runBlocking { repository.addAddon(oldUrl) }
        model = setupModel(account, repository)
        awaitState { it.installedAddons.isNotEmpty() }
        model.startQrMode(AddonWebConfigMode.ADDONS_ONLY)
        val apiUrl = model.uiState.value.serverUrl!!.replace(Regex("//[^:/]+"), "//127.0.0.1") + "api/addons"

        // The first list adds an addon whose host is slow to answer its name; the phone sends the list again without it.
        assertEquals(202, post(apiUrl, """{"urls":["$oldUrl","${addonServer.url("/slow/manifest.json")}"]}"""))
        awaitState { slowAsked.count == 0L }
        val cinemaUrl = addonServer.url("/cinema/manifest.json").toString()
        assertEquals(202, post(apiUrl, """{"urls":["$oldUrl","$cinemaUrl"]}"""))
        awaitState { it.pendingChange != null }

        // The first list's late name no longer turns the waiting change back into that list.
        slowAnswers.countDown()
        val end = System.currentTimeMillis() + 30_000
        while (client.dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.yield()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(mapOf(cinemaUrl to "Cinema"), model.uiState.value.pendingChange!!.added)
    }

    @Test
    fun thePhonesLastListWaitsAndAStremioLinkIsTheInstalledAddon() {
        val account = TestAccount(context, addonServer.url("/").toString().trimEnd('/'))
        val repository = repository(account)
        // An addon the account's list installed at https (its host is down: it is listed by its host).
        val host = "localhost:${java.net.ServerSocket(0).use { it.localPort }}/old"
        runBlocking { AddonPreferences(account.factory, account.profileManager).addAddon("https://$host") }
        model = setupModel(account, repository)
        awaitState { it.installedAddons.isNotEmpty() }
        model.startQrMode(AddonWebConfigMode.ADDONS_ONLY)
        val apiUrl = model.uiState.value.serverUrl!!.replace(Regex("//[^:/]+"), "//127.0.0.1") + "api/addons"

        // The phone pastes the addon's install link (stremio://) in place of its entry and adds another.
        val cinemaUrl = addonServer.url("/cinema/manifest.json").toString()
        assertEquals(202, post(apiUrl, """{"urls":["stremio://$host/manifest.json","$cinemaUrl"]}"""))
        val pending = awaitState { it.pendingChange != null }.pendingChange!!
        assertEquals(mapOf(cinemaUrl to "Cinema"), pending.added)
        assertEquals(emptyMap<String, String>(), pending.removed)

        // The phone takes the new one out again and sends the list as installed: nothing waits for confirmation.
        assertEquals(202, post(apiUrl, """{"urls":["https://$host"]}"""))
        awaitState { it.pendingChange == null }
    }
}
