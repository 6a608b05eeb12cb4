/*
 * Drives the plugin screen over a real PluginManager whose repository comes from a loopback
 * server. It checks removing a repository from its row, closing the phone editor's overlays with
 * the remote's Back key, and what a profile sharing the primary profile's plugins is shown. Each
 * test gets its own server and test account, closed after it. The profile store persists across
 * tests, so tests that depend on the active profile set it first, and the third restores it. The
 * phone editor is reached by POSTing a repository list to the address the view model exposes.
 */
package com.sysalin.tv.ui.screens.plugin

import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.plugin.PluginRuntime
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtractorRegistry
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser
import com.sysalin.tv.core.sync.PluginSyncService
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import com.sysalin.tv.testutil.withComponentActivity
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import retrofit2.Retrofit

/** The plugin manager lists an installed repository in its row (PluginRepositoryItem) and removes it from there. */
@RunWith(AndroidJUnit4::class)
class PluginScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    /**
     * Serves a manifest listing one scraper, a.js, plus that scraper's script; every other path,
     * including TMDB's, is a 404.
     */
    private val server = LoopbackServer { exchange ->
        when (exchange.requestURI.path) {
            "/repo/manifest.json" -> 200 to """{"name":"Demo repo","scrapers":[
                {"id":"a","name":"Scraper A","version":"1","filename":"a.js","supportedTypes":["movie"]}]}"""
            "/repo/a.js" -> 200 to "module.exports.getStreams = async function () { return []; };"
            else -> 404 to ""
        }
    }

    /**
     * JUnit makes a new instance per test, so each test starts and closes its own server.
     */
    @After
    fun tearDown() = server.close()

    /**
     * Lazy, so the account is built for this instance's server on first use.
     */
    private val account by lazy { TestAccount(context, server.url) }

    /** The plugin manager as Hilt builds it, over the test account's profiles. */
    private fun pluginManager(): PluginManager {
        // KotlinJsonAdapterFactory lets Moshi read Kotlin classes by reflection.
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val dataStore = PluginDataStore(context, moshi, account.factory, account.profileManager)
        val tmdbApi = Retrofit.Builder().baseUrl(server.url + "/tmdb/").build().create(TmdbApi::class.java)
        val registry = ExternalExtractorRegistry()
        val loader = ExternalExtensionLoader(context, registry)
        // The runtime, sync service, parser, loader and extension runner are real instances over
        // the test account's storage and auth.
        return PluginManager(
            dataStore, PluginRuntime(),
            PluginSyncService(account.postgrest, account.authManager, dataStore, account.profileManager, SyncClientIdentity(context)),
            account.authManager, ExternalRepoParser(moshi), loader,
            ExternalExtensionRunner(loader, registry, TmdbMetadataService(tmdbApi), TmdbService(tmdbApi)),
        )
    }

    @Test
    fun aRepositoryRowShowsTheRepositoryAndItsRemoveButtonUninstallsIt() {
        val manager = pluginManager()
        // getOrThrow fails the test if the manifest can't be fetched or parsed.
        runBlocking { manager.addRepository(server.url + "/repo/manifest.json").getOrThrow() }
        val model = PluginViewModel_Factory.newInstance(manager, account.profileManager, context)

        compose.setContent { SysalinTheme { PluginScreen(viewModel = model) } }
        // The repository name and its scraper appear once the screen has loaded the manager's
        // state, with up to 30 seconds allowed for each.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Demo repo")).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Scraper A")).fetchSemanticsNodes().isNotEmpty() }

        // onNodeWithContentDescription needs exactly one match, so the single installed repository
        // has exactly one Remove button.
        compose.onNodeWithContentDescription("Remove").performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Demo repo")).fetchSemanticsNodes().isEmpty() }
        // The repository is gone from the manager's stored list too, not only from the screen.
        assertTrue(runBlocking { manager.repositories.first() }.isEmpty())
        assertTrue(compose.onAllNodes(hasContentDescription("Remove")).fetchSemanticsNodes().isEmpty())
    }

    /**
     * Back (the remote's) on the phone editor's overlays closes them as their buttons do: on the list the phone sent it
     * rejects that list, then on the QR code it closes the code (Back did nothing on either: their popups take the key).
     */
    @Test
    fun backOnTheListSentFromThePhoneRejectsItAndBackOnTheQrCodeClosesIt() {
        val manager = pluginManager()
        // An earlier test may have left another profile active, so the primary one is set first.
        runBlocking { account.profileManager.setActiveProfile(ProfileDataStoreFactory.PRIMARY_PROFILE_ID) }
        val model = PluginViewModel_Factory.newInstance(manager, account.profileManager, context)
        compose.setContent { SysalinTheme { PluginScreen(viewModel = model) } }
        // After startQrMode, the state holds the editor's server address.
        compose.runOnUiThread { model.startQrMode() }
        val apiUrl = model.uiState.value.serverUrl!!.replace(Regex("//[^:/]+"), "//127.0.0.1") + "api/repositories"
        val connection = java.net.URL(apiUrl).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // The body lists one repository URL, this test's manifest.
        connection.outputStream.use { it.write("""{"urls":["${server.url}/repo/manifest.json"]}""".toByteArray()) }
        // The editor answers 202, and the list then waits on screen with a Reject button.
        assertEquals(202, connection.responseCode.also { connection.disconnect() })
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Reject")).fetchSemanticsNodes().isNotEmpty() }

        fun pressBackOn(text: String) = compose.runOnUiThread {
            // The overlay's own window (its popup) takes the key, as on a device.
            val window = (compose.onNodeWithText(text).fetchSemanticsNode().root as ViewRootForTest).view.parent as View
            // Both down and up are sent, as one full key press.
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }
        pressBackOn("Reject")
        // Rejecting clears the pending change.
        compose.waitUntil(30_000) { model.uiState.value.pendingRepoChange == null }
        // None of this server's repositories was installed.
        assertTrue(runBlocking { manager.repositories.first() }.none { it.url.startsWith(server.url) })
        // With the list gone, the QR code overlay shows again with its Close button.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Close")).fetchSemanticsNodes().isNotEmpty() }
        pressBackOn("Close")
        compose.waitUntil(30_000) { !model.uiState.value.isQrModeActive }
    }

    /**
     * A profile that uses the primary profile's plugins sees them without controls and without the phone editor; the
     * notice tells where they are changed (it said "from your phone", the editor this profile is not offered).
     */
    @Test
    fun aProfileUsingThePrimarysPluginsIsToldTheyAreChangedOnThePrimaryProfile() {
        val manager = pluginManager()
        val profiles = account.profileManager
        // The created profile is kept so the cleanup can delete it.
        val shared = runBlocking {
            // Installed on the primary profile (an earlier test may have left another one active).
            profiles.setActiveProfile(ProfileDataStoreFactory.PRIMARY_PROFILE_ID)
            manager.addRepository(server.url + "/repo/manifest.json").getOrThrow()
            // createProfile returns a nullable result, which !! turns into a failed test; the new
            // profile becomes active.
            profiles.createProfile("Kids", "#00FF00", usesPrimaryPlugins = true)!!.also { profiles.setActiveProfile(it.id) }
        }
        try {
            val model = PluginViewModel_Factory.newInstance(manager, profiles, context)
            compose.setContent { SysalinTheme { PluginScreen(viewModel = model) } }
            compose.waitUntil(30_000) { compose.onAllNodes(hasText("Demo repo")).fetchSemanticsNodes().isNotEmpty() }
            // The notice names the primary profile as where the plugins are changed.
            compose.onNodeWithText("primary profile", substring = true).assertExists()
            // No text mentions the phone, since this profile isn't offered the editor.
            assertTrue(compose.onAllNodes(hasText("phone", substring = true)).fetchSemanticsNodes().isEmpty())
            // The shared repository is read-only here, with no Remove button.
            assertTrue(compose.onAllNodes(hasContentDescription("Remove")).fetchSemanticsNodes().isEmpty())
        } finally {
            // The profile store outlives the test: the next one starts on the primary profile without the repository.
            runBlocking {
                // Restores the primary profile, deletes the test profile and removes every
                // repository, so later tests start from an empty list.
                profiles.setActiveProfile(ProfileDataStoreFactory.PRIMARY_PROFILE_ID)
                profiles.deleteProfile(shared.id)
                manager.repositories.first().forEach { manager.removeRepository(it.id) }
            }
        }
    }
}
