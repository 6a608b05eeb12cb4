/*
 * Runs TraktTrackingLibraryProvider over TraktLibraryService and TraktAuthService against a
 * MockWebServer. The server answers token refreshes and otherwise insists on the current bearer
 * token and trakt-api-version 2. It serves a two-page movie watchlist, one show, and one custom
 * list whose items can be switched off. The fields validToken, refreshAnswer and listItemsUp
 * change the server's behaviour between calls. Each test saves tokens, calls refresh and then
 * reads tabs, items, membership, stored tokens and the session notice.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.R
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.TraktAuthDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import okhttp3.Headers
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.sysalin.tv.testutil.readyProfileManager

/**
 * The Trakt library as the app wires it (NetworkModule's Trakt client and API, the auth service
 * on the profile's token store, the library service behind its tracking provider) against a
 * loopback Trakt that answers from each request.
 */
@RunWith(AndroidJUnit4::class)
class TraktLibraryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()

    /**
     * Profile data and the per-profile factory back the ready ProfileManager that
     * TraktAuthDataStore keys tokens by.
     */
    private val profileDataStore = ProfileDataStore(context, Moshi.Builder().build())
    private val factory = ProfileDataStoreFactory(context)
    private val profiles = readyProfileManager(context, factory, profiles = profileDataStore)
    private val tokens = TraktAuthDataStore(factory, profiles)
    /**
     * Kept as a field so a test can read the session-expired notice the auth service leaves.
     */
    private val notices = AuthSessionNoticeDataStore(context)
    private lateinit var provider: TraktTrackingLibraryProvider

    /** Tokens Trakt accepts; a request with any other bearer token is answered 401. */
    private var validToken = "access-1"
    /**
     * HTTP status for /oauth/token. At 200 the refresh succeeds and rotates the tokens to access-2
     * and refresh-2.
     */
    private var refreshAnswer = 200
    /**
     * When false, the custom list's items endpoint answers 503.
     */
    private var listItemsUp = true

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start()
        // The app's base client, with api.trakt.tv pointed at this machine.
        val toLoopback = Interceptor { chain ->
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }
        // Built on top of the base client, so NetworkModule's Trakt client adds its own behaviour
        // ahead of the loopback rewrite.
        val base = NetworkModule.provideOkHttpClient(context).newBuilder().addInterceptor(toLoopback).build()
        val traktApi = NetworkModule.provideTraktApi(
            NetworkModule.provideTraktRetrofit(NetworkModule.provideTraktOkHttpClient(base), NetworkModule.provideMoshi())
        )
        val auth = TraktAuthService(context, traktApi, tokens, notices)
        // The provider holds the token store directly as well as the library service.
        provider = TraktTrackingLibraryProvider(TraktLibraryService(context, traktApi, auth, profiles), tokens)
    }

    @After
    fun tearDown() = server.close()

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.url.encodedPath
        // Checked before the bearer check, so a refresh is answered whatever token it carries.
        if (path == "/oauth/token") {
            if (refreshAnswer != 200) return MockResponse(code = refreshAnswer, body = """{"error":"invalid_grant"}""")
            // After a successful refresh the old access token is rejected with 401 from then on.
            validToken = "access-2"
            return json("""{"access_token":"access-2","token_type":"bearer","expires_in":7776000,"refresh_token":"refresh-2","created_at":${now()}}""")
        }
        // A wrong token gives 401 before the API-version header is checked, so a 412 can only mean
        // a missing or different version header.
        if (request.headers["Authorization"] != "Bearer $validToken") return MockResponse(code = 401)
        if (request.headers["trakt-api-version"] != "2") return MockResponse(code = 412)
        return when {
            // The page query picks the page; any value other than "1", including none, gets page
            // two. Both pages report a page count of 2.
            path == "/users/me/watchlist/movies/rank" -> when (request.url.queryParameter("page")) {
                "1" -> json("""[${movie("tt0133093", "The Matrix", "2024-01-02T10:00:00.000Z")}]""", pages = 2)
                else -> json("""[${movie("tt0234215", "The Matrix Reloaded", "2024-01-03T10:00:00.000Z")}]""", pages = 2)
            }
            // The one show carries a TMDB id and is listed earliest of all items.
            path == "/users/me/watchlist/shows/rank" ->
                json("""[{"rank":1,"listed_at":"2024-01-01T10:00:00.000Z","type":"show","show":{"title":"Dark","year":2017,"ids":{"trakt":7,"imdb":"tt5753856","tmdb":70523}}}]""")
            // One custom list with Trakt id 42, which the list items rule matches under
            // /users/me/lists/42/items/.
            path == "/users/me/lists" ->
                json("""[{"name":"Favourites","privacy":"public","ids":{"trakt":42,"slug":"favourites"}}]""")
            path.startsWith("/users/me/lists/42/items/") -> if (!listItemsUp) MockResponse(code = 503) else
                json("""[${movie("tt0133093", "The Matrix", "2024-01-02T10:00:00.000Z")}]""")
            else -> MockResponse(code = 404)
        }
    }

    /**
     * Only imdb id, title and listed_at vary. Rank, year and the Trakt and TMDB ids are the same
     * for every movie.
     */
    private fun movie(imdb: String, title: String, listedAt: String) =
        """{"rank":1,"listed_at":"$listedAt","type":"movie","movie":{"title":"$title","year":1999,"ids":{"trakt":1,"imdb":"$imdb","tmdb":603}}}"""

    /**
     * Every answer is JSON with a page-count header, 1 unless given.
     */
    private fun json(body: String, pages: Int = 1) = MockResponse(
        code = 200,
        headers = Headers.headersOf("Content-Type", "application/json", "X-Pagination-Page-Count", pages.toString()),
        body = body
    )

    /**
     * Epoch seconds, the unit saveTokens' expiry and the token response's created_at use.
     */
    private fun now() = System.currentTimeMillis() / 1000

    @Test
    fun signedInRefreshListsWatchlistPagesAndListsWithMembership() = runBlocking {
        tokens.saveTokens("access-1", "refresh-1", now() + 3600)

        provider.refresh(TrackingRefreshIntent.USER_INITIATED)

        // One tab for the watchlist and one per custom list, keyed by the list's Trakt id.
        assertEquals(listOf("trakt:watchlist", "trakt:list:42"), provider.tabs.first().map { it.key })
        // Newest listed first; both watchlist pages are read.
        assertEquals(listOf("tt0234215", "tt0133093", "tt5753856"), provider.items.first().map { it.id })
        // Dark, the show item, is typed "series".
        assertEquals("series", provider.items.first().last().type)
        // The Matrix sits on both the watchlist and list 42; Reloaded appears only on watchlist
        // page 2.
        assertEquals(setOf("trakt:watchlist", "trakt:list:42"), provider.observeMembership("tt0133093", "movie").first())
        assertEquals(setOf("trakt:watchlist"), provider.observeMembership("tt0234215", "movie").first())
    }

    @Test
    fun aListWhoseItemsCantBeReadKeepsItsLastItems() = runBlocking {
        tokens.saveTokens("access-1", "refresh-1", now() + 3600)
        provider.refresh(TrackingRefreshIntent.USER_INITIATED)
        // The first refresh filled list 42; the second one's item read now fails.
        listItemsUp = false

        provider.refresh(TrackingRefreshIntent.USER_INITIATED)

        // List 42 membership survives the failed read instead of being cleared.
        assertEquals(setOf("trakt:watchlist", "trakt:list:42"), provider.observeMembership("tt0133093", "movie").first())
    }

    @Test
    fun accessTokenTheServerRefusesIsRefreshedAndTheCallRetried() = runBlocking {
        // "stale" is not expired by time, so only the server's 401 can trigger the refresh.
        tokens.saveTokens("stale", "refresh-1", now() + 3600)

        provider.refresh(TrackingRefreshIntent.AUTOMATIC)

        // The refused calls were retried with access-2: two watchlist movies plus one show.
        assertEquals(3, provider.items.first().size)
        // Both rotated tokens from the refresh answer were stored.
        assertEquals("access-2", tokens.getAccessToken())
        assertEquals("refresh-2", tokens.getRefreshToken())
        assertTrue(provider.isAuthenticated.first())
    }

    @Test
    fun refreshTraktRefusesEndsTheSession() = runBlocking {
        tokens.saveTokens("stale", "revoked", now() + 3600)
        // The refresh itself is now refused with 401 and invalid_grant.
        refreshAnswer = 401

        provider.refresh(TrackingRefreshIntent.AUTOMATIC)

        assertFalse(provider.isAuthenticated.first())
        // The stored access token is cleared.
        assertNull(tokens.getAccessToken())
        // The user is told the session expired through the pending notice.
        assertEquals(context.getString(R.string.trakt_session_expired), notices.pendingNotice.first())
        // No tabs remain once the session has ended.
        assertTrue(provider.tabs.first().isEmpty())
    }
}
