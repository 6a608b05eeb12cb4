/*
 * Tests the plugin screen's view model against a real PluginManager whose HTTP traffic goes to a
 * loopback server that serves repository manifests, scraper code and an external extension file.
 * Each test builds the pair with pluginScreen, adds repositories through the manager, sends
 * PluginUiEvents to the model, and polls uiState with await, which also runs the main looper.
 * Volatile flags shared with the server's handler thread change its answers mid-test.
 * manifestServed hides manifests, extensionCut breaks the extension download, and codeHeld with
 * codeAsked stop a scraper-code request so that a refresh or install can be caught part-way while
 * another event runs. Each test closes the server through use.
 */
package com.sysalin.tv.ui.screens.plugin

import android.content.Context
import android.os.Looper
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
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/**
 * Runs under the AndroidJUnit4 runner with Robolectric shadows, so the test thread owns the main
 * looper, and that looper only advances when a test idles it.
 */
@RunWith(AndroidJUnit4::class)
class PluginViewModelTest {

    /**
     * When false, the /repo and /second manifests both answer 404 with an empty body, so a refresh
     * of those repositories fails. The /nameless manifest does not depend on this flag.
     */
    @Volatile private var manifestServed = true
    /**
     * When true, each request for the extension file announces a 1000-byte body but sends only
     * three bytes before the exchange is closed.
     */
    @Volatile private var extensionCut = false

    /** While set, a scraper's code is answered only once it is counted down (the refresh is held mid-way). */
    @Volatile private var codeHeld: java.util.concurrent.CountDownLatch? = null
    /**
     * Has a count of one, so only the first request that is held signals, and later held requests
     * leave it at zero. JUnit makes a new test instance for each test, so every test starts with a
     * fresh latch.
     */
    private val codeAsked = java.util.concurrent.CountDownLatch(1)

    /**
     * The handler maps a request path to a status and body pair, and any other path gets 404. Both
     * demo manifests list scrapers a (movie) and b (tv), and both scrapers name the same file,
     * a.js.
     */
    private val server = LoopbackServer { exchange ->
        when (exchange.requestURI.path) {
            "/repo/manifest.json", "/second/manifest.json" -> if (manifestServed) 200 to """{"name":"Demo repo","scrapers":[
                {"id":"a","name":"A","version":"1","filename":"a.js","supportedTypes":["movie"]},
                {"id":"b","name":"B","version":"1","filename":"a.js","supportedTypes":["tv"]}]}""" else 404 to ""
            // A manifest whose generator wrote its missing name as null.
            "/nameless/manifest.json" -> 200 to """{"name":null,"scrapers":[
                {"id":"a","name":"A","version":"1","filename":"a.js","supportedTypes":["movie"]}]}"""
            "/repo/a.js", "/second/a.js", "/nameless/a.js" -> {
                // This blocks the server's handler thread until the test counts the latch down.
                // codeHeld is never cleared, but once its latch reaches zero, await returns at
                // once and later code requests pass straight through.
                codeHeld?.let { held -> codeAsked.countDown(); held.await() }
                // A script whose getStreams resolves to an empty list. It is enough for the
                // scraper to install, and its output is never checked.
                200 to "module.exports.getStreams = async function () { return []; };"
            }
            // An external (DEX) repository: its list names the extension's file on this server.
            "/ext/manifest.json" -> 200 to """{"name":"Ext repo","pluginLists":["plugins.json"]}"""
            "/ext/plugins.json" -> 200 to """[{"name":"X","internalName":"x","tvTypes":["Movie"],
                "url":"http://${exchange.requestHeaders.getFirst("Host")}/ext/x.cs3"}]"""
            "/ext/x.cs3" -> if (extensionCut) {
                // The connection drops part-way through the file.
                exchange.sendResponseHeaders(200, 1000)
                // The written bytes fall short of the declared length, so the client reads a
                // truncated body rather than a complete small file.
                exchange.responseBody.write("ext".toByteArray())
                exchange.responseBody.flush()
                exchange.close()
                throw java.io.IOException("connection dropped")
            } else 200 to "extension"
            else -> 404 to ""
        }
    }

    /** The view model works on the main looper: let it run until [value] gives a result. */
    private fun <T> await(value: () -> T?): T {
        // The loop tries 250 times and sleeps 20 ms between tries, so the wait lasts about five
        // seconds plus the time spent idling before it gives up.
        repeat(250) {
            // The model's coroutines resume on the main looper, and that looper is owned by this
            // thread. Without this idle call, state changes posted there would never be applied
            // while the loop waits.
            shadowOf(Looper.getMainLooper()).idle()
            // A non-null result returns from await itself, because repeat is inline.
            value()?.let { return it }
            Thread.sleep(20)
        }
        // Reached only when every try saw null.
        throw AssertionError("timed out")
    }

