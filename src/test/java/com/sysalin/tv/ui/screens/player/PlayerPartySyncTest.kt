/*
 * Checks that PlayerRuntimeController keeps its player in step with a watch party. It uses a real
 * PartyRepository against a LoopbackServer that answers the backend's endpoints: sign-in, the
 * party flag, the clock and the intro segments. Every create, join and heartbeat call gets the
 * same room snapshot, so each test meets a room whose host paused movie tt1 at 20 s.
 * withPartyPlayer signs in, builds the repository and controller, awaits playback of a silent WAV
 * and hands both to the test. It then releases the player, cancels its scope and leaves the room.
 * The last test builds its own server and controller for an episode room.
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.R
import com.sysalin.tv.core.party.PartyApi
import com.sysalin.tv.core.party.PartyMedia
import com.sysalin.tv.core.party.PartyRepository
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.party.PartyStream
import com.sysalin.tv.domain.model.Stream
import kotlinx.serialization.json.buildJsonObject
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences
import com.sysalin.tv.data.local.MemberCatalogStorage
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import com.sysalin.tv.testutil.tt5Episode
import com.sysalin.tv.testutil.tt5FirstEpisodeArgs
import com.sysalin.tv.testutil.tt5Meta
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.realtime.realtime
import io.github.jan.supabase.storage.Storage
import io.github.jan.supabase.storage.storage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The party repository as the app builds it, against the loopback backend at [url]. */
internal fun testPartyRepository(context: Context, account: TestAccount, url: String): PartyRepository {
    // The configuration names the loopback URL as a custom server with watchParty on. The same
    // object goes to both the avatar repository and the party repository, so both address the one
    // loopback server.
    val config = ServerConfiguration(url, ServerCapabilities(true, false, watchParty = true), isCustom = true)
    // Realtime and Storage are installed because the repository below reads client.realtime and
    // the avatar repository reads client.storage.
    val client = createSupabaseClient(url, "anon") { install(Realtime); install(Storage) }
    // Database calls go through account.postgrest, the test account's client, while the realtime
    // channel comes from the separate client built above on the same URL.
    return PartyRepository(
        PartyApi(account.postgrest), client.realtime, account.authManager, account.profileManager,
        AvatarRepository(account.postgrest, client.storage, config, MemberCatalogStorage(context), context),
        SyncClientIdentity(context), config,
    )
}

/**
 * Runs under Robolectric through AndroidJUnit4. JUnit builds a fresh instance for each test, so
 * creates and the two stubs start anew every time.
 */
