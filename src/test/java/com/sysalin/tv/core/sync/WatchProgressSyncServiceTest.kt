/*
 * Tests the watch progress and watched-mark sync passes against a loopback server. In the first
 * test the account has four progress rows, and the device has two entries plus a recorded removal.
 * It checks failure when signed out and on server errors, a merge that keeps the later side of
 * each entry, the upload and the deletion. The second test holds the server's reply until another
 * profile is active and checks that the pass still writes only to the profile it started for.
 */
package com.sysalin.tv.core.sync

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.tracking.TrackingProgressProviderRegistry
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchProgressPreferences
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class WatchProgressSyncServiceTest {

    /**
     * Each request as "METHOD path?query body", so tests can find a write and read its JSON body.
     */
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Any value other than 200 makes every request except the token one fail with that status.
     */
    @Volatile private var restStatus = 200

    /**
     * A stored row: a season means a series episode, otherwise a movie, and the duration is always
     * 1000.
     */
    private fun row(key: String, contentId: String, lastWatched: Long, position: Long, season: Int? = null, episode: Int? = null) = """
        {"user_id":"u-1","profile_id":1,"entry_key":"$key","content_id":"$contentId","content_type":"${if (season == null) "movie" else "series"}",
         "name":"$contentId","video_id":"$key","season":$season,"episode":$episode,"position_ms":$position,"duration_ms":1000,
         "last_watched_ms":$lastWatched}
    """.trimIndent()

    private val server = LoopbackServer { exchange ->
        val body = exchange.requestBody.readBytes().decodeToString()
        requests += "${exchange.requestMethod} ${exchange.requestURI.path}?${exchange.requestURI.rawQuery} $body"
        when {
            exchange.requestURI.path == "/auth/v1/token" -> 200 to TestAccount.SESSION_JSON
            restStatus != 200 -> restStatus to """{"message":"down"}"""
            exchange.requestMethod == "GET" -> 200 to "[" + listOf(
                row("tt1", "tt1", lastWatched = 200, position = 500),
                row("tt2_s1e2", "tt2", lastWatched = 250, position = 100, season = 1, episode = 2),
                row("tt3", "tt3", lastWatched = 400, position = 300),
                row("tt4", "tt4", lastWatched = 100, position = 50),
            ).joinToString(",") + "]"
            else -> 201 to ""
        }
    }

    /**
     * Local counterpart of row, also with a duration of 1000.
     */
    private fun progress(contentId: String, lastWatched: Long, position: Long, season: Int? = null, episode: Int? = null) =
        WatchProgress(contentId, if (season == null) "movie" else "series", contentId, null, null, null, contentId,
            season, episode, null, position, 1000, lastWatched)

    @Test
    fun passKeepsTheLaterSideOfEachEntryAndDeletesLocalRemovals() = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val account = TestAccount(context, server.url)
        val (factory, profileManager, authManager) = Triple(account.factory, account.profileManager, account.authManager)
        val local = WatchProgressPreferences(factory, profileManager)
        val mutations = WatchStateMutationStore(factory)
        val service = WatchProgressSyncService(authManager, account.postgrest, local,
            TrackingProgressProviderRegistry(emptySet()), TraktSettingsDataStore(factory, profileManager), profileManager,
            SyncClientIdentity(context), mutations)

        runBlocking {
            // tt1: the local entry was last watched at 100 and the account's row at 200, so the
            // account's position 500 should win.
            local.saveProgress(progress("tt1", lastWatched = 100, position = 10), 1)
            // tt2: the local 300 beats the account's 250, so position 900 stays and is uploaded.
            local.saveProgress(progress("tt2", lastWatched = 300, position = 900, season = 1, episode = 2), 1)
            // tt4 was removed on this device but is still in the account's rows; the pass must
            // delete it there and not pull it back.
            mutations.recordRemoval(1, WatchStateMutationStore.Kind.PROGRESS, "tt4")

            assertEquals("Not signed in", service.syncProgress(1).exceptionOrNull()?.message)

            authManager.signInWithEmail("me@test", "secret").getOrThrow()
            withTimeout(5_000) { authManager.authState.first { it is AuthState.FullAccount } }

            restStatus = 503
            // While the server answers 503, the pass fails and the recorded removal is kept for
            // the next pass.
            assertTrue(service.syncProgress(1).isFailure)
            assertEquals(setOf("tt4"), mutations.pendingRemovals(1, WatchStateMutationStore.Kind.PROGRESS))

            restStatus = 200
            val result = service.syncProgress(1).getOrThrow()
            // pulled 2 counts tt1 and tt3, pushed 1 is tt2, and deleted 1 is tt4.
            assertEquals(WatchProgressSyncService.SyncResult(pulled = 2, pushed = 1, deleted = 1), result)

            val merged = local.observeAllRawProgress(1).first().associate { it.contentId to it.position }
            // tt1: the cloud watched later; tt2: this device did; tt3 only in the cloud; tt4 removed here.
            assertEquals(mapOf("tt1" to 500L, "tt2" to 900L, "tt3" to 300L), merged)
            val upsert = requests.single { it.startsWith("POST /rest/v1/watch_progress") }
            // The two substringAfter calls step past the method and then the path with its query,
            // leaving the JSON body.
            assertEquals(listOf("tt2_s1e2"), JSONArray(upsert.substringAfter(" ").substringAfter(" ")).let { a ->
                (0 until a.length()).map { a.getJSONObject(it).getString("entry_key") } })
            assertTrue(requests.any { it.startsWith("DELETE /rest/v1/watch_progress") && "tt4" in it })
            // A successful delete clears the recorded removal.
            assertTrue(mutations.pendingRemovals(1, WatchStateMutationStore.Kind.PROGRESS).isEmpty())
        }
    }

    @Test
    fun aWatchedMarksPassStaysWithItsProfileWhenAnotherBecomesActive() {
        val pushed = Collections.synchronizedList(mutableListOf<String>())
        // The account's marks of profile 1 (tt-cloud) are answered once another profile is active.
        val asked = CountDownLatch(1)
        val switched = CountDownLatch(1)
        LoopbackServer { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            when {
                exchange.requestURI.path == "/auth/v1/token" -> 200 to TestAccount.SESSION_JSON
                exchange.requestMethod == "GET" -> {
                    asked.countDown()
                    // The read blocks until the test has switched profiles, for at most five
                    // seconds.
                    switched.await(5, TimeUnit.SECONDS)
                    200 to """[{"user_id":"u-1","profile_id":1,"entry_key":"tt-cloud","content_id":"tt-cloud",
                        "content_type":"movie","title":"tt-cloud","watched_at_ms":10}]"""
                }
                else -> { pushed += body; 201 to "" }
            }
        }.use { cloud ->
            val context = ApplicationProvider.getApplicationContext<Context>()
            val account = TestAccount(context, cloud.url)
            val (factory, profileManager, authManager) = Triple(account.factory, account.profileManager, account.authManager)
            val watched = WatchedItemsPreferences(factory, profileManager)
            val service = WatchedItemsSyncService(authManager, account.postgrest, watched,
                TrackingProgressProviderRegistry(emptySet()), TraktSettingsDataStore(factory, profileManager), profileManager,
                SyncClientIdentity(context), WatchStateMutationStore(factory))
            fun mark(id: String) = WatchedItem(id, "movie", id, null, null, 5)

            runBlocking {
                // A second profile gets its own mark, tt-kid; profile 1 then gets tt-done.
                val kid = profileManager.createProfile("Kids", "#FF0000")!!.id
                profileManager.setActiveProfile(kid)
                watched.markAsWatched(mark("tt-kid"))
                profileManager.setActiveProfile(1)
                watched.markAsWatched(mark("tt-done"))
                authManager.signInWithEmail("me@test", "secret").getOrThrow()
                withTimeout(5_000) { authManager.authState.first { it is AuthState.FullAccount } }

                // Profile 1's pass; the kids' profile is chosen while the account answers.
                val pass = async(Dispatchers.IO) { service.syncWatchedItems() }
                assertTrue(withContext(Dispatchers.IO) { asked.await(5, TimeUnit.SECONDS) })
                profileManager.setActiveProfile(kid)
                switched.countDown()
                assertTrue(withTimeout(5_000) { pass.await() }.isSuccess)

                // The single write holds profile 1's tt-done and not the kids' tt-kid.
                assertEquals("pushed: $pushed", listOf(true, false), pushed.single().let { listOf("tt-done" in it, "tt-kid" in it) })
                // The cloud mark was not written into the kids' profile, which is now active.
                assertEquals(listOf("tt-kid"), watched.allItems.first().map { it.contentId })
                profileManager.setActiveProfile(1)
                // Profile 1 has both its own mark and the account's tt-cloud.
                assertEquals(setOf("tt-done", "tt-cloud"), watched.allItems.first().map { it.contentId }.toSet())
            }
        }
    }
}
