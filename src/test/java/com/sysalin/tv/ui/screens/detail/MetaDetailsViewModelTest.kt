/*
 * Tests the details view model and its screen under Robolectric. model() builds the view model
 * through its generated factory. Collaborators are dynamic proxies from answering, which answer by
 * member name and record every call into calls; real profile-scoped data stores; or bare instances
 * from unused, made without running a constructor. With appProgress, the watch progress and
 * profile stores come from the app's own Hilt component instead. Tests poll uiState with
 * awaitState, which drives the main looper. Some also render MetaDetailsScreen, scroll by
 * semantics actions and press keys. Tests needing HTTP use LoopbackServer, TMDB paths, or
 * XtreamLoopbackServer, and close it when done.
 */
package com.sysalin.tv.ui.screens.detail

import android.content.Context
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnySibling
import com.sysalin.tv.ui.components.posteroptions.PosterOptionsController_Factory
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isFocused
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.test.onNodeWithContentDescription
import com.sysalin.tv.domain.model.MetaCastMember
import android.net.Uri
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.XtreamLoopbackServer
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.core.iptv.XtreamRepository
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import androidx.compose.ui.input.key.Key
import com.sysalin.tv.data.remote.api.ImdbTapframeApi
import com.sysalin.tv.data.remote.api.SeriesGraphEpisodeRatingDto
import com.sysalin.tv.data.remote.api.SeriesGraphSeasonRatingsDto
import com.sysalin.tv.data.repository.ImdbEpisodeRatingsRepository
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.TmdbSettings
import com.sysalin.tv.testutil.withComponentActivity
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.DaggerSysalinApplication_HiltComponents_SingletonC
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.flow.first
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.EpisodeShuffleStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.data.local.WatchedSeriesStateHolder
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.LibraryRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import java.lang.reflect.Proxy
import retrofit2.Response
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.repository.TraktCommentsService
import com.sysalin.tv.data.repository.TraktAuthService
import com.sysalin.tv.data.remote.dto.trakt.TraktCommentDto
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.TraktAuthDataStore
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.sysalin.tv.testutil.readyProfileManager
import com.sysalin.tv.testutil.waitUntilRunningMain

@RunWith(AndroidJUnit4::class)
class MetaDetailsViewModelTest {
    private val compose = createComposeRule()

    // The manifest declares no host activity for tests, so one is registered before the compose rule starts it.
    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Calls the answering collaborators received, by member name, with their arguments. */
    private val calls = java.util.concurrent.CopyOnWriteArrayList<Pair<String, List<Any?>>>()

