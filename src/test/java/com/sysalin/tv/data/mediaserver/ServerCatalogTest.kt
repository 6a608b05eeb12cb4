/*
 * Runs ServerRepository, ServerCatalog and ServerStreams against a small Jellyfin HTTP server on
 * loopback that answers from a fixed table of paths and queries. Each test signs in as neo first,
 * which stores a connection in the shared repository. The catalog then lists the server's
 * libraries as one addon, with its items as metas. The streams side matches addon ids (IMDb ids,
 * or title and year from getCachedMeta) to server items and builds direct-play URLs carrying the
 * access token. Wrong passwords, missing items and unknown connections are checked as typed
 * failures or null.
 */
package com.sysalin.tv.data.mediaserver

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.MetaRepository
import kotlinx.coroutines.flow.emptyFlow
import retrofit2.Retrofit
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A Jellyfin server on loopback, signed in to and browsed through the catalog as wired.
 */
@RunWith(AndroidJUnit4::class)
class ServerCatalogTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 lets the system pick a free port. Every request goes to answer, and use closes the
     * exchange once answer returns.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { it.use(::answer) }
        start()
    }
    /**
     * Built from the bound port, so the poster and stream URLs the tests expect carry the same
     * host and port the server listens on.
     */
    private val base = "http://127.0.0.1:${server.address.port}"
    /**
     * The one repository that signIn, catalog and streams all share, so a sign-in done in a test
     * is seen by both the catalog and the stream matcher.
     */
    private val repository = ServerRepository(
        AndroidServerPersistence(context), SyncClientIdentity(context), ProfileDataStore(context, Moshi.Builder().build()),
    )
    /**
     * An addon repository with no addons: getInstalledAddons emits one empty list, fetching or
     * adding returns an error, and removing or reordering throws if ever called.
     */
    private val noAddons = object : AddonRepository {
        override fun getInstalledAddons(): Flow<List<Addon>> = flowOf(emptyList())
        override suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon> = NetworkResult.Error("none")
        override suspend fun addAddon(url: String): NetworkResult<Addon> = NetworkResult.Error("none")
        override suspend fun removeAddon(url: String) = error("unused")
        override suspend fun setAddonOrder(urls: List<String>) = error("unused")
    }
    /**
     * After one sign-in, its addons flow yields a single addon for the server, whose catalogs are
     * the server's libraries.
     */
    private val catalog = ServerCatalog(context, repository, noAddons)
    /**
     * The three addon queries complete without emitting, so getCachedMeta is the only source of
     * titles the matcher gets from here.
     */
    private val noMetas = object : MetaRepository {
        override fun getMetaFromAddon(baseUrl: String, type: String, id: String): Flow<NetworkResult<Meta>> = emptyFlow()
        override fun getMetaFromPrimaryAddon(type: String, id: String): Flow<NetworkResult<Meta>> = emptyFlow()
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?): Flow<NetworkResult<Meta>> = emptyFlow()
        // An addon's id the server does not carry: it is found by its title and year.
        override fun getCachedMeta(type: String, id: String): Meta? = when (id) {
            "tt0133094" -> "The Matrix" to "1999"
            "tt0211915" -> "Am\u00e9lie" to "2001"
            else -> null
        }?.let { (name, year) ->
            Meta(id, ContentType.MOVIE, name, null, PosterShape.POSTER, null, null, null, year, null, emptyList(), null,
                emptyList(), country = null, language = null, links = emptyList())
        }
    }
    /**
     * Aimed at loopback, so no TMDB lookup leaves the machine during the tests.
     */
    private val tmdbApi = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(TmdbApi::class.java)
    /**
     * Both TMDB services share the one loopback client. The matcher resolves addon ids to server
     * items, and ServerStreams turns each match into a source and its stream.
     */
    private val streams = ServerStreams(repository, ServerMatcher(repository, TmdbService(tmdbApi), noMetas, TmdbMetadataService(tmdbApi)))

    /**
     * stop(0) ends the server without waiting for exchanges in flight, so each test gets its own
     * server and port.
     */
    @After
    fun tearDown() = server.stop(0)

    @Test
    fun libraryIsACatalogWhoseItemsAreMetas() = runBlocking<Unit> {
        val connection = repository.signIn(ServerProvider.JELLYFIN, base, "neo", "redpill")
        val addon = catalog.addons.first().single()
        assertEquals("Home Cinema", addon.name)
        // The Music view is left out: only the movies and tvshows views become catalogs, typed
        // MOVIE and SERIES in the server's order.
        assertEquals(listOf("lib-movies" to ContentType.MOVIE, "lib-shows" to ContentType.SERIES), addon.catalogs.map { it.id to it.type })
        assertTrue(catalog.handles(addon.baseUrl))

        val metas = catalog.catalogPage(addon.baseUrl, "lib-movies", "movie", 0, emptyMap())
        // The lib-movies page also holds a MusicAlbum, yet single() passes, so only the movie
        // becomes a meta.
        val matrix = metas.single()
        assertEquals("server:${connection.id}:m1", matrix.id)
        assertEquals("The Matrix", matrix.name)
        assertEquals("1999", matrix.releaseInfo)
        // RunTimeTicks 81,600,000,000 at 100 ns per tick is 8,160 seconds, which is 136 minutes.
        assertEquals("136", matrix.runtime)
        // The poster URL is built from the item id m1 and its Primary image tag p1.
        assertEquals("$base/Items/m1/Images/Primary?tag=p1", matrix.poster)

        // parse splits the server-scoped id back into connection and item. details then reads
        // /Users/u1/Items/m1, the only route that carries genres.
        val details = catalog.details(ServerItemRef.parse(matrix.id)!!)
        assertEquals("tt0133093", details.meta.imdbId)
        assertEquals(listOf("Action", "Sci-Fi"), details.meta.genres)
    }

    @Test
    fun wrongPasswordAndUnknownItemsAreReportedAsSuch() = runBlocking<Unit> {
        // The server answers 401 to this password. That must surface as UNAUTHORIZED, and no
        // connection may be stored.
        try {
            repository.signIn(ServerProvider.JELLYFIN, base, "neo", "bluepill")
            fail("wrong password")
        } catch (expected: ServerException) {
            assertEquals(ServerFailure.UNAUTHORIZED, expected.failure)
        }
        assertTrue(repository.connections.value.isEmpty())

        val connection = repository.signIn(ServerProvider.JELLYFIN, base, "neo", "redpill")
        // Item gone asks /Users/u1/Items/gone, which falls through to 404. serverFailure maps the
        // thrown error back to NOT_FOUND.
        assertEquals(ServerFailure.NOT_FOUND, runCatching { catalog.details(ServerItemRef(connection.id, "gone")) }
            .exceptionOrNull()?.let(::serverFailure))
        // An unknown connection id gives null rather than calling the provider.
        assertEquals(null, repository.call("no-such-server") { provider, session -> provider.libraries(session) })
    }

    @Test
    fun aTitleOnTheServerIsOfferedAsADirectPlayStream() = runBlocking<Unit> {
        // With no connection stored yet, no source is offered at all.
        assertTrue(streams.sourcesFor("movie", "tt0133093").isEmpty())
        repository.signIn(ServerProvider.JELLYFIN, base, "neo", "redpill")

        // tt0133093 is found as m1 in the ProviderIds listing of lib-movies. The stream URL
        // carries the token as api_key.
        val movie = streams.sourcesFor("movie", "tt0133093").single()
        assertEquals("$base/Videos/m1/stream?static=true&api_key=tok-neo", streams.streams(movie)!!.streams.single().url)
        // The series id with season 1 and episode 2 picks s1 from the shows listing, then e12 from
        // its episodes.
        val episode = streams.sourcesFor("series", "tt0944947:1:2").single()
        assertEquals("$base/Videos/e12/stream?static=true&api_key=tok-neo", streams.streams(episode)!!.streams.single().url)
        // Titles the server lacks, and ids it can't look up, give no stream.
        assertEquals(null, streams.streams(streams.sourcesFor("movie", "tt9999999").single()))
        assertEquals("$base/Videos/m1/stream?static=true&api_key=tok-neo",
            streams.streams(streams.sourcesFor("movie", "tt0133094").single())!!.streams.single().url)
        // A non-IMDb id yields no source at all, whereas tt9999999 yields one source whose stream
        // is null.
        assertTrue(streams.sourcesFor("movie", "kitsu:1").isEmpty())
    }

    @Test
    fun aTitleTheServerSpellsWithDecomposedAccentsIsFoundByTheAddonsTitle() = runBlocking<Unit> {
        // The search route matches the prefix Am, which both spellings share, and m2's year 2001
        // agrees with the cached meta. So the titles themselves have to compare equal for m2 to be
        // found.
        repository.signIn(ServerProvider.JELLYFIN, base, "neo", "redpill")
        // The addon's "Amélie" (é as one character) is the server's "Amélie" written as e + combining accent.
        assertEquals("$base/Videos/m2/stream?static=true&api_key=tok-neo",
            streams.streams(streams.sourcesFor("movie", "tt0211915").single())?.streams?.single()?.url)
    }

    /**
     * Routes by path and query. The sign-in route is checked before the token test so logging in
     * needs no token, while every later route needs the Authorization header to carry tok-neo or
     * gets 401.
     */
    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val signedIn = exchange.requestHeaders.getFirst("Authorization")?.contains("Token=\"tok-neo\"") == true
        val (code, body) = when {
            // Only neo with redpill gets the token, server name and user u1 that every later path
            // is built on.
            path == "/Users/AuthenticateByName" -> {
                val login = JSONObject(exchange.requestBody.bufferedReader().readText())
                if (login.optString("Username") == "neo" && login.optString("Pw") == "redpill") {
                    200 to """{"AccessToken":"tok-neo","ServerName":"Home Cinema","User":{"Id":"u1","Name":"Neo"}}"""
                } else {
                    401 to ""
                }
            }
            !signedIn -> 401 to ""
            path == "/Users/u1/Views" -> 200 to """{"Items":[{"Id":"lib-movies","Name":"Movies","CollectionType":"movies"},
                {"Id":"lib-shows","Name":"Shows","CollectionType":"tvshows"},{"Id":"lib-music","Name":"Music","CollectionType":"music"}]}"""
            // This must come before the other /Users/u1/Items routes, because the ProviderIds
            // listing of lib-movies also has ParentId=lib-movies in its query.
            path == "/Users/u1/Items" && exchange.requestURI.query.contains("Fields=ProviderIds") -> 200 to when {
                exchange.requestURI.query.contains("ParentId=lib-movies") ->
                    """{"Items":[{"Id":"m1","ProviderIds":{"Imdb":"tt0133093","Tmdb":"603"}}],"TotalRecordCount":1}"""
                else -> """{"Items":[{"Id":"s1","ProviderIds":{"Imdb":"tt0944947"}}],"TotalRecordCount":1}"""
            }
            // Both episodes are in season 1; e12 is episode 2.
            path == "/Shows/s1/Episodes" -> 200 to """{"Items":[{"Id":"e11","ParentIndexNumber":1,"IndexNumber":1},
                {"Id":"e12","ParentIndexNumber":1,"IndexNumber":2}]}"""
            // Any search whose term starts with Am returns m2, its name written with e followed by
            // U+0301.
            path == "/Users/u1/Items" && exchange.requestURI.query.contains("SearchTerm=Am") ->
                200 to """{"Items":[{"Id":"m2","Name":"Ame\u0301lie","Type":"Movie","ProductionYear":2001}],"TotalRecordCount":1}"""
            path == "/Users/u1/Items" && exchange.requestURI.query.contains("ParentId=lib-movies") ->
                200 to """{"Items":[{"Id":"m1","Name":"The Matrix","Type":"Movie","ProductionYear":1999,
                    "RunTimeTicks":81600000000,"ImageTags":{"Primary":"p1"},"BackdropImageTags":["b1"]},
                    {"Id":"a1","Name":"Soundtrack","Type":"MusicAlbum"}],"TotalRecordCount":2}"""
            // The details of m1, with its genres and IMDb id.
            path == "/Users/u1/Items/m1" -> 200 to """{"Id":"m1","Name":"The Matrix","Type":"Movie","ProductionYear":1999,
                "Genres":["Action","Sci-Fi"],"ProviderIds":{"Imdb":"tt0133093"}}"""
            else -> 404 to ""
        }
        val bytes = body.toByteArray()
        // For HttpServer, -1 means no body follows and 0 would mean a chunked body, so empty
        // bodies send -1.
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        // The body is written only when there is one, since -1 already closed the response for
        // empty ones.
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }
}
