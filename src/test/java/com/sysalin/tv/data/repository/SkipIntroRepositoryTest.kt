/*
 * Checks how SkipIntroRepository builds an episode's skip intervals and that a repeat load makes
 * no new requests. Each remote service is a Retrofit API rooted at its own path prefix on one
 * LoopbackServer. The server's handler records each "path?query" and answers by prefix. IntroDB
 * supplies the intro. Simkl maps the IMDb id to Simkl and MAL ids and its TVDB season and episode
 * to an absolute anime episode. AniSkip is then asked for that episode. The expected result shows
 * IntroDB's interval kept over AniSkip's overlapping opening and AniSkip's ending added.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore
import com.sysalin.tv.data.remote.api.AniSkipApi
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import com.sysalin.tv.data.remote.api.IntroDbApi
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.simkl.SimklApiConfiguration
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(AndroidJUnit4::class)
class SkipIntroRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Copy-on-write so the handler's appends and the test's reads and size checks never interleave
     * badly.
     */
    private val requests = CopyOnWriteArrayList<String>()
    private val server = LoopbackServer { exchange ->
        val call = exchange.requestURI.path + "?" + exchange.requestURI.query
        requests += call
        when {
            // IntroDB's intro runs 60 to 150 seconds.
            call.startsWith("/introdb/segments?") -> 200 to """{"intro":{"start_sec":60.0,"end_sec":150.0}}"""
            // Matches only the search for tt9 and returns Simkl id 77 and MAL id 555, the ids the
            // next two rules answer to.
            call.startsWith("/simkl/search/id?imdb=tt9") ->
                200 to """[{"type":"anime","ids":{"simkl":77,"mal":"555","anilist":null,"imdb":"tt9"}}]"""
            // Anime episodes 14 and 15 are TVDB S1E2 and S1E3, so a request for season 1 episode 3
            // resolves to absolute episode 15.
            call.startsWith("/simkl/anime/episodes/77?") -> 200 to """[{"episode":14,"tvdb":{"season":1,"episode":2}},
                {"episode":15,"tvdb":{"season":1,"episode":3}}]"""
            // AniSkip for MAL 555 episode 15 returns an opening of 58 to 148 seconds, overlapping
            // IntroDB's intro, and an ending of 1300 to 1390 seconds.
            call.startsWith("/aniskip/skip-times/555/15?") -> 200 to """{"found":true,"results":[
                {"interval":{"startTime":58.0,"endTime":148.0},"skipType":"op"},
                {"interval":{"startTime":1300.0,"endTime":1390.0},"skipType":"ed"}]}"""
            else -> 404 to ""
        }
    }

    /**
     * Retrofit needs a base URL ending in "/". Each API's relative paths land under its own
     * prefix, for example "introdb" gives /introdb/..., and the handler tells services apart by
     * that prefix.
     */
    private inline fun <reified T> api(path: String): T = Retrofit.Builder()
        .baseUrl("${server.url}/$path/")
        .addConverterFactory(MoshiConverterFactory.create(NetworkModule.provideMoshi()))
        .build().create(T::class.java)

    @Test
    fun episodeIntervalsComeFromIntroDbThenAniSkipByTheSimklEpisodeMappingAndAreCached(): Unit = server.use {
        val account = TestAccount(context, server.url)
        val repository = SkipIntroRepository(
            api<IntroDbApi>("introdb"), api<AniSkipApi>("aniskip"), api<AnimeSkipApi>("animeskip"),
            SimklIdResolver(OkHttpClient(), SimklApiConfiguration("${server.url}/simkl", "client")),
            AnimeSkipSettingsDataStore(account.factory, account.profileManager),
            TmdbService(api<TmdbApi>("tmdb")),
        )

        // coroutineScope supplies the scope that loadSkipIntervals takes as its first argument and
        // returns only after any work launched in it has finished.
        val intervals = runBlocking { kotlinx.coroutines.coroutineScope { repository.loadSkipIntervals(this, "tt9", 1, 3) } }

        // IntroDB's intro wins over AniSkip's opening; AniSkip adds the ending, asked for anime
        // episode 15 (TVDB S1E3). Anime-Skip has no client id, so it is not asked.
        assertEquals(
            listOf(SkipInterval(60.0, 150.0, "intro", "introdb"), SkipInterval(1300.0, 1390.0, "outro", "aniskip")),
            intervals,
        )
        // Anime-Skip received no request at all.
        assertEquals(emptyList<String>(), requests.filter { it.startsWith("/animeskip") })
        // Request count after the first load. The second, identical load must add none, which
        // shows its answer came from the repository's cache.
        val asked = requests.size
        assertEquals(intervals, runBlocking { kotlinx.coroutines.coroutineScope { repository.loadSkipIntervals(this, "tt9", 1, 3) } })
        assertEquals(asked, requests.size)
    }
}
