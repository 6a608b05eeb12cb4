/*
 * Exercises PluginManager against a loopback server that plays the account backend, a plugin
 * repository and the site a scraper reads from. One test installs a repository and then builds a
 * second manager over the same PluginDataStore after the repository stops serving code, as after
 * an app restart, and expects the stored script to run. The other test signs in, installs the
 * repository and runs the scrapers for a movie. It then checks the parsed stream and which
 * installs are written to the account's repository table.
 */
package com.sysalin.tv.core.plugin

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtractorRegistry
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser
import com.sysalin.tv.core.sync.PluginSyncService
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit

@RunWith(AndroidJUnit4::class)
class PluginManagerTest {

    /**
     * Three entries: demo and shows both use demo.js, but shows lists only tv, and broken points
     * at a script that throws. All three count toward the repository, yet only demo can answer a
     * movie.
     */
    private val manifest = """{"name":"Demo repo","scrapers":[
        {"id":"demo","name":"Demo","version":"1.0.0","filename":"demo.js","supportedTypes":["movie","tv"]},
        {"id":"broken","name":"Broken","version":"1.0.0","filename":"broken.js","supportedTypes":["movie"]},
        {"id":"shows","name":"Shows only","version":"1.0.0","filename":"demo.js","supportedTypes":["tv"]}]}"""

    /**
     * ${'$'} keeps a literal ${BASE} placeholder in the script. The server swaps in its own
     * address, port included, before serving it, so the fetch for /api/movie/603 comes back to
     * this server.
     */
    private val demoJs = """
        module.exports.getStreams = async function (tmdbId, mediaType) {
            const data = await (await fetch("${'$'}{BASE}/api/" + mediaType + "/" + tmdbId)).json();
            return data.sources.map(function (s) { return { name: "Demo", title: s.label, url: s.file, quality: s.q }; });
        };
    """.trimIndent()

    /** Writes (DELETE/POST) that reached the account's plugin_repositories table. */
    private val accountWrites = java.util.concurrent.atomic.AtomicInteger()

    /** False once the scraper's host stops serving its code. */
    @Volatile private var codeServed = true

    private val server = LoopbackServer { exchange ->
        exchange.requestBody.readBytes()
        // Paths not listed get 404, which makes /repo/missing.json a failed install and makes
        // every call under /tmdb/ fail.
        when (exchange.requestURI.path) {
            "/auth/v1/token" -> 200 to TestAccount.SESSION_JSON
            "/rest/v1/plugin_repositories" -> {
                // GET reads are not counted; every other method counts as a write.
                if (exchange.requestMethod != "GET") accountWrites.incrementAndGet()
                200 to "[]"
            }
            "/repo/manifest.json" -> 200 to manifest
            "/repo/demo.js" -> if (!codeServed) 404 to "" else 200 to demoJs.replace("${'$'}{BASE}", "http://127.0.0.1:${exchange.localAddress.port}")
            "/repo/broken.js" -> 200 to "function getStreams() { throw new Error('site changed'); }"
            "/api/movie/603" -> 200 to """{"sources":[{"label":"Matrix 1080p","file":"https://cdn.test/603.m3u8","q":"1080p"}]}"""
            else -> 404 to ""
        }
    }

    /** The manager as the app builds it at each start. */
    private fun newManager(account: TestAccount, dataStore: PluginDataStore, moshi: Moshi): PluginManager {
        // Each call builds a new manager and runtime from scratch; it shares only the data store
        // and account passed in with any earlier manager.
        val context = ApplicationProvider.getApplicationContext<Context>()
        val tmdbApi = Retrofit.Builder().baseUrl(server.url + "/tmdb/").build().create(TmdbApi::class.java)
        val registry = ExternalExtractorRegistry()
        val loader = ExternalExtensionLoader(context, registry)
        return PluginManager(
            dataStore, PluginRuntime(),
            PluginSyncService(account.postgrest, account.authManager, dataStore, account.profileManager, SyncClientIdentity(context)),
            account.authManager, ExternalRepoParser(moshi), loader, ExternalExtensionRunner(loader, registry, TmdbMetadataService(tmdbApi), TmdbService(tmdbApi)),
        )
    }

    @Test
    fun afterARestartAScraperRunsFromItsStoredCodeWhenItsHostNoLongerServesIt(): Unit = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val account = TestAccount(context, server.url)
        val dataStore = PluginDataStore(context, moshi, account.factory, account.profileManager)
        runBlocking {
            // Installed without signing in; getOrThrow fails the test if the install fails.
            newManager(account, dataStore, moshi).addRepository(server.url + "/repo/manifest.json").getOrThrow()
            // From here on demo.js answers 404, so the second manager cannot fetch it again.
            codeServed = false
            val results = newManager(account, dataStore, moshi).executeScrapers("603", "movie")
            // Only Demo answers: broken still throws, and shows handles only tv.
            assertEquals(listOf("Demo"), results.map { it.first.name })
        }
    }

    @Test
    fun repositoryInstallsJsScrapersAndARunReturnsTheirStreams(): Unit = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val account = TestAccount(context, server.url)
        val (factory, profileManager, authManager) = Triple(account.factory, account.profileManager, account.authManager)
        val manager = newManager(account, PluginDataStore(context, moshi, factory, profileManager), moshi)

        runBlocking {
            account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
            // Waits up to 5 seconds for the auth state to reach a full account, so the installs
            // below run signed in.
            withTimeout(5_000) { authManager.authState.first { it is AuthState.FullAccount } }
            assertTrue(manager.addRepository(server.url + "/repo/missing.json").isFailure)

            val repo = manager.addRepository(server.url + "/repo/manifest.json").getOrThrow()
            assertEquals("Demo repo", repo.name)
            // scraperCount counts every manifest entry, including the broken and tv-only ones.
            assertEquals(3, repo.scraperCount)

            // "Broken" throws and "Shows only" does not handle movies: only Demo answers.
            val results = manager.executeScrapers("603", "movie")
            assertEquals(listOf("Demo"), results.map { it.first.name })
            // Each result pairs a scraper with its list of streams; here there is one scraper with
            // one stream.
            val stream = results.single().second.single()
            assertEquals("Matrix 1080p", stream.title)
            assertEquals("https://cdn.test/603.m3u8", stream.url)
            assertEquals("1080p", stream.quality)

            // The user's install went to the account; one taken from the account's list (sync) leaves it as it is.
            val writes = accountWrites.get()
            assertTrue(writes > 0)
            // Installing the same manifest again with pushToAccount false must not add a single
            // write.
            manager.addRepository(server.url + "/repo/manifest.json", pushToAccount = false).getOrThrow()
            assertEquals(writes, accountWrites.get())
        }
    }
}