    /** The plugin manager and the screen's view model, as Hilt builds them, over this test's server. */
    private fun pluginScreen(): Pair<PluginManager, PluginViewModel> {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // The account's stores and clients point at this test's server, so sync and auth calls
        // also hit the loopback handler.
        val account = TestAccount(context, server.url)
        // The profile store outlives a test: the primary profile, whatever an earlier test left active.
        runBlocking { account.profileManager.setActiveProfile(ProfileDataStoreFactory.PRIMARY_PROFILE_ID) }
        val dataStore = PluginDataStore(context, moshi, account.factory, account.profileManager)
        // No /tmdb path is served, so any TMDB call made during these tests gets a 404.
        val tmdbApi = Retrofit.Builder().baseUrl(server.url + "/tmdb/").build().create(TmdbApi::class.java)
        // The loader and the runner share this one registry instance.
        val registry = ExternalExtractorRegistry()
        val loader = ExternalExtensionLoader(context, registry)
        val manager = PluginManager(
            dataStore, PluginRuntime(),
            PluginSyncService(account.postgrest, account.authManager, dataStore, account.profileManager, SyncClientIdentity(context)),
            account.authManager, ExternalRepoParser(moshi), loader,
            ExternalExtensionRunner(loader, registry, TmdbMetadataService(tmdbApi), TmdbService(tmdbApi)),
        )
        // The Hilt-generated factory builds the model directly from these arguments, with no
        // injection graph.
        val model = PluginViewModel_Factory.newInstance(manager, account.profileManager, context)
        return manager to model
    }

    /** The demo repository installed with its two scrapers, then refreshed until it waits for their code (the latch lets it on). */
    private suspend fun refreshWaitingForTheCode(manager: PluginManager, model: PluginViewModel): Pair<PluginRepository, java.util.concurrent.CountDownLatch> {
        // getOrThrow fails the test at once if the install did not succeed.
        val repo = manager.addRepository(server.url + "/repo/manifest.json").getOrThrow()
        // codeHeld is set only after the install's two scrapers are listed, so the install's own
        // code requests are never held.
        await { model.uiState.value.scrapers.filter { it.repositoryId == repo.id }.takeIf { it.size == 2 } }
        val held = java.util.concurrent.CountDownLatch(1)
        codeHeld = held
        model.onEvent(PluginUiEvent.RefreshRepository(repo.id))
        // Returns once the handler thread is blocked inside a code request, which means the
        // refresh has already read the manifest. The caller must count the returned latch down, or
        // that request stays blocked.
        await { codeAsked.takeIf { it.count == 0L } }
        return repo to held
    }

    @Test
    fun addedRepositoryIsListedAndItsScrapersFollowTheRepositorySwitch(): Unit = server.use {
        val (manager, model) = pluginScreen()

        runBlocking {
            val repo = manager.addRepository(server.url + "/repo/manifest.json").getOrThrow()
            val listed = await { model.uiState.value.repositories.singleOrNull { it.id == repo.id } }
            assertEquals("Demo repo", listed.name)
            await { model.uiState.value.scrapers.filter { it.repositoryId == repo.id }.takeIf { it.size == 2 && it.all { s -> s.enabled } } }

            model.onEvent(PluginUiEvent.ToggleAllScrapersForRepo(repo.id, enabled = false))
            await { model.uiState.value.scrapers.filter { it.repositoryId == repo.id }.takeIf { it.none { s -> s.enabled } } }

            // A refresh that reads the manifest again keeps the scrapers the user switched off off.
            model.onEvent(PluginUiEvent.RefreshRepository(repo.id))
            // The flag is checked before any idling, so onEvent must set isLoading synchronously.
            assertTrue(model.uiState.value.isLoading)
            await { model.uiState.value.takeUnless { it.isLoading } }
            // This reads the manager's stored scrapers, not the UI state, so it checks what was
            // persisted after the manifest was read again.
            assertEquals(listOf(false, false), manager.scrapers.first().filter { it.repositoryId == repo.id }.map { it.enabled })

            // A refresh whose manifest is gone keeps the repository and reports the failure.
            manifestServed = false
            model.onEvent(PluginUiEvent.RefreshRepository(repo.id))
            // Waits until the failed refresh reports an error. The next line then checks that the
            // repository is still listed.
            assertNotNull(await { model.uiState.value.error })
            assertTrue(model.uiState.value.repositories.any { it.id == repo.id })
        }
    }

    @Test
    fun aRepositoryWhoseManifestHasANullNameIsListedByItsAddress(): Unit = server.use {
        val (manager, model) = pluginScreen()
        runBlocking {
            val url = server.url + "/nameless/manifest.json"
            val repo = manager.addRepository(url).getOrThrow()
            val listed = await { model.uiState.value.repositories.singleOrNull { it.id == repo.id } }
            // The manifest's null name falls back to the URL the repository was added from.
            assertEquals(url, listed.name)
        }
    }

