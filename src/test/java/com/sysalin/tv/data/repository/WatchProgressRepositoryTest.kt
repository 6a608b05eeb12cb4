/*
 * Exercises the watch-progress repository wired from real preferences, sync services and addon and
 * server repositories, each test running it against a LoopbackServer that answers the account's
 * HTTP calls. Tests save, remove and re-save entries through saveProgress and removeProgress. They
 * then read the outcome from allProgress, isWatched and the episode queries, or count the methods
 * the server saw on the progress table. Cloud tests sign in through TestAccount's auth manager and
 * wait for AuthState.FullAccount before saving. Timing rests on polling with delay inside
 * withTimeout, and on latches that hold a server reply or a meta answer until the test has acted.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.sync.AddonSyncService
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.core.sync.WatchProgressSyncService
import com.sysalin.tv.core.sync.WatchStateMutationStore
import com.sysalin.tv.core.sync.WatchedItemsSyncService
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.core.tracking.TrackingHistoryWriterRegistry
import com.sysalin.tv.core.tracking.TrackingProgressProviderRegistry
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchProgressPreferences
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerMatcher
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.data.mediaserver.ServerWatched
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.core.network.NetworkResult
import kotlinx.coroutines.flow.flowOf
import java.lang.reflect.Proxy
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import java.util.Collections
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit

/** Progress saved through the repository as the component wires it. */
@RunWith(AndroidJUnit4::class)
class WatchProgressRepositoryTest {
    /**
     * Each request the shared server sees, as method and path; synchronized so the handler's
     * appends and the test's reads can come from different threads.
     */
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Shared server for the tests that stay signed out: it records every request and answers each
     * with 503, so any cloud call it receives fails.
     */
    private val server = LoopbackServer { exchange ->
        requests += "${exchange.requestMethod} ${exchange.requestURI.path}"
        503 to """{"message":"down"}"""
    }

    /**
     * Content id, video id and name all take contentId, and a null season makes a movie, otherwise
     * a series. The 1000 after the position is what the percentages in the tests are taken
     * against: 300 is 30% and 950 is 95%.
     */
    private fun progress(contentId: String, position: Long, lastWatched: Long, season: Int? = null, episode: Int? = null) =
        WatchProgress(contentId, if (season == null) "movie" else "series", contentId, "poster", "backdrop", null,
            contentId, season, episode, null, position, 1000, lastWatched)

