package com.sysalin.tv.core.iptv

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import androidx.compose.runtime.mutableStateOf
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.navArgument
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.ui.navigation.Screen
import com.sysalin.tv.ui.navigation.openIptvItem
import com.sysalin.tv.ui.screens.iptv.switchIptvServer
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowSystemClock

/**
 * Direct Xtream login (the path the login screen takes when no panel is configured) against a
 * loopback Xtream server, then the catalog, guide, M3U and parental rules of [XtreamRepository].
 */
@RunWith(AndroidJUnit4::class)
class XtreamRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: XtreamLoopbackServer
    private lateinit var store: IptvSessionStore
    private lateinit var repository: XtreamRepository

    @Before
    fun setUp() {
        server = XtreamLoopbackServer()
        ParentalControl.init(context)
        store = IptvSessionStore(context)
        repository = XtreamRepository(store)
    }

    @After
    fun tearDown() {
        ParentalControl.setAdultHidden(true)
        server.close()
    }

    @Test
    fun loginListsLiveMovieAndSeriesCategoriesAndItems() = runBlocking {
        val session = repository.loginDirect(server.baseUrl, "ana", "s3nha")

        assertEquals(session, store.session.value)
        assertFalse(session.panelManaged)
        assertEquals(server.baseUrl, session.activeServer?.baseUrl)
        assertTrue(session.account!!.isTrial)
        assertEquals("ts", session.account!!.liveExtension)
        // The adult category stays out while parental control hides it.
        assertEquals(listOf("Notícias", "Esportes"), repository.categories(IptvKind.LIVE).map { it.name })
        assertEquals(listOf("Ação", "Comédia"), repository.categories(IptvKind.MOVIE).map { it.name })
        assertEquals(listOf("Drama"), repository.categories(IptvKind.SERIES).map { it.name })

        val news = repository.items(IptvKind.LIVE, "10")
        assertEquals(listOf("Jornal 24h HD", "Jornal 24h FHD"), news.map { it.name })
        val movies = repository.items(IptvKind.MOVIE, "__todos__")
        assertEquals(listOf("Corrida Final", "Riso Solto"), movies.map { it.name })
        // Five-based ratings are doubled, release dates give the year.
        assertEquals(8f, movies[1].rating)
        assertEquals("2019", movies[1].year)
        val series = repository.items(IptvKind.SERIES, "30").single()
        assertEquals("Casa Grande", series.name)
        assertEquals(XtreamId(session.activeServerKey, IptvKind.SERIES, "301").contentId, series.id)

        assertEquals("${server.baseUrl}/movie/ana/s3nha/201.mkv", repository.playbackUrl(movies[0].id))
        assertEquals("${server.baseUrl}/live/ana/s3nha/101.ts", repository.playbackUrl(news[0].id))
    }

    @Test
    fun aCategoryLoadedBeforeTheIndexIsReadFromTheEncryptedCacheAfterARestart() = runBlocking {
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        val news = repository.items(IptvKind.LIVE, "10")

        // A new repository (a restart) has nothing in memory and no index: the server is not asked again.
        assertEquals(news, XtreamRepository(IptvSessionStore(context)).items(IptvKind.LIVE, "10"))
        assertEquals(1, server.requests.count { "action=get_live_streams" in it && "category_id=10" in it })
    }

    @Test
    fun categoryCountsAskedBeforeTheIndexIsBuiltAreTheRealCountsFromTheSharedBuild() = runBlocking {
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        // As the TV catalog's category panel asks while "Todos" still loads: the real counts (the panel
        // asks once per visit, so "…" would stay), from the one build both share.
        val counts = async(Dispatchers.IO) { repository.categoryCounts(IptvKind.MOVIE) }
        repository.items(IptvKind.MOVIE, "__todos__")
        assertEquals(mapOf("20" to 1, "21" to 1), counts.await())
        assertEquals(1, server.requests.count { "action=get_vod_streams" in it })
    }

    @Test
    fun theTodosListItsCountAndTheWarmUpAskedAtOnceShareOneIndexBuild() = runBlocking {
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        // The first build's answer is held until a second one asks (or 2 s pass).
        val asked = CountDownLatch(2)
        server.beforeReply = { if ("action=get_vod_streams" in it) { asked.countDown(); asked.await(2, TimeUnit.SECONDS) } }

        // As the TV catalog's "Todos" list, its "Todos" count and the home's warm-up do on the first visit to Filmes.
        val lists = List(3) { async(Dispatchers.IO) { repository.items(IptvKind.MOVIE, "__todos__") } }.awaitAll()

        assertEquals(1, server.requests.count { "action=get_vod_streams" in it })
        lists.forEach { assertEquals(listOf("Corrida Final", "Riso Solto"), it.map { item -> item.name }) }
    }

    @Test
    fun seriesDetailsListEpisodesInOrderAndEachPlays() = runBlocking {
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        val series = repository.items(IptvKind.SERIES, "30").single()

        val meta = repository.metadata(series.id)

        assertEquals("http://img/s-bg.jpg", meta.background)
        assertEquals(listOf("Drama", "Família"), meta.genres)
        assertEquals(listOf(1 to 1, 1 to 2, 2 to 1), meta.videos.map { it.season to it.episode })
        assertEquals(45, meta.videos[2].runtime)
        assertEquals("${server.baseUrl}/series/ana/s3nha/9002.mkv", repository.playbackUrl(meta.videos[2].id))
    }

    @Test
    fun aSeriesWhoseSeasonsComeAsAnArrayListsItsEpisodesAndAnEmptyBackdropListIsNoBackdrop() = runBlocking {
        // Season keys 0, 1 (specials first) reach the client as a plain array of seasons.
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_series_info" in query -> """{"info":{"name":"Ilha","cover":"http://img/i.jpg","backdrop_path":[]},"episodes":[""" +
                    """[{"id":"8000","episode_num":1,"season":0,"container_extension":"mp4"}],""" +
                    """[{"id":"8001","episode_num":1,"season":1,"container_extension":"mkv"},{"id":"8002","episode_num":2,"season":1}]]}"""
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { bare ->
            val session = repository.loginDirect(bare.url, "ana", "s3nha")

            val meta = repository.metadata(XtreamId(session.activeServerKey, IptvKind.SERIES, "77").contentId)

            assertEquals(listOf(0 to 1, 1 to 1, 1 to 2), meta.videos.map { it.season to it.episode })
            // No backdrop listed: the details page falls back to the cover (not to a picture named "[]").
            assertNull(meta.background)
            assertEquals("${bare.url.trimEnd('/')}/series/ana/s3nha/8001.mkv", repository.playbackUrl(meta.videos[1].id))
        }
    }

    /** Seasons keyed by their name ("Temporada 1") whose episodes carry no season field are still listed under their season. */
    @Test
    fun episodesOfASeasonKeyedByItsNameAreListedUnderItsNumber() = runBlocking {
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_series_info" in query -> """{"info":{"name":"Ilha"},"episodes":{"Temporada 1":[{"id":"8001","episode_num":1},""" +
                    """{"id":"8002","episode_num":2}],"Temporada 2":[{"id":"8003","episode_num":1}]}}"""
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { bare ->
            val session = repository.loginDirect(bare.url, "ana", "s3nha")

            val meta = repository.metadata(XtreamId(session.activeServerKey, IptvKind.SERIES, "77").contentId)

            assertEquals(listOf(1 to 1, 1 to 2, 2 to 1), meta.videos.map { it.season to it.episode })
        }
    }

    /** Seasons named without a number ("Primeira", "Segunda") whose episodes carry no season field are listed by their place. */
    @Test
    fun episodesOfSeasonsNamedWithoutANumberAreListedUnderTheirPlace() = runBlocking {
        val meta = detailsSentAs(IptvKind.SERIES, """{"info":{"name":"Ilha"},"episodes":{"Primeira":[{"id":"8001","episode_num":1},""" +
            """{"id":"8002","episode_num":2}],"Segunda":[{"id":"8003","episode_num":1}]}}""")

        assertEquals(listOf(1 to 1, 1 to 2, 2 to 1), meta.videos.map { it.season to it.episode })
    }

    /** Null fields of an episode (as some servers send them) are no text: its card and link are not named "null". */
    @Test
    fun anEpisodeWhoseTitleAndExtensionComeNullIsNamedByItsNumberAndPlaysMp4() = runBlocking {
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_series_info" in query -> """{"info":{"name":"Ilha"},"episodes":{"1":[""" +
                    """{"id":"8001","title":null,"episode_num":"3","season":1,"container_extension":null}]}}"""
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { bare ->
            val session = repository.loginDirect(bare.url, "ana", "s3nha")

            val episode = repository.metadata(XtreamId(session.activeServerKey, IptvKind.SERIES, "77").contentId).videos.single()

            assertEquals("Episódio 3", episode.title)
            assertEquals("${bare.url.trimEnd('/')}/series/ana/s3nha/8001.mp4", repository.playbackUrl(episode.id))
        }
    }

    /** Episodes sent with neither a title nor a number (both null) are named and numbered by their place in their season, not "Episódio null". */
    @Test
    fun episodesWithNeitherTitleNorNumberAreNamedByTheirPlaceInTheSeason() = runBlocking {
        val meta = detailsSentAs(IptvKind.SERIES, """{"info":{"name":"Ilha"},"episodes":{"1":[""" +
            """{"id":"8001","title":null,"episode_num":null},{"id":"8002","title":null,"episode_num":null}]}}""")
        assertEquals(listOf("Episódio 1", "Episódio 2"), meta.videos.map { it.title })
        // Numbered so too: the details page offers the one after the latest watched, and marks them watched, by number.
        assertEquals(listOf(1, 2), meta.videos.map { it.episode })
    }

    /** A season whose episodes come keyed by their index ({"0": {...}, "2": {...}}, as PHP encodes a list with a gap) is listed. */
    @Test
    fun aSeasonWhoseEpisodesComeAsAnObjectListsThem() = runBlocking {
        val meta = detailsSentAs(IptvKind.SERIES, """{"info":{"name":"Ilha"},"episodes":{"1":[{"id":"8001","episode_num":1}],""" +
            """"2":{"0":{"id":"8003","episode_num":1,"season":2},"2":{"id":"8004","episode_num":2,"season":2}}}}""")
        assertEquals(listOf(1 to 1, 2 to 1, 2 to 2), meta.videos.map { it.season to it.episode })
    }

    /** The details page of a title (a series "77", a film "201") whose server sends these details as they are. */
    private suspend fun detailsSentAs(kind: IptvKind, details: String): Meta =
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_series_info" in query || "action=get_vod_info" in query -> details
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { server ->
            val session = repository.loginDirect(server.url, "ana", "s3nha")
            repository.metadata(XtreamId(session.activeServerKey, kind, if (kind == IptvKind.SERIES) "77" else "201").contentId)
        }

    /** A get_vod_info whose movie_data sends the extension as null: the film plays the file its listing named. */
    @Test
    fun aMovieWhoseDetailsSendANullExtensionPlaysTheOneItsListingGave() = runBlocking {
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_vod_categories" in query -> """[{"category_id":"20","category_name":"Ação"}]"""
                "action=get_vod_streams" in query -> """[{"stream_id":201,"name":"Corrida Final","category_id":"20","container_extension":"mkv"}]"""
                "action=get_vod_info" in query -> """{"info":{"name":"Corrida Final"},"movie_data":{"stream_id":201,"container_extension":null}}"""
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { bare ->
            repository.loginDirect(bare.url, "ana", "s3nha")
            val id = repository.items(IptvKind.MOVIE, "20").single().id

            repository.metadata(id)

            assertEquals("${bare.url.trimEnd('/')}/movie/ana/s3nha/201.mkv", repository.playbackUrl(id))
        }
    }

    /** A film the server lists with no category is still under "Todos", after a restart too (read from the saved index). */
    @Test
    fun aFilmWithNoCategoryIsListedUnderTodos() = runBlocking {
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_vod_categories" in query -> """[{"category_id":"20","category_name":"Ação"}]"""
                "action=get_vod_streams" in query -> """[{"stream_id":201,"name":"Corrida Final","category_id":"20"},{"stream_id":202,"name":"Sem Rumo","category_id":null}]"""
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { bare ->
            repository.loginDirect(bare.url, "ana", "s3nha")

            assertEquals(listOf("Corrida Final", "Sem Rumo"), repository.items(IptvKind.MOVIE, "__todos__").map { it.name })
            assertEquals(listOf("Corrida Final", "Sem Rumo"), XtreamRepository(IptvSessionStore(context)).items(IptvKind.MOVIE, "__todos__").map { it.name })
        }
    }

    /** A hotel or café Wi-Fi answers every address with its sign-in page (status 200) until the user signs in there. */
    @Test
    fun filmsAnsweredWithAWifiSignInPageFailAndComeOnceTheNetworkLetsThrough() = runBlocking {
        val signIn = java.util.concurrent.atomic.AtomicBoolean(false)
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                signIn.get() -> "<!DOCTYPE html><html><body><form action=\"/login\">Entre para navegar</form></body></html>"
                "action=get_vod_categories" in query -> """[{"category_id":"20","category_name":"Ação"}]"""
                "action=get_vod_streams" in query -> """[{"stream_id":201,"name":"Corrida Final","category_id":"20"}]"""
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { bare ->
            repository.loginDirect(bare.url, "ana", "s3nha")
            // The Filmes screen lists its categories, then the network sends the sign-in page in place of the titles.
            repository.categories(IptvKind.MOVIE)
            signIn.set(true)
            assertTrue(runCatching { repository.items(IptvKind.MOVIE, "__todos__") }.isFailure)
            assertTrue(runCatching { repository.items(IptvKind.MOVIE, "20") }.isFailure)

            // Signed in on the Wi-Fi: Retry lists the films (after a restart too).
            signIn.set(false)
            assertEquals(listOf("Corrida Final"), repository.items(IptvKind.MOVIE, "__todos__").map { it.name })
            assertEquals(listOf("Corrida Final"), XtreamRepository(IptvSessionStore(context)).items(IptvKind.MOVIE, "20").map { it.name })
        }
    }

    /** A server that, busy for a moment, lists no titles when the Filmes screen is refreshed (its reload or Retry). */
    @Test
    fun aTodosRefreshAnsweredWithAnEmptyListKeepsTheSavedFilms() = runBlocking {
        val busy = java.util.concurrent.atomic.AtomicBoolean(false)
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_vod_categories" in query -> """[{"category_id":"20","category_name":"Ação"}]"""
                "action=get_vod_streams" in query && !busy.get() -> """[{"stream_id":201,"name":"Corrida Final","category_id":"20"}]"""
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { bare ->
            repository.loginDirect(bare.url, "ana", "s3nha")
            assertEquals(listOf("Corrida Final"), repository.items(IptvKind.MOVIE, "__todos__").map { it.name })

            busy.set(true)
            assertEquals(listOf("Corrida Final"), repository.items(IptvKind.MOVIE, "__todos__", forceRefresh = true).map { it.name })
            assertEquals(listOf("Corrida Final"), repository.items(IptvKind.MOVIE, "__todos__").map { it.name })
        }
    }

    /** A server that lists its films only when every category is asked for cuts the list off on a refresh. */
    @Test
    fun aTodosRefreshCutOffMidwayFailsAndKeepsTheSavedFilms() = runBlocking {
        val cut = java.util.concurrent.atomic.AtomicBoolean(false)
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            val films = """[{"stream_id":201,"name":"Corrida Final","category_id":"20"},{"stream_id":202,"name":"Nova Estrada","category_id":"20"}]"""
            200 to when {
                "action=get_vod_categories" in query -> """[{"category_id":"20","category_name":"Ação"}]"""
                "action=get_vod_streams" in query && "category_id=" in query -> if (cut.get()) films.take(80) else films
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { bare ->
            repository.loginDirect(bare.url, "ana", "s3nha")
            assertEquals(listOf("Corrida Final", "Nova Estrada"), repository.items(IptvKind.MOVIE, "__todos__").map { it.name })

            cut.set(true)
            assertTrue(runCatching { repository.items(IptvKind.MOVIE, "__todos__", forceRefresh = true) }.isFailure)
            assertEquals(listOf("Corrida Final", "Nova Estrada"), XtreamRepository(IptvSessionStore(context)).items(IptvKind.MOVIE, "__todos__").map { it.name })
        }
    }

    /**
     * The TV grid reloads "Todos" (every five minutes, back from Home) and a new film is in: its category, browsed
     * before, lists it too; then it reloads the category it shows (or the phone's Atualizar its rows) and another is in:
     * "Todos", which the search reads, lists it too.
     */
    @Test
    fun aFilmAReloadOfTodosOrOfACategoryBroughtIsListedByTheOther() = runBlocking {
        val films = java.util.concurrent.CopyOnWriteArrayList(listOf("Corrida Final"))
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_vod_categories" in query -> """[{"category_id":"20","category_name":"Ação"}]"""
                "action=get_vod_streams" in query -> org.json.JSONArray(films
                    .mapIndexed { i, name -> JSONObject().put("stream_id", 201 + i).put("name", name).put("category_id", "20") }).toString()
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { bare ->
            repository.loginDirect(bare.url, "ana", "s3nha")
            repository.items(IptvKind.MOVIE, "__todos__")
            assertEquals(listOf("Corrida Final"), repository.items(IptvKind.MOVIE, "20").map { it.name })

            films += "Nova Estrada"
            assertEquals(films, repository.items(IptvKind.MOVIE, "__todos__", forceRefresh = true).map { it.name })
            assertEquals(films, repository.items(IptvKind.MOVIE, "20").map { it.name })

            films += "Terceira Via"
            assertEquals(films, repository.items(IptvKind.MOVIE, "20", forceRefresh = true).map { it.name })
            assertEquals(films, repository.items(IptvKind.MOVIE, "__todos__").map { it.name })
        }
    }

    /** A category the server lists after the tab's index was built (the grid's five-minute reload reads the list again) lists its films. */
    @Test
    fun aCategoryTheServerAddedAfterTheIndexWasBuiltListsItsFilms() = runBlocking {
        val added = java.util.concurrent.atomic.AtomicBoolean(false)
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_vod_categories" in query -> if (!added.get()) """[{"category_id":"20","category_name":"Ação"}]"""
                    else """[{"category_id":"20","category_name":"Ação"},{"category_id":"30","category_name":"Lançamentos"}]"""
                "action=get_vod_streams" in query && "category_id=30" in query -> """[{"stream_id":301,"name":"Estreia","category_id":"30"}]"""
                "action=get_vod_streams" in query -> """[{"stream_id":201,"name":"Corrida Final","category_id":"20"}]"""
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { bare ->
            repository.loginDirect(bare.url, "ana", "s3nha")
            repository.items(IptvKind.MOVIE, "__todos__")

            added.set(true)
            assertEquals(listOf("Ação", "Lançamentos"), repository.categories(IptvKind.MOVIE, forceRefresh = true).map { it.name })
            assertEquals(listOf("Estreia"), repository.items(IptvKind.MOVIE, "30").map { it.name })
        }
    }

    @Test
    fun aMovieOpenedWithoutItsListingPlaysItsFilesExtension() = runBlocking {
        val session = repository.loginDirect(server.baseUrl, "ana", "s3nha")
        // As the IPTV home's continue row or the library open it after a restart: only its id is known.
        val id = XtreamId(session.activeServerKey, IptvKind.MOVIE, "201").contentId

        assertEquals("Corrida Final", repository.metadata(id).name)
        assertEquals("${server.baseUrl}/movie/ana/s3nha/201.mkv", repository.playbackUrl(id))
    }

    /** As the player opens a link (Media3 reads it as a Uri): an account whose password holds # ? / % + & and a space. */
    @Test
    fun anAccountWithSpecialCharactersPlaysUnderItsOwnUsernameAndPassword() = runBlocking {
        val session = repository.loginDirect(server.baseUrl, "dora@mail.com", "Pé #1+&% ?/x")
        val live = repository.items(IptvKind.LIVE, "10").first()
        val episode = repository.metadata(repository.items(IptvKind.SERIES, "30").single().id).videos.first()

        for ((id, kind) in listOf(live.id to "live", XtreamId(session.activeServerKey, IptvKind.MOVIE, "201").contentId to "movie", episode.id to "series")) {
            val uri = Uri.parse(repository.playbackUrl(id))
            assertEquals(server.baseUrl, "${uri.scheme}://${uri.authority}")
            assertEquals(listOf(kind, "dora@mail.com", "Pé #1+&% ?/x"), uri.pathSegments.take(3))
            assertEquals(4, uri.pathSegments.size)
        }
    }

    @Test
    fun wrongPasswordIsRejectedAndNoSessionIsSaved() = runBlocking {
        try {
            repository.loginDirect(server.baseUrl, "ana", "errada")
            fail("login with a wrong password must fail")
        } catch (e: XtreamAccountRejectedException) {
            assertEquals("Usuário ou senha inválidos.", e.message)
        }
        assertNull(store.session.value)
        assertFalse(repository.permits(IptvKind.LIVE))
    }

    /** A box whose clock runs an hour ahead keeps an account the server still counts valid (its clock is the server's). */
    @Test
    fun anAccountValidOnTheServersClockIsNotExpiredOnADeviceClockRunningAhead() {
        val serverNow = 1_800_000_000L
        val response = JSONObject()
            .put("user_info", JSONObject().put("auth", 1).put("status", "Active").put("exp_date", "${serverNow + 600}"))
            .put("server_info", JSONObject().put("timestamp_now", serverNow))
        val deviceNow = serverNow + 3_600
        val session = IptvSession(emptyList(), "").withAccount(XtreamAccount.fromResponse(response, deviceNow))
        assertFalse(session.isExpired(deviceNow))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(600))
        assertTrue(session.isExpired(deviceNow + 600))
    }

    /**
     * A box without a clock battery boots on 1970 and may read the account (plain HTTP) before it takes the network's
     * time: once its clock is set the account is still valid, and it ends when the server's day comes.
     */
    @Test
    fun anAccountReadBeforeTheBoxsClockWasSetIsNotExpiredOnceItIs() {
        val serverNow = 1_800_000_000L
        val response = JSONObject()
            .put("user_info", JSONObject().put("auth", 1).put("status", "Active").put("exp_date", "${serverNow + 86_400}"))
            .put("server_info", JSONObject().put("timestamp_now", serverNow))
        val bootClock = 40L
        val session = IptvSession(emptyList(), "").withAccount(XtreamAccount.fromResponse(response, bootClock))
        assertFalse(session.isExpired(bootClock))

        // A minute later the box's clock is set to the network's time (the server's).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        assertFalse(session.isExpired(serverNow + 60))
        ShadowSystemClock.advanceBy(Duration.ofDays(1))
        assertTrue(session.isExpired(serverNow + 60 + 86_400))
    }

    /**
     * After a restart the session is read back and checked on its server, which answers as it did: that reading is
     * one of this run too, so a box clock set by hand three days on leaves the two-day account valid.
     */
    @Test
    fun anAccountCheckedAgainAfterARestartIsNotExpiredByAClockSetLater() = runBlocking {
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        val restarted = IptvSessionStore(context)
        assertTrue(XtreamRepository(restarted).validateSession())
        val setClock = System.currentTimeMillis() / 1000 + 3 * 86_400
        assertFalse(restarted.session.value!!.isExpired(setClock))
        ShadowSystemClock.advanceBy(Duration.ofDays(2))
        assertTrue(restarted.session.value!!.isExpired(setClock + 2 * 86_400))
    }

    @Test
    fun aServerThatRefusesTheAccountIsNotSwitchedToAndTheScreenSaysWhy() = runBlocking {
        val session = repository.loginDirect(server.baseUrl, "ana", "s3nha")
        val servers = session.servers + XtreamRepository.parseConnection(server.baseUrl, "beto", "velha")
        store.save(session.copy(servers = servers))
        val error = mutableStateOf<String?>(null)

        switchIptvServer(repository, servers, 1, error)

        assertEquals("Conta expirada.", error.value)
        assertEquals(session.activeServerKey, store.session.value?.activeServerKey)
    }

    /**
     * A reminder set in the guide, or a film starred into the library, keeps the first account's id after the user signs
     * out and in on another provider's server: there its stream id is another channel or film, so it neither plays nor
     * describes one.
     */
    @Test
    fun anotherAccountsChannelOrFilmIsNotPlayedFromTheNextAccountsServer() = runBlocking {
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        val channel = repository.items(IptvKind.LIVE, "10").first().id
        val film = repository.items(IptvKind.MOVIE, "__todos__").first().id
        XtreamLoopbackServer().use { other ->
            store.logout()
            repository.loginDirect(other.baseUrl, "caio", "c4io")

            for (id in listOf(channel, film)) {
                val link = runCatching { repository.playbackUrl(id) }.getOrNull()
                assertFalse("$id played as $link", link.orEmpty().startsWith(other.baseUrl))
            }
            runCatching { repository.metadata(film) }
            runCatching { repository.shortEpg(channel) }
            assertTrue(other.requests.toString(), other.requests.none { "action=get_vod_info" in it || "action=get_short_epg" in it })
        }
    }

    @Test
    fun aWarmUpOfTheServerSwitchedAwayFromLeavesTheNewServersTodosList() = runBlocking {
        val session = repository.loginDirect(server.baseUrl, "ana", "s3nha")
        XtreamLoopbackServer().use { other ->
            val second = XtreamRepository.parseConnection(other.baseUrl, "ana", "s3nha")
            store.save(session.copy(servers = session.servers + second))
            // The home's warm-up downloads the first server's films; the answer comes after the switch.
            val asked = CountDownLatch(1)
            val switched = CountDownLatch(1)
            server.beforeReply = { if ("action=get_vod_streams" in it) { asked.countDown(); switched.await(5, TimeUnit.SECONDS) } }
            val warmUp = repository.background.launch { repository.prefetchTodos(IptvKind.MOVIE) }
            assertTrue(asked.await(5, TimeUnit.SECONDS))

            repository.switchServer(second.key)
            switched.countDown()
            warmUp.join()

            // The second server's "Todos" (parental control on) lists its own films.
            assertEquals(listOf("Corrida Final", "Riso Solto"), repository.items(IptvKind.MOVIE, "__todos__").map { it.name })
        }
    }

    @Test
    fun theRefreshSummaryGroupsLiveVariantsButCountsEveryMovie() = runBlocking {
        val session = repository.loginDirect(server.baseUrl, "ana", "s3nha")
        // Two films of one title, as the movie grid shows them: two cards.
        fun movie(id: String, year: String) =
            IptvItem(XtreamId(session.activeServerKey, IptvKind.MOVIE, id).contentId, "Duna", null, year, null, setOf("20"))
        repository.allCache["${session.activeServerKey}:${IptvKind.MOVIE.id}"] = listOf(movie("1", "1984"), movie("2", "2021"))

        assertEquals(2 to 0, repository.catalogSummary(IptvKind.MOVIE))
        // "Jornal 24h HD" and "Jornal 24h FHD" are one channel card; the adult channel is hidden.
        assertEquals(2 to 1, repository.catalogSummary(IptvKind.LIVE))
    }

    @Test
    fun shortEpgOfAChannelIsDecodedAndOrdered() = runBlocking {
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        val channel = repository.items(IptvKind.LIVE, "10").first()

        val guide = repository.shortEpg(channel.id)

        assertEquals(listOf("Edição da Manhã", "Giro Rápido"), guide.map { it.title })
        assertEquals("Notícias da manhã", guide[0].description)
        val now = System.currentTimeMillis() / 1000
        assertEquals("Edição da Manhã", guide.currentProgramme(now)?.title)
        assertEquals("Giro Rápido", guide.nextProgramme(now)?.title)
        assertTrue(server.requests.any { "action=get_short_epg" in it && "stream_id=101" in it })
    }

    /** A server sending its guide's texts plain: a one-word title that also reads as unpadded Base64 stays as sent (its bytes not UTF-8, or mere signs). */
    @Test
    fun aPlainOneWordProgrammeTitleIsNotDecodedAsBase64() = runBlocking {
        val now = System.currentTimeMillis() / 1000
        val guide = shortEpgSentAs(
            now,
            """[{"title":"Cinema","description":"Sessão da tarde","start_timestamp":"$now","stop_timestamp":"${now + 3600}"},""" +
                """{"title":"Nick","start_timestamp":"${now + 3600}","stop_timestamp":"${now + 7200}"}]""",
        )
        assertEquals(listOf("Cinema", "Nick"), guide.map { it.title })
    }

    /** A guide entry the server sends with a null title or description: the guide tells no "null". */
    @Test
    fun aProgrammeWhoseTitleOrDescriptionComesNullIsNotCalledNull() = runBlocking {
        val now = System.currentTimeMillis() / 1000
        val guide = shortEpgSentAs(
            now,
            """[{"title":null,"description":"Sem título","start_timestamp":"$now","stop_timestamp":"${now + 3600}"},""" +
                """{"title":"Cinema","description":null,"start_timestamp":"${now + 3600}","stop_timestamp":"${now + 7200}"}]""",
        )
        assertEquals(listOf(IptvProgramme("Cinema", now + 3600, now + 7200, "")), guide)
    }

    /** The short guide of a channel whose server sends these listings as they are (plain texts, not Base64). */
    private suspend fun shortEpgSentAs(now: Long, listings: String): List<IptvProgramme> =
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_short_epg" in query -> """{"epg_listings":$listings}"""
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${now + 86_400}"}}"""
            }
        }.use { plain ->
            val session = repository.loginDirect(plain.url, "ana", "s3nha")
            repository.shortEpg(XtreamId(session.activeServerKey, IptvKind.LIVE, "7").contentId)
        }

    @Test
    fun listHostWithoutPlayerApiIsExpandedToItsM3uList() = runBlocking {
        // Only the M3U list is served here: the login falls back to <base>/get.php with the
        // account's credentials and answers the Xtream actions from the list.
        val session = repository.loginDirect("${server.baseUrl}/m3uonly", "ana", "s3nha")

        assertTrue(server.requests.any { it.startsWith("/m3uonly/get.php?") && "username=ana" in it && "password=s3nha" in it })
        assertEquals("${server.baseUrl}/m3uonly", session.activeServer?.baseUrl)
        val channels = repository.items(IptvKind.LIVE, "__todos__")
        assertEquals(listOf("Jornal 24h HD", "Jornal 24h FHD", "Esporte Total"), channels.map { it.name })
        assertEquals("${server.baseUrl}/live/ana/s3nha/111.ts", repository.playbackUrl(channels[2].id))
        assertEquals(listOf("Corrida Final", "Riso Solto"), repository.items(IptvKind.MOVIE, "__todos__").map { it.name })
        // After a restart the server is still known as a list and plays from it.
        assertEquals("${server.baseUrl}/live/ana/s3nha/111.ts", XtreamRepository(IptvSessionStore(context)).playbackUrl(channels[2].id))
    }

    @Test
    fun aListOlderThanTwelveHoursStillListsItsFilmsWhileItsHostIsDown() = runBlocking {
        repository.loginDirect("${server.baseUrl}/m3uonly", "ana", "s3nha")
        repository.items(IptvKind.LIVE, "__todos__")
        // The next day, offline: the list saved 13 h ago is all there is, and the Filmes tab is opened after a restart.
        val saved = File(store.getCatalogCacheDirectory(), "m3u/iptv_m3u").listFiles()!!.filter { it.name.endsWith(".m3u") }
        saved.forEach { it.setLastModified(System.currentTimeMillis() - 13 * 3_600_000L) }
        server.close()

        val films = XtreamRepository(IptvSessionStore(context)).items(IptvKind.MOVIE, "__todos__")

        assertEquals(listOf("Corrida Final", "Riso Solto"), films.map { it.name })
    }

    @Test
    fun aListItsHostSentEmptyForAWhileIsListedAgainOnRetryOnceTheHostSendsItAgain() = runBlocking {
        var channels = "#EXTINF:-1 group-title=\"Notícias\",Canal Um\nhttp://127.0.0.1:9/live/u/p/1.ts\n"
        LoopbackServer { exchange -> if (exchange.requestURI.path == "/lista.m3u") 200 to "#EXTM3U\n$channels" else 404 to "" }.use { host ->
            repository.loginDirect("${host.url}/lista.m3u", "", "")
            // The next day the host answers its list empty for a while: the channels tab fails.
            File(store.getCatalogCacheDirectory(), "m3u/iptv_m3u").listFiles()!!
                .forEach { it.setLastModified(System.currentTimeMillis() - 13 * 3_600_000L) }
            val full = channels
            channels = ""
            val restarted = XtreamRepository(IptvSessionStore(context))
            assertTrue(runCatching { restarted.items(IptvKind.LIVE, "__todos__") }.isFailure)

            // The host sends its list again: Retry lists the channel (not the empty copy for another 12 h).
            channels = full
            assertEquals(listOf("Canal Um"), restarted.items(IptvKind.LIVE, "__todos__").map { it.name })
        }
    }

    @Test
    fun aServerSignedInAsItsListAndLaterThroughItsApiListsTheApisCatalog() = runBlocking {
        // Its API down at the first sign-in: the server is read from its list and its live index built from it.
        server.apiDown = true
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        assertEquals(3, repository.items(IptvKind.LIVE, "__todos__").size)
        store.logout()

        // Signed in again (after a logout, the next day) with the API back: the catalog is the API's.
        server.apiDown = false
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        val news = repository.items(IptvKind.LIVE, "10")
        assertEquals(listOf("Jornal 24h HD", "Jornal 24h FHD"), news.map { it.name })
        assertEquals("${server.baseUrl}/live/ana/s3nha/101.ts", repository.playbackUrl(news[0].id))
    }

    @Test
    fun aListServersCatalogRefreshDownloadsItsListAgain() = runBlocking {
        repository.loginDirect("${server.baseUrl}/m3uonly", "ana", "s3nha")
        repository.items(IptvKind.LIVE, "__todos__")
        fun downloads() = server.requests.count { it.startsWith("/m3uonly/get.php?") }
        val before = downloads()

        // As "Atualizar lista" runs its steps (LIVE, MOVIE, SERIES): the list is downloaded again, once.
        for (kind in IptvKind.entries) repository.refreshCatalog(kind) {}

        assertEquals(before + 1, downloads())
    }

    /** "Trocar lista" while "Atualizar lista" runs: signed in again, the new list is not told "Atualização incompleta". */
    @Test
    fun aRefreshRunningWhenTheListIsSwitchedReportsNoFailureAfterTheNewLogin() = runBlocking {
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        val asked = CountDownLatch(1)
        val left = CountDownLatch(1)
        server.beforeReply = { if ("action=get_live_categories" in it) { asked.countDown(); left.await(5, TimeUnit.SECONDS) } }
        val refresh = IptvCatalogRefresh(repository)
        refresh.start()
        assertTrue(asked.await(30, TimeUnit.SECONDS))
        repository.clearCache()
        store.logout()
        left.countDown()
        kotlinx.coroutines.withTimeout(30_000) { refresh.state.first { !it.running } }
        repository.loginDirect(server.baseUrl, "ana", "s3nha")

        assertFalse(refresh.state.value.failed)
    }

    @Test
    fun parentalControlHidesAdultChannelsAndTheirCategory() = runBlocking {
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        assertEquals(3, repository.items(IptvKind.LIVE, "__todos__").size)
        assertTrue(repository.items(IptvKind.LIVE, "19").isEmpty())

        ParentalControl.setAdultHidden(false)
        val all = repository.items(IptvKind.LIVE, "__todos__")
        assertEquals(4, all.size)
        assertEquals("Canal Privê", repository.items(IptvKind.LIVE, "19").single().name)
        assertEquals(listOf("Notícias", "Esportes", "Adultos XXX"), repository.categories(IptvKind.LIVE).map { it.name })
    }

    /** A server with a hidden (adult) movie category whose get_vod_info has no info, as some servers send it. */
    private fun serverWithoutInfo() = LoopbackServer { exchange ->
        val query = exchange.requestURI.rawQuery.orEmpty()
        200 to when {
            "action=get_vod_categories" in query -> """[{"category_id":"20","category_name":"Ação"},{"category_id":"29","category_name":"Adultos"}]"""
            "action=get_vod_streams" in query ->
                """[{"stream_id":201,"name":"Corrida Final","category_id":"20"},{"stream_id":209,"name":"Noite Longa","category_id":"29"}]"""
            "action=get_vod_info" in query -> """{"info":[],"movie_data":{"stream_id":201,"name":"Corrida Final","category_id":"20","container_extension":"mkv"}}"""
            "action=" in query -> "[]"
            else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
        }
    }

    @Test
    fun aTitleOfAnAdultCategoryThatNoListShowedIsStillKnownAsAdult() = runBlocking {
        serverWithoutInfo().use { bare ->
            val session = repository.loginDirect(bare.url, "ana", "s3nha")
            // As after a restart with the lock on: the lists (home rows, "Todos") leave the hidden category's titles out.
            assertEquals(listOf("Corrida Final"), repository.items(IptvKind.MOVIE, "__todos__").map { it.name })

            // The continue row asks about a title watched while the lock was off, its card opened then (known by it alone).
            val id = XtreamId(session.activeServerKey, IptvKind.MOVIE, "209").contentId
            repository.rememberItem(IptvItem(id, "Noite Longa", null, null, null, emptySet()))
            assertTrue(repository.isAdultContent(id, "Noite Longa"))
        }
    }

    /**
     * An ordinary title with a word the adult-category rule knows ("Hot"): the lists show it, so the continue row
     * (which asks isAdultContent) shows it too; only the title rule decides by name.
     */
    @Test
    fun aTitleTheListsShowIsNotAdultToTheContinueRow() = runBlocking {
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_vod_categories" in query -> """[{"category_id":"20","category_name":"Ação"}]"""
                "action=get_vod_streams" in query -> """[{"stream_id":205,"name":"Hot Fuzz: Chumbo Grosso","category_id":"20"}]"""
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { server ->
            val session = repository.loginDirect(server.url, "ana", "s3nha")
            assertEquals(listOf("Hot Fuzz: Chumbo Grosso"), repository.items(IptvKind.MOVIE, "__todos__").map { it.name })
            val id = XtreamId(session.activeServerKey, IptvKind.MOVIE, "205").contentId
            assertFalse(repository.isAdultContent(id, "Hot Fuzz: Chumbo Grosso"))
        }
    }

    /** A server that writes its release dates day first (10/05/2019): the card and the details page tell 2019. */
    @Test
    fun aFilmWhoseReleaseDateComesDayFirstShowsItsYear() = runBlocking {
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_vod_categories" in query -> """[{"category_id":"20","category_name":"Ação"}]"""
                "action=get_vod_streams" in query -> """[{"stream_id":201,"name":"Corrida Final","category_id":"20","releaseDate":"10/05/2019"}]"""
                "action=get_vod_info" in query -> """{"info":{"name":"Corrida Final","releasedate":"10/05/2019"},"movie_data":{"stream_id":201}}"""
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { films ->
            repository.loginDirect(films.url, "ana", "s3nha")
            val film = repository.items(IptvKind.MOVIE, "__todos__").single()
            assertEquals("2019", film.year)
            assertEquals("2019", repository.metadata(film.id).releaseInfo)
        }
    }

    /** A film without votes, which the server rates 0 ("rating":"0", "rating_5based":0): the details page tells no rating of 0.0. */
    @Test
    fun aFilmTheServerRatesZeroHasNoRating() = runBlocking {
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_vod_categories" in query -> """[{"category_id":"20","category_name":"Ação"}]"""
                "action=get_vod_streams" in query -> """[{"stream_id":201,"name":"Corrida Final","category_id":"20","rating":"0","rating_5based":0}]"""
                "action=get_vod_info" in query -> """{"info":{"name":"Corrida Final","rating":"0","rating_5based":0},"movie_data":{"stream_id":201}}"""
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { films ->
            repository.loginDirect(films.url, "ana", "s3nha")
            val film = repository.items(IptvKind.MOVIE, "__todos__").single()
            assertEquals(null, repository.metadata(film.id).imdbRating)
        }
    }

    /** A film the server never timed ("duration":"00:00:00", "duration_secs":0): the details page tells no runtime of 00:00:00. */
    @Test
    fun aFilmTheServerTimesZeroHasNoRuntime() = runBlocking {
        val meta = detailsSentAs(IptvKind.MOVIE, """{"info":{"name":"Corrida Final","duration_secs":0,"duration":"00:00:00"},"movie_data":{"stream_id":201}}""")
        assertNull(meta.runtime)
    }

    /** A trailer the server sends as its YouTube link (not its bare id): the title's trailer is that video's id. */
    @Test
    fun aTrailerSentAsAYoutubeLinkIsTheVideosId() = runBlocking {
        val meta = detailsSentAs(IptvKind.MOVIE, """{"info":{"name":"Corrida Final","youtube_trailer":"https://www.youtube.com/watch?v=dQw4w9WgXcQ"},"movie_data":{"stream_id":201}}""")
        assertEquals(listOf("dQw4w9WgXcQ"), meta.trailerYtIds)
    }

    /** A category the server sends without a name (null) is listed as a blank one is, by its id, not as "null". */
    @Test
    fun aFilmCategoryWhoseNameComesNullIsNotCalledNull() = runBlocking {
        LoopbackServer { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty()
            200 to when {
                "action=get_vod_categories" in query -> """[{"category_id":"20","category_name":"Ação"},{"category_id":"21","category_name":null}]"""
                "action=" in query -> "[]"
                else -> """{"user_info":{"auth":1,"status":"Active","exp_date":"${System.currentTimeMillis() / 1000 + 86_400}"}}"""
            }
        }.use { films ->
            repository.loginDirect(films.url, "ana", "s3nha")
            assertEquals(listOf("Ação", "21"), repository.categories(IptvKind.MOVIE).map { it.name })
        }
    }

    @Test
    fun aMovieWithoutInfoOpenedWithoutItsListingIsNamedFromItsMovieData() = runBlocking {
        serverWithoutInfo().use { bare ->
            val session = repository.loginDirect(bare.url, "ana", "s3nha")

            // As the continue row opens it after a restart: nothing listed, the server gives no info.
            val meta = repository.metadata(XtreamId(session.activeServerKey, IptvKind.MOVIE, "201").contentId)
            assertEquals("Corrida Final", meta.name)
        }
    }

    @Test
    fun aContinueCardOpenedGivesADetailsPageWithoutInfoItsPicture() = runBlocking {
        serverWithoutInfo().use { bare ->
            val session = repository.loginDirect(bare.url, "ana", "s3nha")
            // The IPTV home's continue card after a restart: its id, name and picture only.
            val card = IptvItem(XtreamId(session.activeServerKey, IptvKind.MOVIE, "201").contentId, "Corrida Final", "http://img/c.jpg", null, null, emptySet())
            val nav = NavHostController(context).apply {
                navigatorProvider.addNavigator(ComposeNavigator())
                graph = createGraph(startDestination = "start") {
                    composable("start") {}
                    composable(Screen.Detail.route, listOf(navArgument(Screen.Detail.ARG_ADDON_BASE_URL) { type = NavType.StringType; nullable = true })) {}
                }
            }

            openIptvItem(nav, repository, IptvKind.MOVIE, card, "")

            assertEquals("http://img/c.jpg", repository.metadata(card.id).poster)
        }
    }

    @Test
    fun expiryIsDetectedFromTheSessionAndSurvivesARestart() = runBlocking {
        val session = repository.loginDirect(server.baseUrl, "ana", "s3nha")
        val now = System.currentTimeMillis() / 1000
        val expiry = session.expiresAtSeconds

        // The dates are the server's: its clock read against this one's at login (a second apart when a second turned between).
        val offset = session.account!!.serverClockOffsetSeconds

        assertTrue(expiry in now + 2 * 86_400 - 60..now + 2 * 86_400 + 60)
        assertFalse(session.isExpired(now))

        // The stored session is read back by a new store (a restart) with the same expiry, read on this box's clock
        // (the session read in this run moves by the monotonic clock, which no time passed on here).
        val restored = IptvSessionStore(context).session.value!!
        assertEquals(session, restored)
        assertFalse(restored.isExpired(now))
        assertTrue(restored.isExpired(expiry - offset))
        // A panel date before the account's is the one that counts.
        val panelSession = restored.copy(panelExpiresAtSeconds = now + 3_600).withAccount(restored.account!!)
        assertEquals(now + 3_600, panelSession.expiresAtSeconds)
        assertTrue(panelSession.isExpired(now + 3_600 - offset))

        // An account whose date has passed is refused at login even when its status is Active.
        try {
            repository.loginDirect(server.baseUrl, "beto", "velha")
            fail("an expired account must not log in")
        } catch (e: XtreamAccountRejectedException) {
            assertEquals("Conta expirada.", e.message)
        }
        assertEquals(session, store.session.value)
    }
}