    @Test
    fun aRefreshOfAnExternalRepositoryKeepsItsExtensionSwitchedOffOff(): Unit = server.use {
        val (manager, model) = pluginScreen()
        runBlocking {
            val repo = manager.addRepository(server.url + "/ext/manifest.json").getOrThrow()
            // An external repository shows its single extension as one scraper, and that scraper
            // is enabled after install.
            await { model.uiState.value.scrapers.singleOrNull { it.repositoryId == repo.id }?.takeIf { it.enabled } }

            // The extension's scraper id is the repository id, a colon, and the plugin list's
            // internalName.
            model.onEvent(PluginUiEvent.ToggleScraper(repo.id + ":x", enabled = false))
            await { model.uiState.value.scrapers.single { it.repositoryId == repo.id }.takeUnless { it.enabled } }
            model.onEvent(PluginUiEvent.RefreshRepository(repo.id))
            await { model.uiState.value.takeUnless { it.isLoading } }
            assertEquals(listOf(false), manager.scrapers.first().filter { it.repositoryId == repo.id }.map { it.enabled })
        }
    }

    @Test
    fun aRefreshWhoseExtensionDownloadBreaksOffKeepsTheInstalledExtension(): Unit = server.use {
        val (manager, model) = pluginScreen()
        runBlocking {
            val repo = manager.addRepository(server.url + "/ext/manifest.json").getOrThrow()
            // The file name combines the repository id and the internalName. readText right after
            // getOrThrow shows that addRepository stores the file before it returns.
            val stored = java.io.File(ApplicationProvider.getApplicationContext<Context>().filesDir, "extensions/${repo.id}_x.cs3")
            assertEquals("extension", stored.readText())
            await { model.uiState.value.repositories.singleOrNull { it.id == repo.id } }

            extensionCut = true
            model.onEvent(PluginUiEvent.RefreshRepository(repo.id))
            await { model.uiState.value.takeUnless { it.isLoading } }
            // After the truncated download, the stored file still holds the complete earlier
            // content.
            assertEquals("extension", stored.readText())
        }
    }

    @Test
    fun aScraperSwitchedWhileItsRepositoryRefreshesStaysAsSwitched(): Unit = server.use {
        val (manager, model) = pluginScreen()
        runBlocking {
            // The refresh has read the manifest and waits for the scrapers' code: A is switched off meanwhile.
            val (repo, held) = refreshWaitingForTheCode(manager, model)
            model.onEvent(PluginUiEvent.ToggleScraper(repo.id + ":a", enabled = false))
            // The switch shows in the UI while the refresh is still blocked on the scraper code.
            await { model.uiState.value.scrapers.firstOrNull { it.id == repo.id + ":a" }?.takeUnless { it.enabled } }

            held.countDown()
            await { model.uiState.value.takeUnless { it.isLoading } }
            // The stored scrapers are listed in manifest order (a, then b), so this checks that a
            // stayed off and b stayed on after the refresh finished.
            assertEquals(listOf(false, true), manager.scrapers.first().filter { it.repositoryId == repo.id }.map { it.enabled })
        }
    }

    @Test
    fun aRefreshedRepositoryKeepsItsPlaceInTheList(): Unit = server.use {
        val (manager, model) = pluginScreen()
        runBlocking {
            val first = manager.addRepository(server.url + "/repo/manifest.json").getOrThrow()
            val second = manager.addRepository(server.url + "/second/manifest.json").getOrThrow()
            await { model.uiState.value.repositories.takeIf { it.size == 2 } }

            model.onEvent(PluginUiEvent.RefreshRepository(first.id))
            await { model.uiState.value.takeUnless { it.isLoading } }
            // The refreshed repository keeps its first place instead of moving behind the second
            // one.
            assertEquals(listOf(first.id, second.id), manager.repositories.first().map { it.id })
        }
    }

    @Test
    fun aRepositoryRemovedWhileItRefreshesStaysRemoved(): Unit = server.use {
        val (manager, model) = pluginScreen()
        runBlocking {
            // The refresh has read the manifest and waits for the scrapers' code: the repository is removed meanwhile.
            val (repo, held) = refreshWaitingForTheCode(manager, model)
            // The removal is sent while the refresh's code request is still held, and the latch is
            // released only afterwards.
            model.onEvent(PluginUiEvent.RemoveRepository(repo.id))

            held.countDown()
            await { model.uiState.value.takeUnless { it.isLoading } }
            // Both lists must become empty, so the refresh finishing later must not bring the
            // repository or its scrapers back.
            await { model.uiState.value.takeIf { state -> state.repositories.isEmpty() && state.scrapers.isEmpty() } }
            assertEquals(emptyList<String>(), manager.repositories.first().map { it.id })
        }
    }

