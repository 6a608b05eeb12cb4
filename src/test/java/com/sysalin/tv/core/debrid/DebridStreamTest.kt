/*
 * Wires the debrid cache check, the per-provider direct resolvers and the stream preparer with
 * real Retrofit clients against a loopback server. The server fakes Premiumize, which has the "a"
 * hash cached, and Real-Debrid, which has nothing ready. Saved DebridSettings decide which
 * providers take part and whether debrid is on at all. Results flow from
 * annotateCachedAvailability into prepare, which reports each ready stream through a callback,
 * while DirectDebridResolver.resolve is also called directly to check the not-cached error.
 * deletedTorrents records which torrents Real-Debrid was told to delete, so the tests can check
 * that what it could not serve gets dropped.
 */
package com.sysalin.tv.core.debrid

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.data.remote.api.RealDebridApi
import com.sysalin.tv.data.remote.api.TorboxApi
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.sysalin.tv.testutil.readyProfileManager

/**
 * Debrid as wired: cache check, choice of the cached stream and the direct-link resolve, against
 * a loopback Premiumize (which has hash "aa…" cached) and Real-Debrid (which has nothing cached).
 */
@RunWith(AndroidJUnit4::class)
class DebridStreamTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Three distinct 40-character hex hashes stand for the cases the fakes distinguish: cached on
     * Premiumize, cached nowhere, and still converting on Real-Debrid.
     */
    private val cachedHash = "a".repeat(40)
    private val uncachedHash = "b".repeat(40)
    private val convertingHash = "c".repeat(40)
    /**
     * Filled by the Real-Debrid fake's delete endpoint with each deleted torrent id, in call
     * order.
     */
    private val deletedTorrents = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/pm/") { it.use(::premiumize) }
        createContext("/rd/") { it.use(::realDebrid) }
        start()
    }
    /**
     * Used both as the Retrofit base and inside the links the fakes return, so the resolved URLs
     * can be compared exactly.
     */
    private val base = "http://127.0.0.1:${server.address.port}"

    private val moshi: Moshi = NetworkModule.provideMoshi()
    private fun retrofit(path: String) = Retrofit.Builder().baseUrl("$base$path").client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    private val premiumizeApi = retrofit("/pm/").create(PremiumizeApi::class.java)
    private val realDebridApi = retrofit("/rd/").create(RealDebridApi::class.java)
    /**
     * No /tb/ handler is registered, and no test saves a TorBox key.
     */
    private val torboxApi = retrofit("/tb/").create(TorboxApi::class.java)

    /**
     * A profile store with a plain Moshi, passed to readyProfileManager so settings have a ready
     * profile to be saved under.
     */
    private val profileDataStore = ProfileDataStore(context, Moshi.Builder().build())
    private val factory = ProfileDataStoreFactory(context)
    private val settings = DebridSettingsDataStore(factory, readyProfileManager(context, factory, profiles = profileDataStore))
    /**
     * Built on TorBox and Premiumize only; both the availability check and the resolver use it.
     */
    private val local = LocalDebridService(torboxApi, premiumizeApi)
    private val availability = LocalDebridAvailabilityService(settings, local)
    /**
     * Each provider gets its own resolver and file selector; the shared settings decide which of
     * them have a key.
     */
    private val resolver = DirectDebridResolver(
        settings,
        TorboxDirectDebridResolver(settings, torboxApi, TorboxFileSelector()),
        RealDebridDirectDebridResolver(settings, realDebridApi, RealDebridFileSelector()),
        PremiumizeDirectDebridResolver(settings, premiumizeApi, PremiumizeDirectDownloadFileSelector()),
        local,
    )
    private val preparer = DirectDebridStreamPreparer(settings, resolver)

    /**
     * Only the name (given twice), the info hash and the source addon "Torrentio" are set; every
     * other field is null.
     */
    private fun torrent(hash: String, name: String) =
        Stream(name, name, null, null, null, hash, null, null, null, "Torrentio", null)

    @After
    fun tearDown() = server.stop(0)

    /**
     * Collects what prepare reports, keyed by the original stream; a stream it does not prepare
     * never appears, so an empty map means nothing was prepared.
     */
    private suspend fun prepared(streams: List<Stream>, season: Int? = null, episode: Int? = null): Map<Stream, Stream> {
        val result = linkedMapOf<Stream, Stream>()
        // Default player settings and a null final argument; only the callback's pairs are of
        // interest here.
        preparer.prepare(streams, season, episode, PlayerSettings(), null) { original, ready -> result[original] = ready }
        return result
    }

    @Test
    fun cacheCheckMarksTheCachedStreamWhichIsResolvedFirst() = runBlocking<Unit> {
        settings.setSettings(DebridSettings(enabled = true, providerApiKeys = mapOf("premiumize" to "pm-key", "realdebrid" to "rd-key")))
        val results = listOf(AddonStreams("Torrentio", null, listOf(torrent(uncachedHash, "1080p WEB"), torrent(cachedHash, "2160p REMUX"))))

        // markChecking marks every stream as CHECKING before any request, so the UI has a state to
        // show while the check runs.
        assertEquals(listOf(StreamDebridCacheState.CHECKING, StreamDebridCacheState.CHECKING),
            availability.markChecking(results).single().streams.map { it.debridCacheStatus?.state })
        // The cache check asks Premiumize about both hashes; the fake answers true and gives a
        // filename only for the cached one.
        val streams = availability.annotateCachedAvailability(availability.markChecking(results)).single().streams
        assertEquals(StreamDebridCacheState.NOT_CACHED, streams[0].debridCacheStatus?.state)
        assertEquals("Show.S01E02.2160p.mkv", streams[1].debridCacheStatus?.cachedName)

        // Only the cached torrent is prepared; Premiumize has it, and its episode file is chosen.
        val ready = prepared(streams, season = 1, episode = 2)
        assertEquals(listOf(cachedHash), ready.keys.map { it.infoHash })
        // The ready stream's URL is the link the directdl fake gave for that file.
        assertEquals("$base/pm/dl/Show.S01E02.2160p.mkv", ready.values.single().url)
        // Preparing a stream cached on Premiumize never reaches Real-Debrid's delete endpoint.
        assertTrue(deletedTorrents.isEmpty())
    }

    @Test
    fun torrentCachedNowhereIsNotPreparedAndRealDebridDropsIt() = runBlocking<Unit> {
        settings.setSettings(DebridSettings(enabled = true, providerApiKeys = mapOf("premiumize" to "pm-key", "realdebrid" to "rd-key")))
        val stream = torrent(uncachedHash, "1080p WEB")
        // Premiumize says the hash is not cached, so nothing is prepared for it.
        assertTrue(prepared(listOf(stream)).isEmpty())
        // Real-Debrid takes the magnet as rd-1, which is still downloading at 3 percent, so it is
        // treated as not cached and deleted.
        assertEquals(listOf("rd-1"), deletedTorrents)
        try {
            // A direct resolve of the same stream has to fail with notCached set, rather than
            // return a stream.
            resolver.resolve(stream, DebridFileRequest())
            fail("nothing has it cached")
        } catch (expected: DebridException) {
            assertTrue(expected.notCached)
        }

        // A magnet Real-Debrid is still converting (no files yet) is not cached either, and is dropped too.
        settings.setSettings(DebridSettings(enabled = true, providerApiKeys = mapOf("realdebrid" to "rd-key")))
        try {
            // The fake answers addMagnet for this hash with rd-2 and no uri; its info shows
            // magnet_conversion and an empty file list.
            resolver.resolve(torrent(convertingHash, "720p"), DebridFileRequest())
            fail("Real-Debrid has not got it")
        } catch (expected: DebridException) {
            assertTrue(expected.notCached)
        }
        // The converting torrent is deleted as well, after rd-1 from the first part of this test.
        assertEquals("rd-2", deletedTorrents.last())

        // With debrid turned off nothing is checked or prepared.
        settings.setSettings(DebridSettings(enabled = false, providerApiKeys = mapOf("premiumize" to "pm-key")))
        val results = listOf(AddonStreams("Torrentio", null, listOf(torrent(cachedHash, "2160p"))))
        // With debrid off, the results come back equal to the input, so no cache state is added.
        assertEquals(results, availability.annotateCachedAvailability(results))
        assertTrue(prepared(results.single().streams).isEmpty())
    }

    /**
     * Splits the raw query into decoded pairs, keeping repeats and their order and dropping parts
     * without '='; for example "items%5B%5D=aa&items%5B%5D=bb" gives two ("items[]", hash) pairs.
     */
    private fun query(exchange: HttpExchange): List<Pair<String, String>> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .map { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun premiumize(exchange: HttpExchange) {
        val query = query(exchange)
        // Every Premiumize call must carry apikey=pm-key in its query, even directdl, whose src is
        // read from the body.
        if (query.none { it == ("apikey" to "pm-key") }) return reply(exchange, 401, """{"status":"error","message":"bad key"}""")
        when (exchange.requestURI.path) {
            "/pm/cache/check" -> {
                // Answers run parallel to the hashes asked about; for the hashes [b…, a…] the
                // reply is response [false, true], filename [null, "Show.S01E02.2160p.mkv"] and
                // filesize [null, 4000000000].
                val items = query.filter { it.first == "items[]" }.map { it.second }
                reply(exchange, 200, JSONObject().put("status", "success")
                    .put("response", JSONArray(items.map { it == cachedHash }))
                    .put("filename", JSONArray(items.map { if (it == cachedHash) "Show.S01E02.2160p.mkv" else JSONObject.NULL }))
                    .put("filesize", JSONArray(items.map { if (it == cachedHash) 4_000_000_000L else JSONObject.NULL })).toString())
            }
            "/pm/transfer/directdl" -> {
                // The form body is read up to its end; everything after "src=" is decoded, and the
                // magnet is expected to contain the hash.
                val src = URLDecoder.decode(exchange.requestBody.bufferedReader().readText().substringAfter("src="), "UTF-8")
                // An uncached source gets an error status inside an HTTP 200, so the client has to
                // read the status field, not the HTTP code.
                if (!src.contains(cachedHash)) return reply(exchange, 200, """{"status":"error","message":"Not cached"}""")
                val files = JSONArray()
                // Two episodes and a tiny sample, each with its own link under base; the resolver
                // has to choose by season and episode.
                listOf("Show.S01E01.2160p.mkv" to 3_900_000_000L, "Show.S01E02.2160p.mkv" to 4_000_000_000L, "sample.mkv" to 9L)
                    .forEach { (name, size) -> files.put(JSONObject().put("path", "Show/$name").put("size", size).put("link", "$base/pm/dl/$name")) }
                reply(exchange, 200, JSONObject().put("status", "success").put("content", files).toString())
            }
            else -> reply(exchange, 404, "{}")
        }
    }

    private fun realDebrid(exchange: HttpExchange) {
        // Real-Debrid is keyed by a bearer header; a wrong key gets a 401 with an empty JSON body.
        if (exchange.requestHeaders.getFirst("Authorization") != "Bearer rd-key") return reply(exchange, 401, "{}")
        val path = exchange.requestURI.path
        when {
            // Must come before the general addMagnet case: both share the path, and only the body
            // tells the converting hash apart.
            path == "/rd/torrents/addMagnet" && exchange.requestBody.bufferedReader().readText().contains(convertingHash) ->
                reply(exchange, 201, """{"id":"rd-2"}""")
            // Every other magnet becomes rd-1, which does come with an info uri.
            path == "/rd/torrents/addMagnet" -> reply(exchange, 201, """{"id":"rd-1","uri":"$base/rd/torrents/info/rd-1"}""")
            path == "/rd/torrents/info/rd-2" -> reply(exchange, 200, """{"id":"rd-2","status":"magnet_conversion","files":[],"links":[]}""")
            // rd-1 has one file, already selected, but no links, since it is still downloading.
            path == "/rd/torrents/info/rd-1" -> reply(exchange, 200,
                """{"id":"rd-1","status":"downloading","progress":3,"files":[{"id":1,"path":"/Movie.1080p.mkv","bytes":2000000000,"selected":1}],"links":[]}""")
            path == "/rd/torrents/selectFiles/rd-1" -> reply(exchange, 204, "")
            // The id is the last path segment; deletions are recorded in order so tests can check
            // the last one.
            path.startsWith("/rd/torrents/delete/") -> { deletedTorrents += path.substringAfterLast('/'); reply(exchange, 204, "") }
            else -> reply(exchange, 404, "{}")
        }
    }

    private fun reply(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        // A length of -1 tells HttpServer there is no body, as the 204 replies need; otherwise the
        // exact byte count is sent.
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }
}
