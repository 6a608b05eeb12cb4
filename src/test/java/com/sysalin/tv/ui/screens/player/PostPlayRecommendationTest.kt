/*
 * Exercises PostPlayRecommendationController in two ways. isDue is checked on hand-built playback
 * snapshots, and the full flow runs a real PlayerRuntimeController against a loopback server
 * serving a WAV file and Trakt's related list. playingWithPostPlay wires both controllers to that
 * server, initializes the player, starts the controller, waits until ExoPlayer plays, then hands
 * both to a test and tears them down. The tests seek near or to the end and read the controller's
 * state for the titles offered, navigation, dismissal and the rating shown. Collaborators these
 * paths don't reach come from unusedPlayerCollaborator.
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.repository.TraktAuthService
import com.sysalin.tv.data.repository.TraktRelatedService
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(AndroidJUnit4::class)
class PostPlayRecommendationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Every progress member except these two goes to unusedPlayerCollaborator, so the player reads
     * an empty history and its saves are dropped.
     */
    private val noProgress = object : WatchProgressRepository by unusedPlayerCollaborator() {
        override val allProgress = flowOf(emptyList<WatchProgress>())
        override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) = Unit
    }
    /**
     * Every addon meta lookup fails, so a series' next episode can never be looked up.
     */
    private val noMeta = object : MetaRepository by unusedPlayerCollaborator() {
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?) =
            flowOf(NetworkResult.Error("none"))
    }

    /**
     * Each snapshot keeps title tt1, a 96 % threshold and a 100,000 ms duration, so the threshold
     * falls at 96,000 ms; only type, end, next-episode air state, setting and position vary.
     */
    private fun snapshot(type: String, ended: Boolean, nextAired: Boolean?, enabled: Boolean = true, positionMs: Long = 0L) =
        PostPlayRecommendationController.PlaybackSnapshot(
            PostPlayRecommendationController.PlaybackIdentity(type, "tt1", null, null, null), type, enabled, 96,
            isNextEpisodeMetadataResolved = true, nextEpisodeHasAired = nextAired, nextEpisodeAvailable = null,
            nextEpisodeReleased = null, hasError = false, blocksPostPlayRecommendation = false, playbackEnded = ended,
            currentTimeMs = positionMs, durationMs = 100_000L, isAutoplayPending = false,
        )

    @Test
    fun recommendationsWaitForTheEndOfAShowWithNoEpisodeToGoToAndRespectTheSetting() {
        // A series whose next episode has aired goes there instead; with no such episode known,
        // the ended series is due.
        assertFalse(PostPlayRecommendationController.isDue(snapshot("series", ended = true, nextAired = true)))
        assertTrue(PostPlayRecommendationController.isDue(snapshot("series", ended = true, nextAired = null)))
        // At 99,000 ms a series is past 96 % but not due, because a series waits for the actual
        // end.
        assertFalse(PostPlayRecommendationController.isDue(snapshot("series", ended = false, nextAired = null, positionMs = 99_000L)))
        // A movie at 95,000 ms is still under its 96,000 ms threshold.
        assertFalse(PostPlayRecommendationController.isDue(snapshot("movie", ended = false, nextAired = null, positionMs = 95_000L)))
        // With the setting turned off, even an ended movie isn't due.
        assertFalse(PostPlayRecommendationController.isDue(snapshot("movie", ended = true, nextAired = null, enabled = false)))
    }

    /**
     * tt1 is the title being watched and "No id" has only a Trakt id, so the tests expect just tt2
     * and tt3 to be offered.
     */
    private val related = """[{"title":"Film","year":2001,"ids":{"imdb":"tt1"}},
        {"title":"Second","year":2002,"ids":{"imdb":"tt2"},"overview":"The second one","rating":7.5},
        {"title":"No id","ids":{"trakt":7}},
        {"title":"Third","year":2003,"ids":{"imdb":"tt3"}}]"""

    /**
     * A player of [args] (given the server's address) on a loopback server's silent file, Trakt relating [related] to
     * the title at [relatedPath], with its post-play controller started, handed to [test] once it plays.
     */
    private fun playingWithPostPlay(relatedPath: String, args: (String) -> Map<String, Any?>, test: (PlayerRuntimeController, PostPlayRecommendationController) -> Unit) {
        val wav = silentWav()
        // Only the related path for relatedPath and the media file are answered; every other
        // request, including TMDB's, gets a 404.
        LoopbackServer { exchange ->
            when (exchange.requestURI.path) {
                "/trakt/$relatedPath/related" -> 200 to related
                "/media.wav" -> 200 to wav
                else -> 404 to ""
            }
        }.use { server ->
            fun retrofit(path: String) = Retrofit.Builder().baseUrl("${server.url}/$path/")
                .addConverterFactory(MoshiConverterFactory.create(NetworkModule.provideMoshi())).build()
            // The account supplies the data stores' factory and profile manager, pointed at the
            // same server.
            val account = TestAccount(context, server.url)
            val traktApi = retrofit("trakt").create(TraktApi::class.java)
            val trakt = TraktRelatedService(
                context, traktApi,
                TraktAuthService(context, traktApi, TraktAuthDataStore(account.factory, account.profileManager), AuthSessionNoticeDataStore(context)),
            )
            // Coroutines run on Dispatchers.Main, the test's main looper, and the SupervisorJob
            // keeps one failed child from cancelling the rest.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val player = PlayerRuntimeController(
                context, scope, noProgress, PlayerSettingsDataStore(account.factory, account.profileManager, context),
                SavedStateHandle(args(server.url)),
                noMeta, loopbackSkipIntroRepository(account, server.url), DeviceLocalPlayerPreferences(context),
                unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(), unusedPlayerCollaborator(),
                testPartyRepository(context, account, server.url), unusedPlayerCollaborator(),
                unusedPlayerCollaborator(),
            )
            // Built over the player, with Trakt answered by the loopback server and TMDB pointed
            // at a path the server answers with 404.
            val postPlay = PostPlayRecommendationController(
                player, trakt, TmdbService(retrofit("tmdb").create(TmdbApi::class.java)), unusedPlayerCollaborator(),
                noMeta, unusedPlayerCollaborator(), MDBListSettingsDataStore(account.factory, account.profileManager),
            )
            // The player is initialized before the controller starts, and the test body runs only
            // once ExoPlayer reports playing, so seeks act on a loaded stream.
            player.initializePlayer()
            postPlay.start()
            awaitOnMain { player.exoPlayer?.isPlaying == true }
            test(player, postPlay)
            scope.cancel()
            player.release()
        }
    }

    @Test
    fun aMovieNearItsEndOffersItsRelatedTitlesOneAtATimeAndNothingWithoutThem() {
        // This movie's lookup is expected at /trakt/movies/tt1/related.
        playingWithPostPlay("movies/tt1", { url -> mapOf(
            PlayerRuntimeController.ARG_STREAM_URL to "$url/media.wav",
            PlayerRuntimeController.ARG_TITLE to "Film",
            PlayerRuntimeController.ARG_CONTENT_ID to "tt1",
            PlayerRuntimeController.ARG_CONTENT_TYPE to "movie",
        ) }) { player, postPlay ->
            assertFalse(postPlay.state.value.isVisible)

            // Into the last 4 % of the film (the settings' 96 %), its related titles come up.
            player.onEvent(PlayerEvent.OnSeekBy(58_000))
            // The 60 s file seeked 58,000 ms from near its start lands past 57,600 ms, which is 96
            // %. The wait also requires that no change of title is in progress, so the state read
            // next is settled.
            awaitOnMain { postPlay.state.value.isVisible && !postPlay.state.value.isChangingRecommendation }
            // The title just watched and entries Trakt gives no IMDb id for aren't offered.
            val state = postPlay.state.value
            assertEquals(listOf("tt2", "tt3"), state.recommendations.map { it.id })
            assertEquals("Second", state.current!!.title)
            assertEquals("2002", state.current!!.releaseInfo)
            // Without MDBList set up, the rating is the one Trakt gave.
            awaitOnMain { postPlay.state.value.current?.mdbListRatings != null }
            assertEquals(7.5, postPlay.state.value.current!!.mdbListRatings!!.imdb!!, 0.001)
            assertFalse(state.canNavigatePrevious)
            assertTrue(state.canNavigateNext)

            // Next moves to the last one and stops there; previous goes back.
            postPlay.next()
            // With two titles, this second Next from tt2 finds nothing after tt3 and stays there.
            postPlay.next()
            assertEquals("tt3", postPlay.state.value.current!!.id)
            assertFalse(postPlay.state.value.canNavigateNext)
            postPlay.previous()
            assertEquals("tt2", postPlay.state.value.current!!.id)

            // Dismissed, it stays away; a title Trakt has nothing for brings up nothing.
            postPlay.dismiss()
            // After dismissal the file plays on to its end, and the overlay must not come back
            // then.
            awaitOnMain { player.uiState.value.playbackEnded }
            assertFalse(postPlay.state.value.isVisible)
            // The server has no related path for tt9, so Trakt answers 404.
            postPlay.show("movie", "tt9")
            // Waits for the lookup to finish, so the hidden state is final rather than merely not
            // shown yet.
            awaitOnMain { !postPlay.state.value.isLoadingRecommendation }
            assertFalse(postPlay.state.value.isVisible)
        }
    }

    @Test
    fun anEpisodeWhoseNextEpisodeCouldNotBeLookedUpEndsWithoutOfferingOtherTitles() {
        // Trakt relates titles to the show, but the addons' episode list fails to load (noMeta).
        playingWithPostPlay("shows/tt1", { url -> mapOf(
            PlayerRuntimeController.ARG_STREAM_URL to "$url/media.wav",
            PlayerRuntimeController.ARG_TITLE to "Show",
            PlayerRuntimeController.ARG_CONTENT_ID to "tt1",
            PlayerRuntimeController.ARG_CONTENT_TYPE to "series",
            PlayerRuntimeController.ARG_VIDEO_ID to "tt1:1:3",
            PlayerRuntimeController.ARG_SEASON to "1",
            PlayerRuntimeController.ARG_EPISODE to "3",
        ) }) { player, postPlay ->
            player.onEvent(PlayerEvent.OnSeekBy(60_000))
            // A 60,000 ms seek reaches the end of the 60 s file.
            awaitOnMain { player.uiState.value.playbackEnded }
            // Runs everything queued on the main looper, so any work the end triggered has
            // finished before the assertion.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            // Not known to be the show's last episode: the end offers no other titles in its place.
            assertFalse(postPlay.state.value.isLoadingRecommendation || postPlay.state.value.isVisible)
        }
    }

    @Test
    fun aRelatedTitleTraktHasNoRatingForShowsNoRatingOfZero() {
        // Every request gets this single title, whose rating is 0.
        LoopbackServer { 200 to """[{"title":"New","year":2026,"ids":{"imdb":"tt5"},"rating":0}]""" }.use { server ->
            val traktApi = Retrofit.Builder().baseUrl("${server.url}/trakt/")
                .addConverterFactory(MoshiConverterFactory.create(NetworkModule.provideMoshi())).build().create(TraktApi::class.java)
            val account = TestAccount(context, server.url)
            val trakt = TraktRelatedService(
                context, traktApi,
                TraktAuthService(context, traktApi, TraktAuthDataStore(account.factory, account.profileManager), AuthSessionNoticeDataStore(context)),
            )
            // Fetches the related list directly; single() fails the test unless exactly one title
            // came back.
            val unrated = kotlinx.coroutines.runBlocking { trakt.getRelated("movie", "tt1").getOrThrow().single() }
            // Only loadRatings is called, so the controller's other collaborators stay unused.
            val postPlay = PostPlayRecommendationController(
                controllerWithoutCollaborators(context), trakt, unusedPlayerCollaborator(), unusedPlayerCollaborator(),
                noMeta, unusedPlayerCollaborator(), unusedPlayerCollaborator(),
            )
            // Trakt's 0 is "no votes yet": the overlay shows no rating rather than one of 0.
            assertEquals(null, kotlinx.coroutines.runBlocking { postPlay.loadRatings(unrated, null, allowMdbList = false) })
        }
    }

    /**
     * Builds a RIFF/WAVE file of 480,000 data bytes at 8,000 bytes per second (one channel, 8
     * bits, 8,000 Hz), so it lasts 60 seconds; the seeks above are sized against that length.
     */
    private fun silentWav(): String {
        val dataSize = 480_000
        // Spells value as `bytes` characters, lowest byte first; for example, le(16, 4) gives the
        // codes 16, 0, 0, 0.
        fun le(value: Int, bytes: Int) = (0 until bytes).map { ((value shr (8 * it)) and 0xFF).toChar() }.joinToString("")
        return "RIFF" + le(36 + dataSize, 4) + "WAVE" + "fmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(8_000, 4) +
            le(8_000, 4) + le(1, 2) + le(8, 2) + "data" + le(dataSize, 4) + "\u0000".repeat(dataSize)
    }
}
