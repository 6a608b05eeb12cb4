/*
 * Runs TmdbMetadataService against a loopback HTTP server that answers with fixed TMDB-shaped JSON
 * for one show, its first season and one film collection, and checks show enrichment, episode
 * enrichment and collection listing. The handler records each request path in requests, so a test
 * can tell whether a later call reached the server at all. Any path the handler does not know gets
 * a 404 with a TMDB-style error body, which is how a failing season and unknown ids are produced.
 * The server starts at construction and is stopped after each test.
 */
package com.sysalin.tv.core.tmdb

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.ContentType
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * TMDB enrichment against a loopback TMDB that answers a German-language request for one show.
 */
class TmdbMetadataServiceTest {
    /**
     * Filled on the server's handler thread in arrival order and only read by the test after a
     * call has returned.
     */
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port, so the real port has to be read back from
     * server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // use closes the exchange once answer returns, even when answer throws.
        createContext("/") { it.use(::answer) }
        start()
    }
    /**
     * The base URL is built from the bound port and ends in a slash so Retrofit resolves the API's
     * relative paths under it; the app's own Moshi is used so parsing matches production.
     */
    private val api = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/").client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(NetworkModule.provideMoshi())).build()
        .create(TmdbApi::class.java)
    private val service = TmdbMetadataService(api)

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun showIsEnrichedInTheUsersLanguage() = runBlocking<Unit> {
        // The id carries the tmdb: prefix here, while the cached lookup below passes the bare
        // number; the test expects both to give the same enrichment.
        val enrichment = service.fetchEnrichment("tmdb:1399", ContentType.SERIES, "de-DE")!!

        assertEquals("Game of Thrones – Das Lied von Eis und Feuer", enrichment.localizedTitle)
        assertEquals(listOf("Drama", "Fantasy"), enrichment.genres)
        // German logo over the English and text-less ones; German age rating (DE) over the US one.
        assertEquals("https://image.tmdb.org/t/p/w500/logo-de.png", enrichment.logo)
        // The text-less backdrop wins over the English one and over the show's own backdrop_path,
        // and comes back at w1280.
        assertEquals("https://image.tmdb.org/t/p/w1280/backdrop-none.jpg", enrichment.backdrop)
        assertEquals("16", enrichment.ageRating)
        // Taken from episode_run_time, which the server gives as [60].
        assertEquals(60, enrichment.runtimeMinutes)
        // The server lists teaser1, vimeo1, trailer1: the Vimeo entry is dropped and the official
        // trailer comes before the teaser.
        assertEquals(listOf("trailer1", "teaser1"), enrichment.trailers.map { it.ytId })

        // The second ask for the same show and language is answered without calling TMDB.
        val before = requests.size
        assertEquals(enrichment, service.fetchEnrichment("1399", ContentType.SERIES, "de-DE"))
        // An unchanged count shows the second lookup made no HTTP request.
        assertEquals(before, requests.size)
    }

    @Test
    fun episodesOfAFailingSeasonAreLeftOutAndUnknownIdsGiveNothing() = runBlocking<Unit> {
        // Season 2 has no route, so it gets a 404; the call still returns season 1 rather than
        // failing.
        val episodes = service.fetchEpisodeEnrichment("1399", listOf(1, 2), "de-DE")
        // Keys are (season, episode) pairs.
        assertEquals(setOf(1 to 1, 1 to 2), episodes.keys)
        // Only episode 2 has a still_path, prefixed with the w780 image base.
        assertEquals("https://image.tmdb.org/t/p/w780/s1e2.jpg", episodes[1 to 2]?.thumbnail)

        // /movie/404 is unknown to the server, so the 404 ends in null rather than an exception.
        assertNull(service.fetchEnrichment("404", ContentType.MOVIE, "de-DE"))
        assertNull(service.fetchEnrichment("tt0944947", ContentType.SERIES, "de-DE"))
    }

    @Test
    fun collectionFilmsComeInReleaseOrderWithEnglishTitlesAsFallback() = runBlocking<Unit> {
        val collection = service.fetchMovieCollection(2344, "de-DE")
        assertEquals("Matrix Filmreihe", collection.name)
        // The German parts arrive with 604 first, yet 603 (1999) comes before 604 (2003); 604's
        // empty German title is replaced by the English one from the language=en request.
        assertEquals(listOf("Matrix", "The Matrix Reloaded"), collection.items.map { it.name })
        // Bare TMDB numbers come back with the tmdb: prefix.
        assertEquals(listOf("tmdb:603", "tmdb:604"), collection.items.map { it.id })
        assertEquals("https://image.tmdb.org/t/p/w1280/m603.jpg", collection.items.first().background)
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        // Only the collection route answers differently by language; every other route ignores
        // this flag.
        val english = exchange.requestURI.query.orEmpty().contains("language=en")
        requests += path
        val body = when (path) {
            "/tv/1399" -> """{"id":1399,"name":"Game of Thrones – Das Lied von Eis und Feuer","overview":"Sieben Königreiche.",
                "genres":[{"id":18,"name":"Drama"},{"id":10765,"name":"Fantasy"}],"episode_run_time":[60],
                "status":"Ended","original_language":"en","origin_country":["US"],"backdrop_path":"/backdrop-en.jpg"}"""
            "/tv/1399/images" -> """{"logos":[{"file_path":"/logo-en.png","iso_639_1":"en","vote_average":9.0},
                {"file_path":"/logo-de.png","iso_639_1":"de","vote_average":5.0},{"file_path":"/logo-none.png","iso_639_1":null}],
                "backdrops":[{"file_path":"/backdrop-en.jpg","iso_639_1":"en"},{"file_path":"/backdrop-none.jpg","iso_639_1":null}],
                "posters":[]}"""
            "/tv/1399/content_ratings" -> """{"results":[{"iso_3166_1":"US","rating":"TV-MA"},{"iso_3166_1":"DE","rating":"16"}]}"""
            "/tv/1399/videos" -> """{"id":1399,"results":[{"key":"teaser1","site":"YouTube","type":"Teaser"},
                {"key":"vimeo1","site":"Vimeo","type":"Trailer"},{"key":"trailer1","site":"YouTube","type":"Trailer","official":true}]}"""
            "/tv/1399/season/1" -> """{"season_number":1,"episodes":[{"episode_number":1,"season_number":1,"name":"Der Winter naht"},
                {"episode_number":2,"season_number":1,"name":"Der Königsweg","still_path":"/s1e2.jpg"}]}"""
            "/collection/2344" -> if (english) {
                """{"id":2344,"name":"The Matrix Collection","parts":[{"id":604,"title":"The Matrix Reloaded"},{"id":603,"title":"The Matrix"}]}"""
            } else {
                """{"id":2344,"name":"Matrix Filmreihe","parts":[{"id":604,"title":"","release_date":"2003-05-15"},
                    {"id":603,"title":"Matrix","release_date":"1999-03-31","backdrop_path":"/m603.jpg"}]}"""
            }
            else -> null
        }
        // The fallback body mirrors TMDB's error shape so the client sees a realistic 404.
        val bytes = (body ?: """{"status_code":34}""").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        // The length is the UTF-8 byte count, not the string length, because bodies contain
        // non-ASCII characters such as – and ö.
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