    /** An interface whose named members answer as given (an exception given is thrown); any other call fails the test. */
    private inline fun <reified T : Any> answering(vararg answers: Pair<String, Any>): T {
        // Answers are keyed by member name alone, so overloads share one answer. If a name is
        // given twice, toMap keeps the last pair.
        val map = answers.toMap()
        val type = T::class.java
        // Every call is recorded before it is answered, including calls that then fail. Args is
        // null for a member without parameters, so it becomes an empty list. An answer of Unit
        // turns into a null return, which is how isWatchedByVideoId answers null and
        // markAsCompletedBatch gets no value. A RuntimeException answer is thrown to the caller,
        // and any name not given throws from error.
        return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, args ->
            calls += m.name to args.orEmpty().toList()
            if (m.name in map) map[m.name].also { if (it is RuntimeException) throw it }.takeIf { it != Unit } else error("unused: ${m.name}")
        } as T
    }

    /** Collaborators the details path never touches: built without running their constructors. */
    private inline fun <reified T : Any> unused(): T {
        val type = T::class.java
        // An interface gets a proxy with no answers, so any call to it fails.
        if (type.isInterface) return answering()
        // A class instance is allocated through the JVM's Unsafe.allocateInstance. No constructor
        // runs and every field keeps its default of null, zero or false.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }

    /**
     * Video ids take the form "tt1:season:number" and titles "E" plus the number. Cards show them
     * as "E2 · E2".
     */
    private fun episode(season: Int, number: Int) =
        Video("tt1:$season:$number", "E$number", null, null, season = season, episode = number, overview = null)

    /**
     * The episodes are listed out of order (1x2 before 1x1), so tests that expect 1x1 then 1x2
     * show that the model sorts them.
     */
    private val meta = Meta(
        id = "tt1", type = ContentType.SERIES, name = "Show", poster = null, posterShape = PosterShape.POSTER,
        background = null, logo = null, description = null, releaseInfo = "2020", imdbRating = null,
        genres = emptyList(), runtime = null, director = emptyList(), country = null, language = null,
        links = emptyList(), videos = listOf(episode(1, 2), episode(1, 1), episode(2, 1)),
    )

    /**
     * The model as its factory builds it, for tt1 (a series) with the given addon answers;
     * [traktComments] (when given) signs the profile in to Trakt, which answers with them.
     */
    private fun model(
        vararg metaResults: NetworkResult<Meta>,
        traktComments: List<TraktCommentDto>? = null,
        itemType: String = "series",
        tmdbApi: TmdbApi? = null,
        itemId: String = "tt1",
        xtream: XtreamRepository? = null,
        tmdbSettingsValue: TmdbSettings = TmdbSettings(enabled = true),
        movieWatched: Boolean = false,
        seriesWatched: Boolean = true,
        appProgress: Boolean = false,
        markFailure: RuntimeException? = null,
    ): MetaDetailsViewModel {
        // Episode 1x2 watched to its end (position equals duration), last watched at 5. With
        // seriesWatched false this is null, and every progress answer is empty.
        val watched = WatchProgress(
            "tt1", "series", "Show", null, null, null, "tt1:1:2", 1, 2, null,
            position = 1_000L, duration = 1_000L, lastWatched = 5L,
        ).takeIf { seriesWatched }
        // A finished movie, tt9, which the More Like This watched status picks up as "tt9|movie".
        val finishedMovie = WatchProgress(
            "tt9", "movie", "Film", null, null, null, "tt9", null, null, null,
            position = 1_000L, duration = 1_000L, lastWatched = 3L,
        )
        // The flow emits the given results in order, for example Loading and then Success.
        val metas: MetaRepository = answering("getMetaFromAllAddons" to flowOf(*metaResults))
        // With [appProgress] the watch progress, its profiles and their stores are the app component's own.
        val graph by lazy { DaggerSysalinApplication_HiltComponents_SingletonC.builder().applicationContextModule(ApplicationContextModule(context)).build() }
        // Reads a provider field of the generated component by name through reflection and returns
        // what it provides.
        fun <T> provided(name: String): T = graph.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(graph)
            .let { @Suppress("UNCHECKED_CAST") ((it as javax.inject.Provider<*>).get() as T) }
        // The allProgress property is reached through its getter name, getAllProgress. Only
        // episode (1,2) has progress, and the movie query answers movieWatched.
        // markAsCompletedBatch throws markFailure when one is given.
        val progress: WatchProgressRepository = if (appProgress) provided("watchProgressRepositoryImplProvider") else answering(
            "getAllEpisodeProgress" to flowOf(watched?.let { mapOf((1 to 2) to it) }.orEmpty()),
            "getAllProgress" to flowOf(listOfNotNull(watched, finishedMovie)),
            "isWatchedByVideoId" to Unit,
            "isWatched" to flowOf(movieWatched),
            "markAsCompletedBatch" to (markFailure ?: Unit),
        )
        // The item counts as in the library and not on the watchlist. This is also why poster
        // options offer "Remove from library".
        val library: LibraryRepository = answering("isInLibrary" to flowOf(true), "isInWatchlist" to flowOf(false))
        // The IMDb ratings service rates episode 1x2.
        val ratingsApi: ImdbTapframeApi = answering(
            "getSeasonRatings" to Response.success(listOf(SeriesGraphSeasonRatingsDto(listOf(SeriesGraphEpisodeRatingDto(1, 2, 8.5))))),
        )
        val factory: ProfileDataStoreFactory = if (appProgress) provided("profileDataStoreFactoryProvider") else ProfileDataStoreFactory(context)
        // Blocks until the component's manager reports the same active profile id as the profile
        // store holds. Only then have the manager's stored values been read.
        val manager: ProfileManager = if (appProgress) provided<ProfileManager>("profileManagerProvider").also { ready ->
            runBlocking { ready.activeProfileId.first { it == provided<ProfileDataStore>("profileDataStoreProvider").activeProfileId.first() } }
        } else readyProfileManager(context, factory)
        // The profile store outlives a test: start from the primary profile, whatever an earlier test made active.
        runBlocking { manager.setActiveProfile(ProfileDataStoreFactory.PRIMARY_PROFILE_ID) }
        val layout = LayoutPreferenceDataStore(factory, manager)
        val traktAuth = TraktAuthDataStore(factory, manager)
        // Comments come back as given, or as an empty list when none are given.
        val traktApi: TraktApi = answering("getShowComments" to Response.success(traktComments.orEmpty()))
        // Tokens that expire an hour from now, counted in epoch seconds, sign the profile in to
        // Trakt. This happens only for tests that pass comments.
        if (traktComments != null) runBlocking { traktAuth.saveTokens("token", null, System.currentTimeMillis() / 1000 + 3_600) }
        val comments = TraktCommentsService(context, traktApi, TraktAuthService(context, traktApi, traktAuth, AuthSessionNoticeDataStore(context)))
        val tmdbSettings = TmdbSettingsDataStore(factory, manager)
        // Settings are written only when a TMDB API is given; without one the TMDB services are
        // blank unused() instances.
        if (tmdbApi != null) runBlocking { tmdbSettings.setSettings(tmdbSettingsValue) }
        // The arguments follow the order of the generated factory's constructor. itemId and
        // itemType reach the model through the SavedStateHandle. A TMDB client, when given, is
        // wrapped in both TmdbService and TmdbMetadataService.
        return MetaDetailsViewModel_Factory.newInstance(
            context, metas, xtream ?: unused(), tmdbSettings, tmdbApi?.let(::TmdbService) ?: unused(),
            tmdbApi?.let(::TmdbMetadataService) ?: unused(), ImdbEpisodeRatingsRepository(ratingsApi, unused()), unused(),
            unused(), library, progress, WatchedItemsPreferences(factory, manager), unused(), unused(), traktAuth, comments,
            unused(), TraktSettingsDataStore(factory, manager), unused(), unused(), layout, EpisodeShuffleStore(factory, manager, layout), unused(), unused(),
            manager, MetaDetailsSessionState(), WatchedSeriesStateHolder(factory, manager),
            PosterOptionsController_Factory.newInstance(context, library, progress, metas, WatchedSeriesStateHolder(factory, manager), unused()),
            SavedStateHandle(mapOf("itemId" to itemId, "itemType" to itemType)),
        )
    }

    /**
     * Waits up to 30 s, idling the main looper and then sleeping 20 ms between checks. On timeout
     * it still returns the latest state, so the caller's asserts report what was missing.
     */
    private fun MetaDetailsViewModel.awaitState(done: (MetaDetailsUiState) -> Boolean): MetaDetailsUiState {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done(uiState.value) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return uiState.value
    }

    @Test
    fun seriesLoadsFromTheAddonsAndOffersTheEpisodeAfterTheLastWatched() {
        // Loading comes first and Success second, so the state has to move past loading to the
        // meta.
        val state = model(NetworkResult.Loading, NetworkResult.Success(meta)).awaitState {
            it.nextToWatch?.nextVideoId == "tt1:2:1" && it.isInLibrary && it.watchedEpisodes.isNotEmpty()
        }
        assertEquals(false, state.isLoading)
        assertEquals(meta, state.meta)
        // 1x2 was finished last, so the next episode is 2x1, which belongs to season 2.
        assertEquals(NextToWatch("tt1:2:1", 2), state.nextToWatch)
        assertEquals(true, state.isInLibrary)
        // The finished episode 1x2 counts as watched.
        assertEquals(setOf(1 to 2), state.watchedEpisodes)
        // The listed season follows the episode to watch next.
        assertEquals(listOf("tt1:2:1"), state.episodesForSeason.map { it.id })
    }

    @Test
    fun aSeriesNeverWatchedOffersItsFirstEpisodeNotAFirstSpecial() {
        // Season 0 holds the specials, listed before season 1 (as Cinemeta and IPTV servers list them).
        val withSpecials = meta.copy(videos = listOf(episode(0, 1)) + meta.videos)
        // Without progress the offer is the first episode of season 1; the special 0x1 is listed
        // earlier but is not offered.
        val state = model(NetworkResult.Success(withSpecials), seriesWatched = false).awaitState { it.nextToWatch != null }
        assertEquals(NextToWatch("tt1:1:1", 1), state.nextToWatch)
        assertEquals(1, state.selectedSeason)
    }

    @Test
    fun aSeriesWhoseAddonGivesItsVideosNoSeasonListsThem() {
        // A channel's uploads: numbered, without a season.
        val videos = listOf(2, 1).map { Video("tt1:v$it", "Upload $it", null, null, season = null, episode = it, overview = null) }
        val model = model(NetworkResult.Success(meta.copy(videos = videos)), seriesWatched = false)
        val state = model.awaitState { it.meta != null && it.episodesForSeason.isNotEmpty() }
        assertEquals(listOf("tt1:v1", "tt1:v2"), state.episodesForSeason.map { it.id })
    }

    /** Its watched marks are kept by season and number: an upload without a season has none to mark before it. */
    @Test
    fun anUploadWithoutASeasonOffersNoMarkingOfTheEpisodesBeforeIt() {
        val videos = listOf(1, 2).map { Video("tt1:v$it", "Upload $it", null, null, season = null, episode = it, overview = null) }
        val model = model(NetworkResult.Success(meta.copy(videos = videos)), seriesWatched = false)
        // Card labels read "E<number> · <title>". The Menu key on a focused card opens that
        // episode's options.
        compose.setContent { MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {}, viewModel = model) }
        model.awaitState { it.episodesForSeason.size == 2 }
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("E2 · Upload 2"))
        compose.onNodeWithText("E2 · Upload 2").apply { requestFocus() }.performKeyInput { pressKey(Key.Menu) }
        compose.onNodeWithText("Mark previous episodes as watched").assertIsNotEnabled()
    }

    @Test
    fun aSeriesWhoseOnlySeasonIsNotTheFirstAndWhoseVideosHaveNoNumberListsThem() {
        // One season, the second, its videos unnumbered: no season tabs to choose it by.
        val videos = listOf("b", "a").map { Video("tt1:$it", "Part $it", null, null, season = 2, episode = null, overview = null) }
        val model = model(NetworkResult.Success(meta.copy(videos = videos)), seriesWatched = false)
        val state = model.awaitState { it.meta != null && it.episodesForSeason.isNotEmpty() }
        assertEquals(listOf("tt1:b", "tt1:a"), state.episodesForSeason.map { it.id })
    }

    @Test
    fun aSeriesCaughtUpWithOffersItsLatestEpisodeNotTheNextOneNotAiredYet() {
        // 1x2 is watched to its end; 2x1, the next, airs next year.
        val caughtUp = meta.copy(videos = listOf(episode(1, 1), episode(1, 2), episode(2, 1).copy(released = "${java.time.Year.now().value + 1}-01-01")))
        // Waits for episode progress to arrive and for the offer to differ from 1x1.
        val state = model(NetworkResult.Success(caughtUp)).awaitState { it.episodeProgressMap.isNotEmpty() && it.nextToWatch?.nextVideoId != "tt1:1:1" }
        assertEquals(NextToWatch("tt1:1:2", 1), state.nextToWatch)
    }

    @Test
    fun theSpecialsTabsOptionsAreTitledSpecialsAsTheTabIs() {
        // Season 0 comes before the meta's own episodes, so a "Specials" tab appears.
        val model = model(NetworkResult.Success(meta.copy(videos = listOf(episode(0, 1)) + meta.videos)))
        compose.setContent { MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {}, viewModel = model) }
        model.awaitState { it.nextToWatch != null }
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("Specials"))
        val tab = compose.onNodeWithText("Specials")
        tab.requestFocus()
        tab.performKeyInput { pressKey(Key.Menu) }
        // The options of season 0 open over the page under the tab's own name.
        compose.onNodeWithText("Dismiss").assertExists()
        compose.onNodeWithText("Season 0").assertDoesNotExist()
        // Two nodes: the tab itself and the options panel titled after it.
        compose.onAllNodes(hasText("Specials")).assertCountEquals(2)
    }

    @Test
    fun anIptvSeriesLoadsFromTheIptvServerAndItsEpisodePlaysTheServersLink() {
        // A local Xtream server. It is closed in finally even when an assertion fails.
        val server = XtreamLoopbackServer()
        try {
            val xtream = XtreamRepository(IptvSessionStore(context))
            val id = runBlocking {
                xtream.loginDirect(server.baseUrl, "ana", "s3nha")
                // Logs in directly, then takes the one series listed in category "30" and uses its
                // id as the item id.
                xtream.items(IptvKind.SERIES, "30").single().id
            }
            val model = model(itemId = id, xtream = xtream)
            val meta = model.awaitState { it.meta != null || it.errorMessage != null }.meta!!
            assertEquals("Casa Grande", meta.name)
            // Episode 1x1 plays its own link in the player, not an addon stream picker.
            val route = Uri.decode(model.playRoute(meta, meta.videos.first { it.season == 1 && it.episode == 1 })!!)
            assertTrue(route, route.startsWith("player/?streamUrl=${server.baseUrl}/series/ana/s3nha/9001.mp4&"))
            assertTrue(route, "contentId=$id&" in route)
            // The server names an actor twice: the cast row (keyed by name) shows each person once.
            compose.setContent { MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {}, viewModel = model) }
            // Scrolling to another cast member's card brings the cast row into view before the
            // duplicated name is counted.
            compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("Rui Costa"))
            compose.onAllNodes(hasText("Ana Lima")).assertCountEquals(1)
        } finally {
            server.close()
        }
    }

    /**
     * An IPTV series opened while the server refuses the account (Xtream answers its info with the refused login) ends
     * in the page's error, not in the series without episodes; once the account is taken again, the retry loads them.
     */
    @Test
    fun anIptvSeriesOpenedWhileTheAccountIsRefusedEndsInAnErrorWhoseRetryLoadsItsEpisodes() {
        val server = XtreamLoopbackServer()
        try {
            val xtream = XtreamRepository(IptvSessionStore(context))
            val id = runBlocking {
                xtream.loginDirect(server.baseUrl, "ana", "s3nha")
                xtream.items(IptvKind.SERIES, "30").single().id
            }
            // The server refuses this account from now on, so the series info request gets the
            // refused-login answer.
            server.refused += "ana"
            val model = model(itemId = id, xtream = xtream)
            val failed = model.awaitState { it.meta != null || it.errorMessage != null }
            assertEquals(null, failed.meta)
            // The error message includes the item id.
            assertTrue(failed.errorMessage!!.contains(id))

            server.refused -= "ana"
            // loadMeta retries after the account is accepted again, and the episodes load.
            model.loadMeta()
            assertTrue(model.awaitState { it.meta != null }.meta!!.videos.any { it.season == 1 && it.episode == 1 })
        } finally {
            server.close()
        }
    }

    @Test
    fun choosingASeasonListsItsEpisodesInOrder() {
        val model = model(NetworkResult.Success(meta))
        model.awaitState { it.nextToWatch != null }
        // The meta lists 1x2 before 1x1, so the ordered list shows that the season's episodes are
        // sorted.
        model.selectSeason(1)
        val state = model.awaitState { it.selectedSeason == 1 }
        assertEquals(listOf("tt1:1:1", "tt1:1:2"), state.episodesForSeason.map { it.id })
    }

    @Test
    fun choosingAnEpisodeOnTheScreenOpensItsStreamsWithTheSeriesAsParentAndItsCardTakesFocusOnReturn() {
        val model = model(NetworkResult.Success(meta))
        val routes = mutableListOf<String>()
        val showDetail = mutableStateOf(true)
        compose.setContent {
            // The detail leaves the composition while the streams show, its saved state kept as the nav host keeps it.
            val holder = rememberSaveableStateHolder()
            if (showDetail.value) holder.SaveableStateProvider("detail") {
                MetaDetailsScreen(
                    onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = { routes += it; showDetail.value = false }, viewModel = model,
                )
            }
        }
        compose.waitUntilRunningMain { model.uiState.value.nextToWatch != null }
        // The page scrolls (the hero fills the first screen) to the season tabs, then to the episode.
        val page = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        page.performScrollToNode(hasText("Season 1"))
        compose.onNodeWithText("Season 1").performClick()
        page.performScrollToNode(hasText("E2 · E2"))
        compose.onNodeWithText("E2 · E2").performClick()
        // The episode id's colons are encoded as %3A in the path. Title, season, episode, year and
        // the parent series follow as query parameters.
        assertEquals(
            listOf(
                "stream/tt1%3A1%3A2/series?title=Show&season=1&episode=2&episodeTitle=E2&year=2020" +
                    "&parentMetaId=tt1&parentMetaType=series&isSeries=true&fromDeepLink=false"
            ),
            routes,
        )
        // Opening the streams took the detail out of the composition.
        compose.onNodeWithText("E2 · E2").assertDoesNotExist()
        // Another season is listed by the time the page comes back: the played episode's season is listed again.
        model.selectSeason(2)
        model.awaitState { it.selectedSeason == 2 }
        // The detail comes back. The played episode's card, in season 1, has to be listed again
        // and focused, even though season 2 was chosen meanwhile.
        showDetail.value = true
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("E2 · E2") and isFocused()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Play pressed again while the streams come in over the page (it still shows under them and takes the press). */
    @Test
    fun playPressedTwiceOpensTheStreamsOnce() {
        val model = model(NetworkResult.Success(meta))
        val routes = mutableListOf<String>()
        compose.setContent { MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = { routes += it }, viewModel = model) }
        compose.waitUntilRunningMain { model.uiState.value.nextToWatch != null }
        // Any clickable node whose text contains "Play".
        val play = compose.onNode(hasClickAction() and hasText("Play", substring = true))
        play.performClick()
        play.performClick()
        // The second click lands while the first navigation is still in progress; only one route
        // is recorded.
        compose.runOnIdle { assertEquals(1, routes.size) }
    }

    @Test
    fun theMenuKeyOnAnEpisodeCardOpensItsOptionsThatGiveItTheFocusBackAndTheCardShowsItsImdbRating() {
        val model = model(NetworkResult.Success(meta))
        compose.setContent { MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {}, viewModel = model) }
        model.awaitState { it.nextToWatch != null }
        model.selectSeason(1)
        // Waits for season 1 and the ratings, so the card already shows its rating when it is
        // checked.
        model.awaitState { it.selectedSeason == 1 && it.episodeRatings.isNotEmpty() }
        val page = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        page.performScrollToNode(hasText("E2 · E2"))
        val card = compose.onNodeWithText("E2 · E2")
        card.assert(hasText("IMDb 8.5"))
        card.requestFocus()
        card.performKeyInput { pressKey(Key.Menu) }
        // The options of episode 1x2 open over the page.
        compose.onNodeWithText("S1 E2").assertExists()
        // Dismissed, the options give the focus back to the card they were opened on, not to the hero's play button.
        compose.onNodeWithText("Dismiss").performClick()
        compose.onNodeWithText("S1 E2").assertDoesNotExist()
        compose.onNodeWithText("E2 · E2").assert(isFocused())
    }

    @Test
    fun anAddonNamingAnActorTwiceStillShowsTheCastRow() {
        // An addon's cast as bare names, one of them listed twice.
        val model = model(NetworkResult.Success(meta.copy(cast = listOf("Ann Actor", "Bob Actor", "Ann Actor").map { MetaCastMember(it) })))
        compose.setContent { MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {}, viewModel = model) }
        model.awaitState { it.meta != null }
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("Bob Actor"))
        compose.onNodeWithText("Bob Actor").assertExists()
    }

    @Test
    fun choosingAPersonOfTheCastRowOpensTheirPageAndTheirCardTakesFocusOnReturn() {
        // TMDB person id 42 is what onOpenCast receives.
        val withCast = meta.copy(cast = listOf(MetaCastMember("Ann Actor", "Lead", "http://127.0.0.1:1/ann.jpg", 42)))
        val model = model(NetworkResult.Success(withCast))
        val opened = mutableListOf<Int>()
        val showDetail = mutableStateOf(true)
        compose.setContent {
            // The detail leaves the composition while the person's page shows, its saved state kept as the nav host keeps it.
            val holder = rememberSaveableStateHolder()
            if (showDetail.value) holder.SaveableStateProvider("detail") {
                MetaDetailsScreen(
                    onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {},
                    onOpenCast = { opened += it; showDetail.value = false }, viewModel = model,
                )
            }
        }
        model.awaitState { it.meta != null }
        val page = compose.onAllNodes(hasScrollToIndexAction()).onFirst()
        page.performScrollToNode(hasContentDescription("Ann Actor"))
        compose.onNodeWithContentDescription("Ann Actor").performClick()
        assertEquals(listOf(42), opened)
        // The detail has left the composition, so the card is gone until showDetail is true again.
        compose.onNodeWithContentDescription("Ann Actor").assertDoesNotExist()
        showDetail.value = true
        compose.waitUntilRunningMain {
            compose.onAllNodes(hasContentDescription("Ann Actor") and isFocused()).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp")
    fun choosingATitleFarDownTheMoreLikeThisRowOpensItsPageAndItsCardTakesFocusOnReturn(): Unit = LoopbackServer { exchange ->
        when (exchange.requestURI.path) {
            "/movie/603" -> 200 to """{"id":603,"title":"The Matrix"}"""
            "/movie/603/recommendations" -> 200 to (1..6).joinToString(",", """{"results":[""", "]}") {
                """{"id":${700 + it},"title":"Film $it","backdrop_path":"http://127.0.0.1:1/$it.jpg","vote_average":${9 - it}}"""
            }
            else -> 404 to ""
        }
    }.use { server ->
        val movie = meta.copy(id = "tmdb:603", type = ContentType.MOVIE, name = "The Matrix", videos = emptyList())
        val model = model(NetworkResult.Success(movie), itemType = "movie", tmdbApi = tmdbApi(server.url))
        val opened = mutableListOf<String>()
        val showDetail = mutableStateOf(true)
        compose.setContent {
            // The detail leaves the composition while the title's page shows, its saved state kept as the nav host keeps it.
            val holder = rememberSaveableStateHolder()
            if (showDetail.value) holder.SaveableStateProvider("detail") {
                MetaDetailsScreen(
                    onBack = {}, onOpenDetail = { id, _ -> opened += id; showDetail.value = false }, onOpenStreams = {}, viewModel = model,
                )
            }
        }
        model.awaitState { it.moreLikeThis.size == 6 }
        // Scrolls the page to the row by its key; the row's own index scroll then reaches its last
        // card.
        compose.onAllNodes(hasScrollToKeyAction()).onFirst().performScrollToKey("more_like_this")
        // The row's last title, past the screen's edge: the row is scrolled to it.
        val last = hasClickAction() and hasContentDescription("Film 6")
        // The last node that scrolls by index is taken to be the More Like This row.
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performScrollToNode(last)
        compose.onNode(last).performClick()
        assertEquals(1, opened.size)
        showDetail.value = true
        compose.waitUntilRunningMain { compose.onAllNodes(last and isFocused()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** A person of the cast row pressed again while their page comes in over this one (it still shows and takes the press). */
    @Test
    fun aPersonOfTheCastRowPressedTwiceOpensTheirPageOnce() {
        // The same person as in the focus test, id 42.
        val model = model(NetworkResult.Success(meta.copy(cast = listOf(MetaCastMember("Ann Actor", "Lead", "http://127.0.0.1:1/ann.jpg", 42)))))
        val opened = mutableListOf<Int>()
        compose.setContent {
            MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {}, onOpenCast = { opened += it }, viewModel = model)
        }
        model.awaitState { it.meta != null }
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasContentDescription("Ann Actor"))
        val person = compose.onNodeWithContentDescription("Ann Actor")
        person.performClick()
        person.performClick()
        // The second click lands while the first navigation is still in progress; only one id is
        // recorded.
        compose.runOnIdle { assertEquals(listOf(42), opened) }
    }

    @Test
    fun anEpisodeTheAddonListsTwiceShowsOnceAndIsNotOfferedAfterItself() {
        // The watched episode 1x2 is listed twice: the one to watch next is still 2x1.
        val model = model(NetworkResult.Success(meta.copy(videos = meta.videos + episode(1, 2))))
        compose.setContent { MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {}, viewModel = model) }
        assertEquals(NextToWatch("tt1:2:1", 2), model.awaitState { it.nextToWatch?.nextVideoId == "tt1:2:1" }.nextToWatch)
        model.selectSeason(1)
        model.awaitState { it.selectedSeason == 1 }
        compose.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(hasText("E2 · E2"))
        // The repeated episode is listed once in season 1.
        compose.onAllNodes(hasText("E2 · E2")).assertCountEquals(1)
    }

    @Test
    fun markingThePreviousSeasonsWatchedWritesOnlyTheirUnwatchedEpisodes() {
        val model = model(NetworkResult.Success(meta))
        model.awaitState { it.nextToWatch != null }
        // Marks the seasons before season 2, which here is only season 1.
        model.onMarkPreviousSeasonsWatched(2)
        model.awaitState { calls.any { it.first == "markAsCompletedBatch" } }
        @Suppress("UNCHECKED_CAST")
        val batch = calls.first { it.first == "markAsCompletedBatch" }.second[0] as List<WatchProgress>
        // 1x2 is finished already; season 2 is the one the tab was held on.
        assertEquals(listOf("tt1:1:1"), batch.map { it.videoId })
        assertTrue(batch.single().isCompleted())
    }

    /** The store fails the write: no message says they were marked, and no mark of them is held for the next refresh. */
    @Test
    fun previousEpisodesAndSeasonsTheStoreFailsToMarkAreNotShownAsMarked() {
        // The store's batch write throws, and no episode has progress yet.
        val model = model(NetworkResult.Success(meta), seriesWatched = false, markFailure = IllegalStateException("disk full"))
        model.awaitState { it.nextToWatch != null }
        // Marks the episodes before 1x2, which here is only 1x1.
        model.onMarkPreviousEpisodesWatched(episode(1, 2))
        model.awaitState { calls.count { it.first == "markAsCompletedBatch" } == 1 }
        model.onMarkPreviousSeasonsWatched(2)
        // Waits for the second failed write and for no key to be left pending.
        model.awaitState { calls.count { it.first == "markAsCompletedBatch" } == 2 && it.episodeWatchedPendingKeys.isEmpty() }
        ShadowLooper.idleMainLooper()
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // No optimistic marks are kept once the write has failed.
        assertEquals(emptySet<Pair<Int, Int>>(), model._optimisticMarks)
    }

    @Test
    fun theEpisodesBeforeOneMarkedWatchedTogetherOfferThatOneNext() {
        val fourEpisodes = meta.copy(videos = (1..4).map { episode(1, it) })
        // Uses the app's real progress repository, so the marks are stored and read back.
        val model = model(NetworkResult.Success(fourEpisodes), appProgress = true)
        model.awaitState { it.nextToWatch != null }
        model.onMarkPreviousEpisodesWatched(episode(1, 4))
        // Marked in one go, 1x1 to 1x3 are watched at the same moment: the furthest of them is the one watched last.
        val state = model.awaitState { it.episodeProgressMap.size == 3 }
        assertEquals(NextToWatch("tt1:1:4", 1), state.nextToWatch)
    }

    @Test
    fun withTheLatestEpisodeFinishedTheEpisodeLeftInProgressMostRecentlyIsOfferedToResume() {
        val fourEpisodes = meta.copy(videos = (1..4).map { episode(1, it) })
        val model = model(NetworkResult.Success(fourEpisodes), appProgress = true)
        // 1x1 left at 40% on the first day, 1x2 at 40% on the second, 1x3 watched to its end on the third.
        fun watched(number: Int, position: Long, day: Long) = WatchProgress(
            "tt1", "series", "Show", null, null, null, "tt1:1:$number", 1, number, null,
            position = position, duration = 1_000L, lastWatched = day * 86_400_000L,
        )
        // Saved on the model's own main-thread scope: a main thread blocked on the saves would starve the model's
        // collectors that hold the progress store's lock mid-read, and the saves would wait for that lock for ever.
        model.viewModelScope.launch {
            // The false argument keeps the saves local.
            listOf(watched(1, 400L, 1), watched(2, 400L, 2), watched(3, 1_000L, 3)).forEach { model.watchProgressRepository.saveProgress(it, false) }
        }
        val state = model.awaitState { it.episodeProgressMap.size == 3 }
        // 1x3 is finished, yet 1x2, the entry left in progress most recently, is offered to
        // resume. The earlier 1x1 is not.
        assertEquals(NextToWatch("tt1:1:2", 1), state.nextToWatch)
    }

    @Test
    fun finishedMoviesButNotEpisodesAreMarkedWatchedForTheMoreLikeThisRow() {
        // The fake progress lists finished 1x2 and the finished movie tt9.
        val state = model(NetworkResult.Success(meta)).awaitState { it.relatedWatchedStatus.isNotEmpty() }
        // Keys take the form "id|type". Only the finished movie is there, not the finished
        // episode.
        assertEquals(mapOf("tt9|movie" to true), state.relatedWatchedStatus)
    }

    @Test
    fun signedInToTraktTheSeriesCommentsShowMostLikedFirst() {
        val dto = TraktCommentDto(id = 7, comment = "Great show", likes = 3)
        // With comments given, the profile is signed in to Trakt, so comments are requested.
        val state = model(NetworkResult.Success(meta), traktComments = listOf(dto)).awaitState { it.traktComments.isNotEmpty() }
        assertTrue(state.shouldShowCommentsSection)
        assertEquals(listOf("Great show"), state.traktComments.map { it.comment })
        // The first four recorded arguments: the bearer token, the show id, the sort by likes, and
        // page 1.
        assertEquals(listOf("Bearer token", "tt1", "likes", 1), calls.first { it.first == "getShowComments" }.second.take(4))
    }

    /** Trakt orders comments by likes, which move between two asks: the next page can repeat one of the first. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w960dp-h540dp")
    fun aCommentTheNextPageRepeatsShowsOnceAndThePageStaysUp() {
        val dto = TraktCommentDto(id = 7, comment = "Great show", likes = 3)
        val model = model(NetworkResult.Success(meta), traktComments = listOf(dto))
        compose.setContent { MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {}, viewModel = model) }
        model.awaitState { it.traktComments.isNotEmpty() }
        compose.onAllNodes(hasScrollToKeyAction()).onFirst().performScrollToKey("comments")
        // Focus on the row's last card asks for the next page, which answers with that comment again.
        compose.onNodeWithText("Great show", substring = true).requestFocus()
        // Waits for page 2 to be requested, or for the model to stop offering more pages.
        model.awaitState { it.commentsPage == 2 || !it.hasMoreComments }
        compose.onAllNodes(hasScrollToKeyAction()).onFirst().performScrollToKey("comments")
        // Two requests: page 1 and page 2, which repeats comment 7.
        assertEquals(2, calls.count { it.first == "getShowComments" })
        // Comment 7 is shown once even though both pages returned it.
        compose.onAllNodes(hasText("Great show", substring = true)).assertCountEquals(1)
    }

    @Test
    fun aMovieOfATmdbCollectionListsTheCollectionsFilmsAndTmdbsCastAndAFilmsMenuKeyOpensItsPosterOptions(): Unit = LoopbackServer { exchange ->
        when (exchange.requestURI.path) {
            "/movie/603" -> 200 to """{"id":603,"title":"The Matrix","belongs_to_collection":{"id":2344,"name":"The Matrix Collection"}}"""
            "/movie/603/credits" -> 200 to """{"cast":[{"id":6384,"name":"Keanu Reeves","character":"Neo","profile_path":"/k.jpg"}]}"""
            "/collection/2344" -> 200 to """{"id":2344,"name":"The Matrix Collection","parts":[
                {"id":604,"title":"The Matrix Reloaded","release_date":"2003-05-15"},
                {"id":603,"title":"The Matrix","release_date":"1999-03-31"}]}"""
            else -> 404 to ""
        }
    }.use { server ->
        val movie = meta.copy(id = "tmdb:603", type = ContentType.MOVIE, name = "The Matrix", videos = emptyList())
        val model = model(NetworkResult.Success(movie), itemType = "movie", tmdbApi = tmdbApi(server.url))
        // Waits for the collection's films and for the cast entries carrying TMDB ids.
        val state = model.awaitState { it.collectionMovies.isNotEmpty() && it.meta?.cast?.firstOrNull()?.tmdbId != null }
        assertEquals("The Matrix Collection", state.collectionName)
        // The cast comes from TMDB's credits, each with the id that opens their page.
        assertEquals(
            listOf(com.sysalin.tv.domain.model.MetaCastMember("Keanu Reeves", "Neo", "https://image.tmdb.org/t/p/w185/k.jpg", 6384)),
            state.meta?.cast,
        )
        // The films are listed by release date: 1999 first, then 2003.
        assertEquals(listOf("The Matrix", "The Matrix Reloaded"), state.collectionMovies.map { it.name })
        // The menu key on one of the collection's films opens its poster options over the page.
        compose.setContent { MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {}, viewModel = model) }
        compose.onAllNodes(hasScrollToKeyAction()).onFirst().performScrollToKey("collection")
        // The card whose sibling text is "1999", that is The Matrix.
        val card = compose.onNode(hasClickAction() and hasAnySibling(hasText("1999")))
        // The row's cards keep the theme's corners (the section's third style value is their radius).
        card.assert(SemanticsMatcher.expectValue(SemanticsProperties.Shape, RoundedCornerShape(12.dp)))
        card.requestFocus()
        card.performKeyInput { pressKey(Key.Menu) }
        // The fake library reports the item as saved, so the options offer removing it.
        compose.onNodeWithText("Remove from library").assertExists()
    }

    /**
     * A TMDB client against the loopback server, using the app's Moshi.
     */
    private fun tmdbApi(url: String) = Retrofit.Builder().baseUrl("$url/").client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(NetworkModule.provideMoshi())).build()
        .create(TmdbApi::class.java)

    @Test
    fun tmdbsMoreLikeThisOptionOffLeavesTheRowWithoutTmdbRecommendations() {
        // Records every requested path, so the test can prove the recommendations were never asked
        // for.
        val paths = java.util.concurrent.CopyOnWriteArrayList<String>()
        LoopbackServer { exchange ->
            paths += exchange.requestURI.path
            when (exchange.requestURI.path) {
                "/movie/603" -> 200 to """{"id":603,"title":"Matrix"}"""
                "/movie/603/recommendations" -> 200 to """{"results":[{"id":604,"title":"The Matrix Reloaded"}]}"""
                else -> 404 to ""
            }
        }.use { server ->
            val movie = meta.copy(id = "tmdb:603", type = ContentType.MOVIE, name = "The Matrix", videos = emptyList())
            val state = model(
                NetworkResult.Success(movie), itemType = "movie", tmdbApi = tmdbApi(server.url),
                tmdbSettingsValue = TmdbSettings(enabled = true, useMoreLikeThis = false),
            ).awaitState { it.meta?.name == "Matrix" }
            assertEquals(emptyList<Any>(), state.moreLikeThis)
            // The recommendations endpoint was never requested.
            assertFalse(paths.toString(), "/movie/603/recommendations" in paths)
        }
    }

    // Real text measuring, so the long description overflows its lines.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun theHeroNamesTheRatingsSourceAndItsLongDescriptionOpensWhole() {
        // Eighty sentences, far more than four lines can show.
        val plot = (1..80).joinToString(" ") { "Sentence $it of the plot." }
        // A rating with TMDB's three decimals (as IPTV servers send it) shows with one, as the home and the cards show it.
        val model = model(NetworkResult.Success(meta.copy(description = plot, imdbRating = 6.523f)))
        compose.setContent { MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {}, viewModel = model) }
        model.awaitState { it.meta != null }
        compose.onNodeWithContentDescription("IMDb").assertExists()
        // 6.523 is shown with one decimal, as 6.5.
        compose.onNodeWithText("6.5").assertExists()
        // Four lines can't hold it: the description offers the whole text in the synopsis overlay.
        compose.onNodeWithText("Read more").performClick()
        // The synopsis overlay is open and tells how to close it.
        compose.onNodeWithText("Press back to close").assertExists()
    }

    @Test
    fun aWatchedMovieWithoutYearRuntimeGenresOrRatingStillShowsItsWatchedMark() {
        // As an IPTV server sends a movie without info ("info": []): nothing for the hero's info line.
        val film = meta.copy(id = "tt9", type = ContentType.MOVIE, name = "Film", releaseInfo = null, videos = emptyList())
        // movieWatched makes the progress fake report the movie as watched.
        val model = model(NetworkResult.Success(film), itemType = "movie", itemId = "tt9", movieWatched = true)
        compose.setContent { MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {}, viewModel = model) }
        model.awaitState { it.meta != null && it.isMovieWatched }
        compose.waitUntil(30_000) { compose.onAllNodes(hasContentDescription("Watched")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aMovieWhoseAddonSendsAnEmptyYearShowsItsRuntimeWithoutASeparatorBeforeIt() {
        // An empty release year next to a runtime.
        val film = meta.copy(id = "tt9", type = ContentType.MOVIE, name = "Film", releaseInfo = "", runtime = "2h", videos = emptyList())
        val model = model(NetworkResult.Success(film), itemType = "movie", itemId = "tt9")
        compose.setContent { MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {}, viewModel = model) }
        model.awaitState { it.meta != null }
        // The runtime has a node of its own whose text is exactly "2h", with no separator before
        // it.
        compose.onNodeWithText("2h").assertExists()
    }

    @Test
    fun theTabOfTheChosenSeasonIsScrolledIntoView() {
        // Twelve seasons with one episode each, more tabs than fit across the screen.
        val model = model(NetworkResult.Success(meta.copy(videos = (1..12).map { episode(it, 1) })))
        compose.setContent { MetaDetailsScreen(onBack = {}, onOpenDetail = { _, _ -> }, onOpenStreams = {}, viewModel = model) }
        model.awaitState { it.nextToWatch != null }
        compose.onAllNodes(hasScrollToKeyAction()).onFirst().performScrollToKey("seasons")
        // Season 10's tab is past the edge, so it is not composed.
        compose.onNodeWithText("Season 10").assertDoesNotExist()
        model.selectSeason(10)
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Season 10")).fetchSemanticsNodes().isNotEmpty() }
        // Selecting the season scrolls its tab into view.
        compose.onNodeWithText("Season 10").assertIsDisplayed()
    }

    @Test
    fun theLibraryStateFollowsTheLoadedMetasOwnIdTheOneTheLibraryToggleStores() {
        // The loaded meta's id, tmdb:5, differs from the requested item id, tt1.
        val model = model(NetworkResult.Success(meta.copy(id = "tmdb:5")))
        model.awaitState { it.meta != null }
        model.awaitState { calls.any { it.first == "isInLibrary" && it.second[0] == "tmdb:5" } }
        // The last library query uses the loaded id and the item type.
        assertEquals(listOf("tmdb:5", "series"), calls.last { it.first == "isInLibrary" }.second)
    }

    @Test
    fun anItemNoAddonCanLoadEndsInAnError() {
        // The only answer is an error, so loading ends without a meta.
        val state = model(NetworkResult.Error("timeout")).awaitState { it.errorMessage != null }
        assertEquals(false, state.isLoading)
        assertEquals(null, state.meta)
        // The message names both the item id and the addon's reason.
        assertTrue(state.errorMessage!!.contains("tt1") && state.errorMessage!!.contains("timeout"))
    }
}
