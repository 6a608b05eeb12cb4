/*
 * Checks TraktEpisodeMappingService converting episode numbers between an addon and Trakt. The
 * fake MetaRepository lists S0E1 and S1E1 to S1E3. The loopback Trakt lists special S0E1, then
 * S1E1, S1E2 and S2E1. An interceptor sends every request to the MockWebServer. Tokens saved in
 * setUp stay valid for an hour. The traktUp flag switches the seasons endpoint to 503 so a test
 * can see what happens without Trakt's seasons.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.repository.MetaRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.sysalin.tv.testutil.readyProfileManager

/**
 * Episode numbering between an addon that lists an anime as one long season and Trakt, which
 * splits it, through NetworkModule's Trakt client against a loopback Trakt.
 */
@RunWith(AndroidJUnit4::class)
class TraktEpisodeMappingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()
    private val factory = ProfileDataStoreFactory(context)
    private val profiles = readyProfileManager(context, factory)
    private val tokens = TraktAuthDataStore(factory, profiles)
    /**
     * Read by the dispatcher on every request, so changing it mid-test takes effect on the next
     * call.
     */
    private var traktUp = true
    private lateinit var mapping: TraktEpisodeMappingService

    /** The addon's listing: season 1 with episodes 1 to 3, and one special. */
    private val addonMeta = object : MetaRepository {
        // Video ids follow "imdb:season:episode". Season 0 is the special and season 1 holds three
        // regular episodes.
        private val meta = Meta(
            id = "tt0388629", type = ContentType.SERIES, name = "One Piece", poster = null, posterShape = PosterShape.POSTER,
            background = null, logo = null, description = null, releaseInfo = null, imdbRating = null, genres = emptyList(),
            runtime = null, director = emptyList(), cast = emptyList(), country = null, language = null, links = emptyList(),
            videos = listOf(0 to 1, 1 to 1, 1 to 2, 1 to 3).map { (s, e) -> Video("tt0388629:$s:$e", "E$e", null, null, season = s, episode = e, overview = null) }
        )
        // Every meta lookup returns the same listing whatever the arguments, and the cache never
        // has it.
        override fun getMetaFromAddon(baseUrl: String, type: String, id: String): Flow<NetworkResult<Meta>> = flowOf(NetworkResult.Success(meta))
        override fun getMetaFromPrimaryAddon(type: String, id: String): Flow<NetworkResult<Meta>> = flowOf(NetworkResult.Success(meta))
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?): Flow<NetworkResult<Meta>> =
            flowOf(NetworkResult.Success(meta))
        override fun getCachedMeta(type: String, id: String): Meta? = null
    }

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (traktUp && request.url.encodedPath == "/shows/tt0388629/seasons") {
                    MockResponse(
                        code = 200,
                        body = """[{"number":0,"episodes":[{"season":0,"number":1}]},
                            {"number":1,"episodes":[{"season":1,"number":1},{"season":1,"number":2}]},
                            {"number":2,"episodes":[{"season":2,"number":1}]}]"""
                    )
                } else {
                    MockResponse(code = 503)
                }
        }
        server.start()
        // Rewrites scheme, host and port while keeping path and query, so requests addressed to
        // Trakt reach the MockWebServer unchanged otherwise.
        val toLoopback = Interceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }
        // Added to the app's base client, then wrapped by NetworkModule's Trakt client as in the
        // app.
        val base = NetworkModule.provideOkHttpClient(context).newBuilder().addInterceptor(toLoopback).build()
        val traktApi = NetworkModule.provideTraktApi(
            NetworkModule.provideTraktRetrofit(NetworkModule.provideTraktOkHttpClient(base), NetworkModule.provideMoshi())
        )
        mapping = TraktEpisodeMappingService(traktApi, TraktAuthService(context, traktApi, tokens, AuthSessionNoticeDataStore(context)), addonMeta)
        // Expiry is in epoch seconds, one hour ahead.
        runBlocking { tokens.saveTokens("access", "refresh", System.currentTimeMillis() / 1000 + 3600) }
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun episodesMapByTheirPlaceAmongRegularEpisodesBothWays() = runBlocking {
        // Mapping goes by position among regular episodes. Addon S1E2 is second, and Trakt's
        // second regular episode (S1E1, S1E2, S2E1) is S1E2.
        assertEquals(1 to 2, mapping.addonToTrakt("tt0388629", "series", 1, 2))
        // Addon S1E3 is third, and Trakt's third regular episode is S2E1.
        assertEquals(2 to 1, mapping.addonToTrakt("tt0388629", "series", 1, 3))
        // The reverse direction: Trakt S2E1 is third, which is addon S1E3.
        assertEquals(1 to 3, mapping.traktToAddon("tt0388629", "series", 2, 1))
        // Specials keep their numbers; an episode neither side lists has no counterpart.
        assertEquals(0 to 1, mapping.addonToTrakt("tt0388629", "series", 0, 1))
        // The addon lists no S1E9, so there is no position to map and the result is null.
        assertNull(mapping.addonToTrakt("tt0388629", "series", 1, 9))
    }

    @Test
    fun withoutTraktsSeasonsThereIsNoMapping() = runBlocking {
        // The seasons request now gets 503, so even an episode that mapped before has no
        // counterpart.
        traktUp = false
        assertNull(mapping.addonToTrakt("tt0388629", "series", 1, 3))
    }
}