    /** The repository as the component builds it, on [account]'s profiles and sign-in. */
    private fun repository(context: Context, account: TestAccount, serverUrl: String, metaRepository: MetaRepository? = null): WatchProgressRepositoryImpl {
        val (factory, profiles, auth) = Triple(account.factory, account.profileManager, account.authManager)
        val identity = SyncClientIdentity(context)
        val providers = TrackingProgressProviderRegistry(emptySet())
        val trakt = TraktSettingsDataStore(factory, profiles)
        val mutations = WatchStateMutationStore(factory)
        val local = WatchProgressPreferences(factory, profiles)
        val watched = WatchedItemsPreferences(factory, profiles)
        val addonPrefs = AddonPreferences(factory, profiles)
        // Addon calls go through NetworkModule's own chain of OkHttp client, Moshi and Retrofit,
        // so they use the app's network settings.
        val api = NetworkModule.provideAddonApi(NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(context), NetworkModule.provideMoshi()))
        val addons = AddonRepositoryImpl(api, addonPrefs, AddonSyncService(account.postgrest, auth, addonPrefs, profiles, identity), auth, context)
        val servers = ServerRepository(AndroidServerPersistence(context), identity, account.profiles)
        // The catalog is shared by the meta repository and by ServerWatched below, both reading
        // the same server and addon repositories.
        val catalog = ServerCatalog(context, servers, addons)
        val metas = MetaRepositoryImpl(context, api, addons, catalog)
        // The TMDB API's base URL is serverUrl, so every TMDB lookup made through tmdbApi lands on
        // the loopback server.
        val tmdbApi = Retrofit.Builder().baseUrl("$serverUrl/").build().create(TmdbApi::class.java)
        // One instance each of local, watched and mutations is shared by the repository and both
        // sync services, so a save or removal made here is what the syncs push and pull. A passed
        // metaRepository replaces only the repository's meta source; ServerMatcher keeps the built
        // one.
        return WatchProgressRepositoryImpl(
            local, trakt, LayoutPreferenceDataStore(factory, profiles),
            WatchProgressSyncService(auth, account.postgrest, local, providers, trakt, profiles, identity, mutations),
            watched, WatchedItemsSyncService(auth, account.postgrest, watched, providers, trakt, profiles, identity, mutations),
            auth, metaRepository ?: metas, TmdbService(tmdbApi), profiles, providers, TrackingHistoryWriterRegistry(emptySet()), mutations,
            ServerWatched(context, servers, ServerMatcher(servers, TmdbService(tmdbApi), metas, TmdbMetadataService(tmdbApi)), catalog),
        )
    }

    @Test
    fun savedProgressReadsBackLocallyWithoutCloudCalls() = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // This TestAccount is never signed in, so the whole test runs signed out.
        val repository = repository(context, TestAccount(context, server.url), server.url)

        runBlocking {
            // syncRemote is true, but with no sign-in the request log below must still show no
            // progress-table call.
            repository.saveProgress(progress("tt1", position = 300, lastWatched = 100), syncRemote = true)
            repository.saveProgress(progress("tt2", position = 950, lastWatched = 200, season = 1, episode = 2), syncRemote = true)

            // allProgress can emit before both saves land, so the test waits for two entries. The
            // expected order, tt2 before tt1, follows lastWatched 200 against 100, newest first.
            val all = withTimeout(5_000) { repository.allProgress.first { it.size == 2 } }
            assertEquals(listOf("tt2", "tt1"), all.map { it.contentId })
            // Only the series entry has an episode key: season 1, episode 2.
            assertEquals(setOf(1 to 2), repository.getAllEpisodeProgress("tt2").first().keys)
            // 95% is completed: the episode counts as watched, the movie at 30% does not.
            assertTrue(repository.isWatched("tt2", "tt2", 1, 2).first())
            assertEquals(false, repository.isWatched("tt1", "tt1").first())
            // Only the watched episode of tt2 is reported; the movie at 30% adds nothing.
            assertEquals(mapOf("tt2" to setOf(1 to 2)), repository.getWatchedShowEpisodes())
        }
        // Signed out, nothing reaches the cloud.
        assertTrue(requests.none { it.contains("/rest/v1/") })
    }

    @Test
    fun theSameProgressSavedAgainWithinTheWindowIsNotSentTwice() {
        // Every GET on the progress table is counted as one sync pass.
        val syncs = Collections.synchronizedList(mutableListOf<String>())
        LoopbackServer { exchange ->
            exchange.requestBody.readBytes()
            when {
                // The token endpoint returns the session JSON, so email sign-in succeeds; every
                // other write answers 201.
                exchange.requestURI.path == "/auth/v1/token" -> 200 to TestAccount.SESSION_JSON
                exchange.requestMethod == "GET" -> { if (exchange.requestURI.path == "/rest/v1/watch_progress") syncs += "sync"; 200 to "[]" }
                else -> 201 to ""
            }
        }.use { cloud ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            val account = TestAccount(context, cloud.url)
            val repository = repository(context, account, cloud.url)
            runBlocking {
                account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
                // Sign-in returning is not enough: the saves below must see the account already in
                // FullAccount.
                withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
                repository.saveProgress(progress("tt9", position = 300, lastWatched = 100), syncRemote = true)
                // Waits for the pass started by the first save at position 300.
                withTimeout(5_000) { while (syncs.size < 1) delay(20) }
                // Only the time differs: a repeat, kept locally but not sent again.
                repository.saveProgress(progress("tt9", position = 300, lastWatched = 200), syncRemote = true)
                // The position changes from 300 to 400, so this save must reach the cloud, making
                // the second pass.
                repository.saveProgress(progress("tt9", position = 400, lastWatched = 300), syncRemote = true)
                withTimeout(5_000) { while (syncs.size < 2) delay(20) }
                // A pass for the lastWatched-only repeat would show as a third GET; after 300 ms
                // more exactly two are expected.
                delay(300)
                assertEquals(2, syncs.size)
            }
        }
    }

    /**
     * An account holding [id]'s progress row; the methods of the calls on the progress table go to [calls]. Each
     * request passes [before] first.
     */
    private fun progressCloud(id: String, calls: MutableList<String>, before: (com.sun.net.httpserver.HttpExchange) -> Unit = {}): LoopbackServer {
        // The cloud row for id holds position 300 and lastWatched 100, and every GET on the
        // progress table returns it, so each pull offers the entry back.
        val row = """[{"user_id":"u","profile_id":1,"entry_key":"$id","content_id":"$id","content_type":"movie","name":"$id",""" +
            """"video_id":"$id","position_ms":300,"duration_ms":1000,"last_watched_ms":100}]"""
        return LoopbackServer { exchange ->
            before(exchange)
            exchange.requestBody.readBytes()
            val path = exchange.requestURI.path
            // Only calls on the progress table are recorded, as their HTTP method.
            if (path == "/rest/v1/watch_progress") calls += exchange.requestMethod
            when {
                path == "/auth/v1/token" -> 200 to TestAccount.SESSION_JSON
                exchange.requestMethod == "GET" -> 200 to (if (path == "/rest/v1/watch_progress") row else "[]")
                // DELETE answers 204, so a removal pushed to the cloud succeeds.
                exchange.requestMethod == "DELETE" -> 204 to ""
                else -> 201 to ""
            }
        }
    }

    @Test
    fun aRemovedEntryIsDeletedInTheCloudAndNotPulledBack() {
        val calls = Collections.synchronizedList(mutableListOf<String>())
        progressCloud("tt5", calls).use { cloud ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            val account = TestAccount(context, cloud.url)
            val repository = repository(context, account, cloud.url)
            runBlocking {
                account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
                withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
                // Saved locally only; the cloud already holds the row from progressCloud.
                repository.saveProgress(progress("tt5", position = 300, lastWatched = 100), syncRemote = false)
                // Removed while signed in, so the removal's own pass has to reach the cloud as a
                // DELETE.
                repository.removeProgress("tt5")
                withTimeout(5_000) { while ("DELETE" !in calls) delay(20) }
                // Gives any later pull that would bring the row back time to land before the
                // check.
                delay(200)
                assertTrue(repository.allProgress.first().isEmpty())
            }
        }
    }

    @Test
    fun anEntryWatchedAgainAfterItsRemovalIsPushedNotDeleted() {
        val calls = Collections.synchronizedList(mutableListOf<String>())
        progressCloud("tt6", calls).use { cloud ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            val account = TestAccount(context, cloud.url)
            val repository = repository(context, account, cloud.url)
            runBlocking {
                // Signed out: the removal waits for the next sync; then the title is watched again.
                repository.removeProgress("tt6")
                // Saved after the pending removal, with lastWatched 200 against the cloud row's
                // 100.
                repository.saveProgress(progress("tt6", position = 500, lastWatched = 200), syncRemote = false)
                account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
                withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
                // The first synced save after sign-in must push the entry as a POST; the 200 ms
                // after it lets a DELETE show up if one were sent.
                repository.saveProgress(progress("tt6", position = 600, lastWatched = 300), syncRemote = true)
                withTimeout(5_000) { while ("POST" !in calls) delay(20) }
                delay(200)
                assertTrue("DELETE" !in calls)
            }
        }
    }

    @Test
    fun anEntryRemovedWhileASyncRunsIsNotWrittenBackByThatSync() {
        val calls = Collections.synchronizedList(mutableListOf<String>())
        // The account watched tt7 later than this device (100 against 50); a pass's push is answered
        // once the removal is made.
        val pushing = java.util.concurrent.CountDownLatch(1)
        // Counted down by the test once tt7 is removed, releasing the held push.
        val removed = java.util.concurrent.CountDownLatch(1)
        // Every POST to the progress table releases pushing and then blocks up to 5 s on removed,
        // so the pass's push is still open while the test removes tt7.
        progressCloud("tt7", calls) { exchange ->
            if (exchange.requestMethod == "POST" && exchange.requestURI.path == "/rest/v1/watch_progress") {
                pushing.countDown()
                removed.await(5, java.util.concurrent.TimeUnit.SECONDS)
            }
        }.use { cloud ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            val account = TestAccount(context, cloud.url)
            val repository = repository(context, account, cloud.url)
            runBlocking {
                account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
                withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
                // Saved locally with lastWatched 50, older than the cloud row's 100, so the pass
                // pulls tt7 as the cloud has it.
                repository.saveProgress(progress("tt7", position = 100, lastWatched = 50), syncRemote = false)
                // Another title watched here starts a pass that pulls tt7 and pushes tt8.
                repository.saveProgress(progress("tt8", position = 300, lastWatched = 200), syncRemote = true)
                // The blocking latch wait runs on Dispatchers.IO, keeping it off the runBlocking
                // thread; the assertion fails if no push starts within 5 s.
                assertTrue(kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { pushing.await(5, java.util.concurrent.TimeUnit.SECONDS) })
                repository.removeProgress("tt7")
                removed.countDown()
                // The removal's own pass deletes it in the cloud, and it stays removed here.
                val deleted = kotlinx.coroutines.withTimeoutOrNull(5_000) { while ("DELETE" !in calls) delay(20); true }
                assertEquals("calls on the progress table: $calls", true, deleted)
                // After the held pass finishes, tt7 must be gone and tt8 kept.
                assertEquals(listOf("tt8"), repository.allProgress.first().map { it.contentId })
            }
        }
    }

    @Test
    fun artworkOfAnEntryWhoseOwnAddonServesItsMetaIsFilledFromThatAddon() = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val meta = Meta("tt7", ContentType.MOVIE, "tt7", "https://img.test/p.jpg", PosterShape.POSTER, "https://img.test/b.jpg",
            null, null, null, null, emptyList(), null, emptyList(), country = null, language = null, links = emptyList())
        // A dynamic proxy implements MetaRepository by method name, and any other method throws,
        // so the test also shows no other meta lookup is made.
        val metas = Proxy.newProxyInstance(MetaRepository::class.java.classLoader, arrayOf(MetaRepository::class.java)) { _, m, _ ->
            when (m.name) {
                "getCachedMeta" -> null
                // The lookup stops at the entry's own addon: its meta is "sufficient".
                "getMetaFromAllAddons" -> flowOf(NetworkResult.Loading, NetworkResult.Error("Source addon sufficient", code = -9999))
                "getMetaFromAddon" -> flowOf(NetworkResult.Success(meta))
                else -> error("unused: ${m.name}")
            }
        } as MetaRepository
        val repository = repository(context, TestAccount(context, server.url), server.url, metas)
        runBlocking {
            // Saved without poster or backdrop but with its addon's base URL, so the artwork has
            // to be looked up.
            repository.saveProgress(progress("tt7", position = 300, lastWatched = 100).copy(poster = null, backdrop = null,
                addonBaseUrl = "https://addon.test"), syncRemote = false)
            // Waits until the single entry has a poster, then compares both URLs with the addon's
            // meta.
            val entry = withTimeout(5_000) { repository.allProgress.first { it.singleOrNull()?.poster != null } }.single()
            assertEquals("https://img.test/p.jpg" to "https://img.test/b.jpg", entry.poster to entry.backdrop)
        }
    }

    @Test
    fun aPositionSavedWhileTheArtworkLoadsIsNotPutBack() = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val meta = Meta("tt6", ContentType.MOVIE, "tt6", "https://img.test/p.jpg", PosterShape.POSTER, "https://img.test/b.jpg",
            null, null, null, null, emptyList(), null, emptyList(), country = null, language = null, links = emptyList())
        // The addon answers the meta once the player has saved again.
        val answer = java.util.concurrent.CountDownLatch(1)
        // getMetaFromAllAddons is a flow that blocks on IO for up to 10 s on answer before
        // emitting the meta, holding the lookup until the test releases it.
        val metas = Proxy.newProxyInstance(MetaRepository::class.java.classLoader, arrayOf(MetaRepository::class.java)) { _, m, _ ->
            when (m.name) {
                "getCachedMeta" -> null
                "getMetaFromAllAddons" -> kotlinx.coroutines.flow.flow {
                    kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { answer.await(10, java.util.concurrent.TimeUnit.SECONDS) }
                    emit(NetworkResult.Success(meta))
                }
                else -> error("unused: ${m.name}")
            }
        } as MetaRepository
        val repository = repository(context, TestAccount(context, server.url), server.url, metas)
        runBlocking {
            // The row shows the title; its first save has no artwork, so the artwork is looked up.
            val row = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch { repository.allProgress.collect {} }
            repository.saveProgress(progress("tt6", position = 300, lastWatched = 100).copy(poster = null, backdrop = null), syncRemote = false)
            withTimeout(5_000) { repository.allProgress.first { it.singleOrNull()?.position == 300L } }
            // Gives the artwork lookup time to start and block on the latch.
            delay(300)
            // Watched on meanwhile: the player saves where it stopped.
            repository.saveProgress(progress("tt6", position = 800, lastWatched = 200).copy(poster = null, backdrop = null), syncRemote = false)
            // Releases the meta only after the second save, so the lookup completes on data read
            // before it.
            answer.countDown()

            val entry = withTimeout(5_000) { repository.allProgress.first { it.singleOrNull()?.poster != null } }.single()
            row.cancel()
            // The filled entry must carry the later save's 800 and 200, not the 300 and 100 the
            // lookup started from.
            assertEquals(800L to 200L, entry.position to entry.lastWatched)
        }
    }
}