    @Test
    fun aRepositoryRemovedWhileAnotherInstallsIsRemovedThoughTheScreenIsLeft(): Unit = server.use {
        val (manager, screenModel) = pluginScreen()
        // The screen's view model is held by its back stack entry's store, cleared as the screen is left.
        val store = androidx.lifecycle.ViewModelStore()
        // The factory returns the model that already exists, so the store holds that same
        // instance, and clearing the store clears it.
        val model = androidx.lifecycle.ViewModelProvider(store, object : androidx.lifecycle.ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T = screenModel as T
        })[PluginViewModel::class.java]
        runBlocking {
            val second = manager.addRepository(server.url + "/second/manifest.json").getOrThrow()
            await { model.uiState.value.repositories.singleOrNull { it.id == second.id } }

            // The startup sync installs the account's other repository in its own scope: it waits for the scrapers' code.
            val held = java.util.concurrent.CountDownLatch(1)
            codeHeld = held
            // Runs in its own scope on the IO dispatcher, so clearing the model's store cannot
            // cancel this install.
            val install = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async {
                // Passes pushToAccount = false for this install.
                manager.addRepository(server.url + "/repo/manifest.json", pushToAccount = false)
            }
            // The install has read its manifest and is blocked on the scraper code.
            await { codeAsked.takeIf { it.count == 0L } }
            // Meanwhile the user removes the first one and leaves the plugin screen.
            model.onEvent(PluginUiEvent.RemoveRepository(second.id))
            // Clearing the store clears the model, as leaving the screen would, while both the
            // removal and the install may still be in progress.
            store.clear()

            held.countDown()
            val installed = install.await().getOrThrow()
            // Once both are in, the installed repository alone is left.
            val left = await { runBlocking { manager.repositories.first() }.takeIf { repos -> repos.none { it.id == second.id } && repos.isNotEmpty() } }
            assertEquals(listOf(installed.id), left.map { it.id })
        }
    }

    @Test
    fun twoScrapersSwitchedOffInQuickSuccessionBothStayOff(): Unit = server.use {
        val (manager, model) = pluginScreen()
        runBlocking {
            val repo = manager.addRepository(server.url + "/repo/manifest.json").getOrThrow()
            await { model.uiState.value.scrapers.filter { it.repositoryId == repo.id }.takeIf { it.size == 2 } }

            // The second switch is pressed while the first one's change is still being written.
            model.onEvent(PluginUiEvent.ToggleScraper(repo.id + ":a", enabled = false))
            model.onEvent(PluginUiEvent.ToggleScraper(repo.id + ":b", enabled = false))
            await { model.uiState.value.scrapers.filter { it.repositoryId == repo.id }.takeIf { it.none { s -> s.enabled } } }
            assertEquals(listOf(false, false), manager.scrapers.first().filter { it.repositoryId == repo.id }.map { it.enabled })
        }
    }

    @Test
    fun thePhonesLastListWaitsAndAnAddressInOtherCapitalsIsTheInstalledRepository(): Unit = server.use {
        val (manager, model) = pluginScreen()
        val repo = runBlocking { manager.addRepository(server.url + "/repo/manifest.json").getOrThrow() }
        await { model.uiState.value.repositories.singleOrNull { it.id == repo.id } }

        // Starts the model's local server, whose URL then appears in uiState.serverUrl.
        model.startQrMode()
        // The server listens on every interface; the QR code names the TV's network address.
        val apiUrl = model.uiState.value.serverUrl!!.replace(Regex("//[^:/]+"), "//127.0.0.1") + "api/repositories"
        val other = server.url + "/other/manifest.json"
        // Sends the installed URL with its scheme written as "Http" plus one new URL, and expects
        // 202 from the endpoint.
        assertEquals(202, post(apiUrl, """{"urls":["${repo.url.replace("http://", "Http://")}","$other"]}"""))

        // The store keeps one repository per URL whatever its capitals (a phone keyboard capitalises the first letter).
        val pending = await { model.uiState.value.pendingRepoChange }
        // The differently capitalised URL matches the installed repository, so only the new URL is
        // pending and nothing is counted as removed.
        assertEquals(listOf(other), pending.addedUrls)
        assertEquals(emptyMap<String, String>(), pending.removed)

        // The phone takes the new one out again and sends the list as installed: nothing waits for confirmation.
        assertEquals(202, post(apiUrl, """{"urls":["${repo.url}"]}"""))
        // A list equal to what is installed clears the pending change.
        await { model.uiState.value.takeIf { it.pendingRepoChange == null } }
        model.stopQrMode()
    }

    /**
     * Posts the body and returns the HTTP status. The connection is disconnected only after the
     * status has been read.
     */
    private fun post(url: String, body: String): Int {
        val connection = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        return connection.responseCode.also { connection.disconnect() }
    }
}
