/*
 * Builds a CloudLibraryRepository on real Retrofit clients pointed at one loopback HttpServer that
 * fakes TorBox under /tb/ and Premiumize under /pm/. Keys saved through DebridSettingsDataStore
 * decide which providers are asked. The single test lists items from both providers, then resolves
 * a TorBox file to its link. It also checks that a Premiumize error message comes back as an Error
 * result.
 */
package com.sysalin.tv.core.cloud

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
import com.sysalin.tv.data.remote.api.TorboxApi
import com.sysalin.tv.domain.model.DebridSettings
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.sysalin.tv.testutil.readyProfileManager

/**
 * The cloud library against a loopback TorBox (one torrent with a video and a text file) and
 * Premiumize (which no longer knows its file).
 */
@RunWith(AndroidJUnit4::class)
class CloudLibraryRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Port 0 lets the system pick a free port; wrapping each handler in use closes the exchange
     * even when a handler writes nothing.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/tb/") { it.use(::torbox) }
        createContext("/pm/") { it.use(::premiumize) }
        start()
    }
    /**
     * The base URL carries the provider's path prefix, which ends in a slash as Retrofit requires,
     * so each API's relative paths land under /tb/ or /pm/.
     */
    private fun retrofit(path: String) = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}$path")
        .client(OkHttpClient()).addConverterFactory(MoshiConverterFactory.create(NetworkModule.provideMoshi())).build()

    private val factory = ProfileDataStoreFactory(context)
    /**
     * Settings are tied to the profile that readyProfileManager sets up, so keys saved in the test
     * are the ones the repository reads.
     */
    private val settings = DebridSettingsDataStore(
        factory, readyProfileManager(context, factory))
    private val repository = CloudLibraryRepository(
        context, settings,
        TorboxCloudLibraryProviderApi(retrofit("/tb/").create(TorboxApi::class.java)),
        PremiumizeCloudLibraryProviderApi(retrofit("/pm/").create(PremiumizeApi::class.java)),
    )

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun listsTheAccountsFilesAndResolvesOneToItsLink() = runBlocking<Unit> {
        // Both keys are set; the TorBox fake refuses mylist with a 401 unless the bearer token is
        // tb-key.
        settings.setSettings(DebridSettings(providerApiKeys = mapOf("torbox" to "tb-key", "premiumize" to "pm-key")))
        val items = repository.listItems()
        // Premiumize's file at path Show/S01E01.mkv becomes an item keyed by its folder "Show",
        // while TorBox's torrent is keyed by its id 7; the Premiumize item comes first.
        assertEquals(listOf("premiumize:Show", "torbox:7"), items.map { it.stableKey })
        val torrent = items[1]
        // The torrent has two files, but only the video one is playable; notes.txt, with mimetype
        // text/plain, is left out.
        assertEquals(listOf("Movie.mkv"), torrent.playableFiles.map { it.name })

        val result = repository.resolvePlayback(torrent, torrent.playableFiles.single())
        // The fake's requestdl answers only when token=tb-key is in the query, so this link also
        // proves the key was sent.
        assertEquals("https://cdn.torbox.test/7/1/Movie.mkv", (result as CloudLibraryPlaybackResult.Success).info.url)

        val show = items[0]
        // Premiumize's details endpoint always answers with an error status, and its message is
        // carried unchanged into the Error result.
        val failed = repository.resolvePlayback(show, show.files.single())
        assertEquals(CloudLibraryPlaybackResult.Error("File not found"), failed)
    }

    /**
     * Always replies 200 with a JSON body of known length; closing is left to the use in the
     * context handlers.
     */
    private fun answer(exchange: HttpExchange, json: String) {
        val bytes = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun torbox(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        when {
            // Authorization is checked only on paths ending in mylist; requestdl authenticates by
            // its token query instead.
            exchange.requestHeaders.getFirst("Authorization") != "Bearer tb-key" && path.endsWith("mylist") ->
                exchange.sendResponseHeaders(401, -1)
            path.endsWith("torrents/mylist") -> answer(exchange, """{"success":true,"data":[{"id":7,"name":"Movie",
                "files":[{"id":1,"short_name":"Movie.mkv","size":1000,"mimetype":"video/x-matroska"},
                {"id":2,"short_name":"notes.txt","size":10,"mimetype":"text/plain"}]}]}""")
            path.endsWith("torrents/requestdl") && exchange.requestURI.query.contains("token=tb-key") ->
                answer(exchange, """{"success":true,"data":"https://cdn.torbox.test/7/1/Movie.mkv"}""")
            else -> exchange.sendResponseHeaders(404, -1)
        }
    }

    private fun premiumize(exchange: HttpExchange) {
        when {
            // Lists a single video inside the folder Show, so the repository has to group
            // Premiumize files by their path.
            exchange.requestURI.path.endsWith("item/listall") -> answer(exchange, """{"status":"success","files":[
                {"id":"f1","name":"S01E01.mkv","path":"Show/S01E01.mkv","size":500,"mime_type":"video/x-matroska"}]}""")
            exchange.requestURI.path.endsWith("item/details") ->
                answer(exchange, """{"status":"error","message":"File not found"}""")
            else -> exchange.sendResponseHeaders(404, -1)
        }
    }
}
