/*
 * Runs the wired trailer lookup against one loopback HttpServer that plays both TMDB's videos
 * endpoint for movie 603 and the trailer API, which records each YouTube URL it is asked about.
 * The first test expects the trailer API to be asked only about the official trailer and to yield
 * its URL. The second expects null both for a YouTube key the trailer API rejects and for an id
 * TMDB has no handler for.
 */
package com.sysalin.tv.data.trailer

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TrailerSettingsDataStore
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TrailerApi
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.sysalin.tv.testutil.readyProfileManager

/**
 * Trailer lookup as wired, with TMDB and the trailer API on loopback. YouTube itself can't be
 * reached from here, so the in-app extraction finds nothing and the trailer API answers.
 */
@RunWith(AndroidJUnit4::class)
class TrailerServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Filled by the trailer handler with each decoded youtube_url in arrival order, so a test can
     * see which candidates the service tried and how many.
     */
    private val askedYouTubeUrls = mutableListOf<String>()
    /**
     * Port 0 lets the OS choose a free port; base reads the bound port back, so tests never depend
     * on a fixed one.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/tmdb/movie/603/videos") { exchange ->
            exchange.use {
                // Four entries: a YouTube teaser, an unofficial trailer published later than the
                // official one, the official trailer, and a Vimeo entry with no published date;
                // the expected pick is officialTr1 although fanTrailer1 is newer.
                val results = JSONArray()
                    .put(video("teaserKey01", "Teaser", official = true, published = "2021-09-01"))
                    .put(video("fanTrailer1", "Trailer", official = false, published = "2021-12-01"))
                    .put(video("officialTr1", "Trailer", official = true, published = "2021-10-01"))
                    .put(JSONObject().put("key", "vimeo123456").put("site", "Vimeo").put("type", "Trailer").put("iso_639_1", "en"))
                reply(it, JSONObject().put("id", 603).put("results", results).toString())
            }
        }
        createContext("/trailer") { exchange ->
            exchange.use {
                // Splits the raw query on & and URL-decodes each name and value; a part without =
                // becomes its own name and value, since substringBefore and substringAfter return
                // the whole string when the delimiter is missing, and a repeated name keeps its
                // last value.
                val query = it.requestURI.rawQuery.orEmpty().split('&').associate { part ->
                    URLDecoder.decode(part.substringBefore('='), "UTF-8") to URLDecoder.decode(part.substringAfter('='), "UTF-8")
                }
                val url = query["youtube_url"].orEmpty()
                askedYouTubeUrls += url
                // Only a URL ending in officialTr1 gets a playable link; every other key, the
                // teaser and fan trailer included, gets an error body, still with status 200.
                if (url.endsWith("officialTr1")) {
                    reply(it, """{"url":"https://cdn.example/trailers/officialTr1.mp4"}""")
                } else {
                    reply(it, """{"error":"not found"}""")
                }
            }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    /**
     * Each API gets its own Retrofit rooted at a path on the same server, using the Moshi from
     * NetworkModule.provideMoshi.
     */
    private fun retrofit(path: String) = Retrofit.Builder().baseUrl("$base$path").client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(NetworkModule.provideMoshi())).build()

    private val factory = ProfileDataStoreFactory(context)
    private val profiles = readyProfileManager(context, factory)
    /**
     * Shared by TrailerService and TmdbService, so TMDB requests from both go under the /tmdb/
     * prefix the video handler is mounted on.
     */
    private val tmdbApi = retrofit("/tmdb/").create(TmdbApi::class.java)
    private val service = TrailerService(
        retrofit("/").create(TrailerApi::class.java),
        tmdbApi,
        InAppYouTubeExtractor(),
        TmdbSettingsDataStore(factory, profiles),
        TmdbService(tmdbApi),
        TrailerSettingsDataStore(context, factory, profiles),
    )

    /**
     * stop(0) closes the server at once, without waiting for exchanges still in progress.
     */
    @After
    fun tearDown() = server.stop(0)

    @Test
    fun officialTrailerOfTheTitleIsFoundThroughTheTrailerApi() = runBlocking<Unit> {
        val source = service.getTrailerPlaybackSource(title = "The Matrix Resurrections", year = "2021", tmdbId = "603", type = "movie")

        assertEquals(TrailerPlaybackSource("https://cdn.example/trailers/officialTr1.mp4"), source)
        // The official trailer ranks first, so no other candidate was tried.
        assertEquals(listOf("https://www.youtube.com/watch?v=officialTr1"), askedYouTubeUrls)
    }

    @Test
    fun noTrailerAnywhereGivesNothing() = runBlocking<Unit> {
        // The trailer handler answers an error for any key but officialTr1, so this youtu.be link
        // yields nothing.
        assertNull(service.getTrailerPlaybackSourceFromYouTubeUrl("https://youtu.be/teaserKey01", title = "x"))
        // Only movie 603's videos path has a handler, so a TMDB request for this id gets the
        // server's 404.
        assertNull(service.getTrailerPlaybackSource(title = "x", year = null, tmdbId = "not-an-id", type = "movie"))
    }

    /**
     * Builds a TMDB-shaped English YouTube video entry with its type, official flag and publish
     * date.
     */
    private fun video(key: String, type: String, official: Boolean, published: String) = JSONObject()
        .put("key", key).put("site", "YouTube").put("type", type).put("official", official)
        .put("iso_639_1", "en").put("published_at", published)

    private fun reply(exchange: com.sun.net.httpserver.HttpExchange, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        // The exact byte count is sent as the length, so the full body is written before the
        // stream closes.
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