@RunWith(AndroidJUnit4::class)
class PlayerPartySyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Delegates every member to unusedPlayerCollaborator() except two: the progress list, which is
     * always empty, and saveProgress, which drops each write.
     */
    private val noProgress = object : WatchProgressRepository by unusedPlayerCollaborator() {
        override val allProgress = flowOf(emptyList<WatchProgress>())
        override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) = Unit
    }
    /**
     * Every meta lookup from all addons emits only NetworkResult.Error("none"); the other
     * MetaRepository members go to unusedPlayerCollaborator().
     */
    private val noMeta = object : MetaRepository by unusedPlayerCollaborator() {
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?) =
            flowOf(com.sysalin.tv.core.network.NetworkResult.Error("none"))
    }

    /** The room: a host-only party on movie tt1, paused by its host at 20 s. */
    private fun snapshot(memberId: String) = """{"party":{"id":"p-1","code":"ABC234","host_member_id":"m-host",
        "host_only":true,"media":{"meta_type":"movie","meta_id":"tt1","content_type":"movie","title":"Film"},
        "playback":{"seq":1,"member_id":"m-host","paused":true,"position_ms":20000,"at":1000}},
        "members":[{"id":"m-host","display_name":"Host"},{"id":"m-guest","display_name":"Guest"}],
        "member_id":"$memberId","server_time_ms":1000}"""

    /**
     * Counts watch_party_create requests. The handler increments it on the server's threads while
     * the test thread reads it, hence an atomic.
     */
    private val creates = java.util.concurrent.atomic.AtomicInteger()

    /**
     * Routes each request by its path alone. The memberId baked into the snapshot decides whether
     * this device is the host or a guest of the room.
     */
    private fun server(body: String, memberId: String) = LoopbackServer { exchange ->
        val path = exchange.requestURI.path
        // The count is taken before the routing, once per create request, whatever answer follows.
        if (path.endsWith("/watch_party_create")) creates.incrementAndGet()
        when {
            // The stream the controller is given in ARG_STREAM_URL; its body is the silent WAV
            // that withPartyPlayer passes in.
            path == "/movie.wav" -> 200 to body
            path == "/auth/v1/token" -> 200 to TestAccount.SESSION_JSON
            path.endsWith("/watch_party_enabled") -> 200 to "true"
            // The clock answers 1000, the same value as the snapshot's server_time_ms and its
            // playback at, so the room shows no time passed since the host paused.
            path.endsWith("/watch_party_clock") -> 200 to "1000"
            // The intro runs from 15 s to 35 s. The host's 30 s after seeking lies inside it, so
            // the host test can await activeSkipInterval, and a skip lands the room at 35_000 ms.
            path == "/introdb/segments" -> 200 to """{"intro":{"start_sec":15.0,"end_sec":35.0}}"""
            // Create, join and heartbeat all get the identical snapshot, built with this server's
            // memberId.
            path.endsWith("/watch_party_create") || path.endsWith("/watch_party_join") ||
                path.endsWith("/watch_party_heartbeat") -> 200 to snapshot(memberId)
            else -> 404 to ""
        }
    }

    /**
     * The content id tt1 and the type movie match the room's media, and the stream URL is this
     * server's /movie.wav; party is the repository the test drives.
     */
    private fun controller(scope: CoroutineScope, account: TestAccount, url: String, party: PartyRepository) =
        PlayerRuntimeController(
            context, scope, noProgress, PlayerSettingsDataStore(account.factory, account.profileManager, context),
            SavedStateHandle(
                mapOf(
                    PlayerRuntimeController.ARG_STREAM_URL to "$url/movie.wav",
                    PlayerRuntimeController.ARG_TITLE to "Film",
                    PlayerRuntimeController.ARG_CONTENT_ID to "tt1",
                    PlayerRuntimeController.ARG_CONTENT_TYPE to "movie",
                ),
            ),
            noMeta, loopbackSkipIntroRepository(account, url), DeviceLocalPlayerPreferences(context),
            unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(),
            party, unusedPlayerCollaborator(),
            unusedPlayerCollaborator(),
        )

    /**
     * Signs in through the server's /auth/v1/token answer (SESSION_JSON). getOrThrow fails the
     * test on an error, and withTimeout gives authState 5 s to reach FullAccount before the party
     * is touched.
     */
    private fun signIn(account: TestAccount) = runBlocking {
        account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
        withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
    }

    /** Signed in to the room's server as [memberId], movie tt1 playing: [block] gets the player and the party, left after it. */
    private fun withPartyPlayer(memberId: String, block: (PlayerRuntimeController, PartyRepository) -> Unit) {
        // use closes the loopback server whether block returns or throws.
        server(silentWav(), memberId).use { server ->
            val account = TestAccount(context, server.url)
            val party = testPartyRepository(context, account, server.url)
            signIn(account)
            // SupervisorJob keeps one failing child coroutine from cancelling the others;
            // Dispatchers.Main is Robolectric's main looper.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = controller(scope, account, server.url, party)
            controller.initializePlayer()
            // Each test starts with the player already playing, before it joins or creates a room.
            awaitOnMain { controller.exoPlayer?.isPlaying == true }
            block(controller, party)
            // The player is released and its scope cancelled before the room is left. The awaited
            // empty party state shows the leave took effect before the server closes.
            controller.release()
            scope.cancel()
            party.leave()
            awaitOnMain { party.state.value.party == null }
        }
    }

    @Test
    fun aMemberFollowsTheRoomsPauseAndPositionAndCannotTakeControl() {
        withPartyPlayer("m-guest") { controller, party ->

            // Joining the room the host paused at 20 s: this player pauses there too.
            assertNull(runBlocking { party.join("ABC234") })
            // exoPlayer is non-null here, because withPartyPlayer awaited it playing.
            val player = controller.exoPlayer!!
            // The window is ±500 ms around the room's 20_000 ms, and the condition needs both the
            // pause and the position to have arrived.
            awaitOnMain { !player.playWhenReady && player.currentPosition in 19_500L..20_500L }
            assertFalse(player.playWhenReady)
            assertEquals(20_000.0, player.currentPosition.toDouble(), 500.0)
            // The room is host_only and this member is m-guest, not the host_member_id m-host.
            assertTrue(controller.isPartyControlLocked())

            // Play from a member of a host-only room changes nothing and says why.
            controller.onEvent(PlayerEvent.OnPlayPause)
            // Checked straight after the event, with no wait: the press must leave playWhenReady
            // false.
            assertFalse(player.playWhenReady)
            assertEquals(context.getString(R.string.party_host_only_note), controller.uiState.value.streamSourceIndicatorText)

            // Stepping back is the member's own business: they sit behind the room, which stays put.
            controller.onEvent(PlayerEvent.OnSeekBy(-10_000))
            assertTrue(controller.uiState.value.partyBehind)
            assertEquals(20_000L, party.playback.value!!.positionMs)
        }
    }

    @Test
    fun theHostsPauseAndSeekReachTheRoom() {
        withPartyPlayer("m-host") { controller, party ->
            assertNull(runBlocking { party.create(PartyMedia("movie", "tt1", "movie", title = "Film")) })
            val player = controller.exoPlayer!!
            // The room's paused state at 20 s applies to the host's player as it arrives.
            awaitOnMain { !player.playWhenReady && player.currentPosition >= 19_500L }

            // From about 20 s, +10_000 is expected to show up as the room's positionMs between
            // 29_500 and 30_500.
            controller.onEvent(PlayerEvent.OnSeekBy(10_000))
            awaitOnMain { party.playback.value?.positionMs in 29_500L..30_500L }
            assertEquals("m-host", party.playback.value!!.memberId)
            // Skipping the intro is a seek of the host's too: the room lands at the intro's end with it.
            awaitOnMain { controller.uiState.value.activeSkipInterval != null }
            controller.onEvent(PlayerEvent.OnSkipSegment)
            awaitOnMain { party.playback.value?.positionMs in 34_500L..35_500L }
            // The skip is accepted within ±500 ms of the intro's 35 s end.
            assertEquals(35_000.0, party.playback.value!!.positionMs.toDouble(), 500.0)
            // Play takes effect on the host's player at once. The room's paused flag is awaited
            // because it follows asynchronously.
            controller.onEvent(PlayerEvent.OnPlayPause)
            assertTrue(player.playWhenReady)
            awaitOnMain { party.playback.value?.paused == false }
            assertFalse(party.playback.value!!.paused)
        }
    }

    @Test
    fun startPartyPressedTwiceQuicklyCreatesOneParty() {
        withPartyPlayer("m-host") { controller, party ->
            // OK held on "Start party": the second press comes before the first's answer has reached the panel.
            controller.startParty()
            controller.startParty()
            awaitOnMain { party.state.value.party != null }
            // Whatever a second press started has run once the repository's lock is free.
            runBlocking { party.mutex.withLock { } }
            // Two presses, one create request at the server.
            assertEquals(1, creates.get())
        }
    }

    @Test
    fun aSourcePickedWhileTheRoomsSharedEpisodeIsStillOpeningPlaysInItsPlace() {
        // sharedAsked opens when the server first gets /e2; sharedAnswers holds that request until
        // the test lets it go.
        val sharedAsked = java.util.concurrent.CountDownLatch(1)
        val sharedAnswers = java.util.concurrent.CountDownLatch(1)
        // The host's room, on episode 1 of "Show" (tt5).
        val room = """{"party":{"id":"p-1","code":"ABC234","host_member_id":"m-host","host_only":true,
            "media":{"meta_type":"series","meta_id":"tt5","content_type":"series","season":1,"episode":1,"title":"Show"}},
            "members":[{"id":"m-host","display_name":"Host"}],"member_id":"m-host","server_time_ms":1000}"""
        // A cached thread pool lets other requests be served while one /e2 request is held on
        // sharedAnswers.
        LoopbackServer(java.util.concurrent.Executors.newCachedThreadPool()) { exchange ->
            val path = exchange.requestURI.path
            when {
                // The shared link has no container in its path: it is probed before its player is built, and answers late.
                path == "/e2" -> {
                    // Only the first /e2 request waits; later ones answer 404 at once. The 30 s
                    // cap ends the wait if the test never counts down.
                    if (sharedAsked.count > 0L) {
                        sharedAsked.countDown()
                        sharedAnswers.await(30, java.util.concurrent.TimeUnit.SECONDS)
                    }
                    // Even after the wait, /e2 answers 404, so the shared link never opens.
                    404 to ""
                }
                path == "/auth/v1/token" -> 200 to TestAccount.SESSION_JSON
                path.endsWith("/watch_party_enabled") -> 200 to "true"
                path.endsWith("/watch_party_clock") -> 200 to "1000"
                // This snapshot has media for episode 1 and no playback.
                path.endsWith("/watch_party_create") || path.endsWith("/watch_party_heartbeat") -> 200 to room
                else -> 404 to ""
            }
        }.use { server ->
            val account = TestAccount(context, server.url)
            val party = testPartyRepository(context, account, server.url)
            signIn(account)
            // Like noProgress, but the series also asks for per-episode progress, which is
            // answered with an empty map.
            val progress = object : WatchProgressRepository by unusedPlayerCollaborator() {
                override val allProgress = flowOf(emptyList<WatchProgress>())
                override fun getAllEpisodeProgress(contentId: String) = flowOf(emptyMap<Pair<Int, Int>, WatchProgress>())
                override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) = Unit
            }
            val meta = tt5Meta(tt5Episode(1), tt5Episode(2))
            // The first episode's /e1.m3u8 answers 404, so the player starts in error.
            val args = tt5FirstEpisodeArgs("${server.url}/e1.m3u8")
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = PlayerRuntimeController(
                context, scope, progress, PlayerSettingsDataStore(account.factory, account.profileManager, context), args, meta,
                loopbackSkipIntroRepository(account, server.url), DeviceLocalPlayerPreferences(context),
                unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(),
                party, unusedPlayerCollaborator(),
                unusedPlayerCollaborator(),
            )
            controller.initializePlayer()
            // Both the next episode's metadata and the first link's error are in before the room
            // is created.
            awaitOnMain { controller.uiState.value.nextEpisode != null && controller.uiState.value.error != null }
            assertNull(runBlocking { party.create(PartyMedia("series", "tt5", "series", season = 1, episode = 1, title = "Show")) })

            // The room moves on to episode 2, with the link its host shares for it.
            val episodeTwo = PartyMedia("series", "tt5", "series", season = 1, episode = 2, title = "Show")
            // sendStream shares E2 under episode two's key, then onMessage feeds a media message
            // as if the room had pushed it, moving the room to episode 2.
            runBlocking {
                party.sendStream(PartyStream(episodeTwo.key, "${server.url}/e2", name = "E2"))
                party.onMessage("media", buildJsonObject { put("media", PartyApi.json.encodeToJsonElement(PartyMedia.serializer(), episodeTwo)) })
            }
            // The server has received /e2: the controller is opening the shared link, and that
            // request is now held.
            awaitOnMain { sharedAsked.count == 0L }
            // The controller already reports episode 2.
            assertEquals("tt5:1:2", controller.currentVideoId)
            // Another source of episode 2 is picked while the shared one is still opening: it plays (its link fails, and its player goes quiet).
            val picked = Stream("Other", null, null, "${server.url}/e2-other.m3u8", null, null, null, null, null, "Addon", null)
            controller.switchToSourceStream(picked)
            // The picked source took over and failed.
            awaitOnMain { controller.uiState.value.currentStreamUrl == picked.url && controller.uiState.value.error != null }
            // Idling runs every task already queued on the main looper before the held /e2 request
            // is released.
            val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
            looper.idle()
            // The shared link's server answers at last: whatever its start does then reaches the main thread.
            sharedAnswers.countDown()
            val deadline = System.currentTimeMillis() + 30_000
            while (looper.isIdle && System.currentTimeMillis() < deadline) Thread.yield()
            looper.idle()
            // The player still holds the picked URL, not the shared one.
            assertEquals(picked.url, controller.exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString())
            // The same teardown as withPartyPlayer.
            controller.release()
            scope.cancel()
            party.leave()
            awaitOnMain { party.state.value.party == null }
        }
    }

    /**
     * A 44-byte header followed by zero bytes, the same 60 s silent WAV that PlayerPlaybackJobTest
     * builds.
     */
    private fun silentWav(): String {
        val dataSize = 480_000
        // Writes value low byte first, one char per byte: le(16, 4) is the chars 16, 0, 0, 0.
        fun le(value: Int, bytes: Int) = (0 until bytes).map { ((value shr (8 * it)) and 0xFF).toChar() }.joinToString("")
        // The RIFF size is 36 + dataSize, which is the whole file minus its first eight bytes:
        // 480_036 here.
        return "RIFF" + le(36 + dataSize, 4) + "WAVE" + "fmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(8_000, 4) +
            le(8_000, 4) + le(1, 2) + le(8, 2) + "data" + le(dataSize, 4) + "\u0000".repeat(dataSize)
    }
}
