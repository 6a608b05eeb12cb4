/*
 * Drives the composed StreamScreen against a real StreamScreenViewModel whose stream and addon
 * repositories are in-memory fakes, with profile data stores on the test context. Each test sets
 * the content and waits up to 30 seconds for a stream's name to appear. It then clicks or focuses
 * nodes and checks either the routes handed to onPlay or the model's uiState. The model() builder
 * decides when sources answer, through deferreds the test completes, and whether torrents go to a
 * Premiumize client aimed at a LoopbackServer. Routes are parsed with an absolute base put in
 * front so Uri can read their query parameters.
 */
package com.sysalin.tv.ui.screens.stream

import android.content.Context
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.requestFocus
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.debrid.DirectDebridStreamPreparer
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.core.streams.StreamBadgeFilter
import com.sysalin.tv.core.streams.StreamBadgeImport
import com.sysalin.tv.core.streams.StreamBadgeRules
import com.sysalin.tv.core.streams.StreamBadgeSettings
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.StreamRepository
import com.sysalin.tv.testutil.withComponentActivity
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import com.sysalin.tv.data.local.StreamAutoPlayMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import com.sysalin.tv.testutil.readyProfileManager
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.core.debrid.DirectDebridResolver
import com.sysalin.tv.core.debrid.LocalDebridService
import com.sysalin.tv.core.debrid.PremiumizeDirectDebridResolver
import com.sysalin.tv.core.debrid.PremiumizeDirectDownloadFileSelector
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.data.remote.api.PremiumizeApi
import com.sysalin.tv.domain.model.DebridSettings
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.sysalin.tv.testutil.waitUntilRunningMain

/** The stream picker composed with its model: the sources' streams are listed and a pick opens the player route. */
@RunWith(AndroidJUnit4::class)
class StreamScreenTest {
    /**
     * Not annotated as a rule itself: it takes part in each test only through the chain that
     * withComponentActivity builds from it below.
     */
    private val rule = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Makes an instance of a collaborator the tested paths should not touch, so the long
     * constructors below can be filled without building those collaborators' own dependencies.
     */
    private inline fun <reified T : Any> unused(): T {
        val type = T::class.java
        if (type.isInterface) {
            // Interfaces get a proxy whose every call fails with the called method's name, so an
            // unexpected use shows which member was reached.
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("unused: ${m.name}") } as T
        }
        // Classes are allocated through Unsafe.allocateInstance, which runs no constructor and
        // leaves every field at its default value.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }

    /**
     * Builds the model over a fake source list. The sources are emitted at once, and laterSource
     * adds a second emission once it completes. lastSource holds the load open until it completes
     * and also turns on auto-play. badges and premiumizeUrl are written to the profile stores
     * first, installed feeds the addon order, and args join the saved-state arguments.
     */
    private fun model(
        vararg sources: AddonStreams, badges: StreamBadgeSettings? = null, lastSource: CompletableDeferred<Unit>? = null, premiumizeUrl: String? = null,
        installed: List<Addon> = emptyList(), laterSource: CompletableDeferred<AddonStreams>? = null, args: Map<String, Any?> = emptyMap(),
    ): StreamScreenViewModel {
        val streams = object : StreamRepository {
            override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?): Flow<NetworkResult<List<AddonStreams>>> = flow {
                emit(NetworkResult.Success(sources.toList()))
                // The later emission repeats the first sources and appends the deferred one, so
                // each emission carries the full list so far.
                laterSource?.let { emit(NetworkResult.Success(sources.toList() + it.await())) }
                // The flow does not end until lastSource completes, so the load stays in progress
                // while a test acts; with no deferred it ends right after the emissions.
                lastSource?.await()
            }
        }
        val addons = object : AddonRepository {
            // A single emission of the installed list that nothing changes later.
            override fun getInstalledAddons(): Flow<List<Addon>> = flowOf(installed)
            // The remaining members fail if called; none of these tests adds, removes, fetches or
            // reorders addons.
            override suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon> = error("unused")
            override suspend fun addAddon(url: String): NetworkResult<Addon> = error("unused")
            override suspend fun removeAddon(url: String) = error("unused")
            override suspend fun setAddonOrder(urls: List<String>) = error("unused")
        }
        val factory = ProfileDataStoreFactory(context)
        val manager = readyProfileManager(context, factory)
        val badgeStore = StreamBadgeSettingsDataStore(factory, manager)
        // Saved with runBlocking before the model is built, so its first read already sees the
        // rules.
        badges?.let { runBlocking { badgeStore.setSettings(it) } }
        val playerSettings = PlayerSettingsDataStore(factory, manager, context)
        // Auto-play of the first stream once every source has answered (no wait limit).
        if (lastSource != null) runBlocking { playerSettings.setStreamAutoPlayMode(StreamAutoPlayMode.FIRST_STREAM); playerSettings.setStreamAutoPlayTimeoutSeconds(0) }
        // With [premiumizeUrl], torrents play through the user's Premiumize account served there.
        val debrid = DebridSettingsDataStore(factory, manager)
        // Debrid is enabled only when a server is given; the Premiumize key is stored either way.
        runBlocking { debrid.setSettings(DebridSettings(enabled = premiumizeUrl != null, providerApiKeys = mapOf("premiumize" to "pm-key"))) }
        // Without a server the base falls back to a fixed local one so Retrofit can still build
        // the client; the "/pm/" part matches the path the loopback handler checks.
        val premiumize = Retrofit.Builder().baseUrl("${premiumizeUrl ?: "http://127.0.0.1"}/pm/")
            .addConverterFactory(MoshiConverterFactory.create(NetworkModule.provideMoshi())).build().create(PremiumizeApi::class.java)
        // Only the Premiumize resolver and the local debrid service are real; the other two slots
        // come from unused() and fail if touched.
        val resolver = DirectDebridResolver(
            debrid, unused(), unused(), PremiumizeDirectDebridResolver(debrid, premiumize, PremiumizeDirectDownloadFileSelector()),
            LocalDebridService(unused(), premiumize),
        )
        // Most collaborators come from unused(). The real ones are the two repositories, player
        // settings, badge store, torrent settings, resolver, preparer, profile manager and saved
        // state. In the map sum the args entries come after the defaults, so a key given in both
        // takes its value from args.
        return StreamScreenViewModel(
            context, streams, addons, unused(), unused(), playerSettings, unused(),
            unused(), badgeStore, unused(), TorrentSettings(context), unused(), unused(), resolver,
            DirectDebridStreamPreparer(debrid, resolver), unused(), unused(),
            unused(), unused(), unused(), unused(), unused(), unused(), unused(), manager,
            SavedStateHandle(mapOf("videoId" to "tt9", "contentType" to "movie", "title" to "Film") + args),
        )
    }

    /**
     * A plain-link stream whose URL ends in its name plus ".mkv", so a route's streamUrl shows
     * which stream was played.
     */
    private fun link(name: String, addon: String) =
        Stream(name, null, null, "https://cdn.test/$name.mkv", null, null, null, null, null, addon, null)

    @Test
    fun pickingAListedStreamOpensThePlayerRoute() {
        val model = model(AddonStreams("Alpha", null, listOf(link("a720", "Alpha"))), AddonStreams("Beta", null, listOf(link("b1080", "Beta"))))
        val routes = mutableListOf<String>()
        rule.setContent { StreamScreen(onBack = {}, onPlay = { routes += it }, viewModel = model) }

        // Waiting for Beta's stream means both sources have been listed.
        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("b1080")).fetchSemanticsNodes().isNotEmpty() }
        // Only Beta's streams stay listed under its chip.
        rule.onAllNodesWithText("Beta").onFirst().performClick()
        // Once Alpha's stream is gone, the Beta filter is in effect.
        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("a720")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("b1080").performClick()
        rule.waitUntilRunningMain { routes.isNotEmpty() }
        // Routes are relative, so an absolute base is put in front before Uri reads their query
        // parameters.
        val route = android.net.Uri.parse("http://x/" + routes.single())
        // The picked link reaches the route unchanged, together with the title from the
        // saved-state arguments.
        assertEquals("https://cdn.test/b1080.mkv", route.getQueryParameter("streamUrl"))
        assertEquals("Film", route.getQueryParameter("title"))
    }

    /** A stream picked again while the player comes in over the picker (it still shows under it and takes the press). */
    @Test
    fun aStreamPickedTwiceOpensThePlayerOnce() {
        val model = model(AddonStreams("Alpha", null, listOf(link("a720", "Alpha"))))
        val routes = mutableListOf<String>()
        rule.setContent { StreamScreen(onBack = {}, onPlay = { routes += it }, viewModel = model) }
        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("a720")).fetchSemanticsNodes().isNotEmpty() }
        // First press: the test waits until onPlay has produced a route before pressing again.
        rule.onNodeWithText("a720").performClick()
        rule.waitUntilRunningMain { routes.isNotEmpty() }
        // Second press on the same node, which stays in the picker because nothing here removes
        // it.
        rule.onNodeWithText("a720").performClick()
        rule.waitForIdle()
        // Exactly one route means the second press started nothing.
        assertEquals(1, routes.size)
    }

    @Test
    fun aTorrentPickedWhileThePickBeforeStillResolvesOpensThePlayerInItsPlace() {
        // The first torrent's 40-character hash, which the server handler recognizes.
        val first = "a".repeat(40)
        // held opens when the first torrent's request arrives, and released lets that request
        // answer.
        val held = java.util.concurrent.CountDownLatch(1)
        val released = java.util.concurrent.CountDownLatch(1)
        // The handler returns a status code and a JSON body; any path other than Premiumize's
        // directdl call gets 404.
        LoopbackServer(java.util.concurrent.Executors.newCachedThreadPool()) { exchange ->
            if (exchange.requestURI.path != "/pm/transfer/directdl") return@LoopbackServer 404 to "{}"
            // The hash is read from the form-encoded body after the URL-encoded "btih:", taking
            // its 40 characters.
            val hash = exchange.requestBody.bufferedReader().readText().substringAfter("btih%3A").take(40)
            // The first torrent's link is slow to come.
            if (hash == first) { held.countDown(); released.await(30, java.util.concurrent.TimeUnit.SECONDS) }
            // A single 2 GB file whose link is named after the hash, so the route shows which
            // torrent was resolved.
            200 to """{"status":"success","content":[{"path":"$hash/Film.mkv","size":2000000000,"link":"https://cdn.test/$hash.mkv"}]}"""
        }.use { server ->
            fun torrent(name: String, hash: String) = Stream(name, null, null, null, null, hash, null, null, null, "Torrents", null)
            val model = model(AddonStreams("Torrents", null, listOf(torrent("t1080", first), torrent("t720", "b".repeat(40)))), premiumizeUrl = server.url)
            // A thread-safe list, because the polling loop below reads it while picks append to
            // it.
            val routes = java.util.concurrent.CopyOnWriteArrayList<String>()
            rule.setContent { StreamScreen(onBack = {}, onPlay = { routes += it }, viewModel = model) }

            rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("t720")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("t1080").performClick()
            // The first request is now held on the server, so its pick is still resolving.
            rule.waitUntilRunningMain { held.count == 0L }
            // Picked again while the first pick's link still resolves: the later pick plays, and only it.
            rule.onNodeWithText("t720").performClick()
            // The second pick's route arrives while the first request is still held.
            rule.waitUntilRunningMain { routes.isNotEmpty() }
            released.countDown()
            // The first request is released and given up to three seconds to produce a late route;
            // the loop stops early if a second one shows up.
            val deadline = System.currentTimeMillis() + 3_000
            while (routes.size < 2 && System.currentTimeMillis() < deadline) {
                rule.waitForIdle()
                Thread.sleep(20)
            }
            // Only the second hash's link reached the player.
            assertEquals(listOf("https://cdn.test/${"b".repeat(40)}.mkv"), routes.map { android.net.Uri.parse("http://x/$it").getQueryParameter("streamUrl") })
        }
    }

    /** A torrent picked while P2P is off asks for consent first: the decline button holds the focus. */
    @Test
    fun aTorrentPickedWhileP2pIsOffShowsTheConsentWithTheDeclineFocused() {
        // A torrent-only stream: the URL is null and the info hash is set.
        val model = model(AddonStreams("Torrents", null, listOf(Stream("t1080", null, null, null, null, "c".repeat(40), null, null, null, "Torrents", null))))
        rule.setContent { StreamScreen(onBack = {}, onPlay = {}, viewModel = model) }
        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("t1080")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("t1080").performClick()
        // The consent dialog is showing once its decline button's text appears.
        rule.waitUntilRunningMain { rule.onAllNodes(androidx.compose.ui.test.hasText("Keep disabled")).fetchSemanticsNodes().isNotEmpty() }
        // Focus can land after the dialog appears, so the test waits for it instead of checking
        // once.
        rule.waitUntilRunningMain { rule.onAllNodes(androidx.compose.ui.test.hasText("Keep disabled") and isFocused()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aFocusedStreamKeepsTheFocusAsASourceAnsweringLaterListsItsStreamsAbove() {
        // Alpha's answer is held back until the test completes this deferred.
        val alpha = CompletableDeferred<AddonStreams>()
        // Alpha is installed before Beta, so once it answers its streams are ordered above Beta's.
        val installed = listOf("Alpha", "Beta").map { Addon(it, it, "1", null, null, "https://$it.test", emptyList(), emptyList(), emptyList()) }
        val model = model(AddonStreams("Beta", null, listOf(link("b720", "Beta"), link("b1080", "Beta"))), installed = installed, laterSource = alpha)
        rule.setContent { StreamScreen(onBack = {}, onPlay = {}, viewModel = model) }
        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("b1080")).fetchSemanticsNodes().isNotEmpty() }
        // b1080 is focused before the list changes above it.
        rule.onNodeWithText("b1080").requestFocus()
        // Alpha, installed first, answers while b1080 has the focus: its stream is listed before Beta's.
        alpha.complete(AddonStreams("Alpha", null, listOf(link("a720", "Alpha"))))
        // Both sources are now in the state; waitForIdle then lets the list recompose.
        rule.waitUntilRunningMain { model.uiState.value.addonStreams.size == 2 }
        rule.waitForIdle()
        // The focus stayed on the same stream although an item was inserted before it.
        rule.onNode(isFocused()).assert(androidx.compose.ui.test.hasText("b1080"))
    }

    @Test
    fun backFromThePlayerTheStreamPlayedHasTheFocusThoughASourceAnsweredMeanwhile() {
        val alpha = CompletableDeferred<AddonStreams>()
        val installed = listOf("Alpha", "Beta").map { Addon(it, it, "1", null, null, "https://$it.test", emptyList(), emptyList(), emptyList()) }
        val model = model(AddonStreams("Beta", null, listOf(link("b720", "Beta"), link("b1080", "Beta"))), installed = installed, laterSource = alpha)
        val routes = mutableListOf<String>()
        // onPlay hides the picker and the test shows it again, as leaving for the player and
        // coming back would.
        val showPicker = mutableStateOf(true)
        rule.setContent {
            // The picker leaves the composition while the player shows, its saved state kept as the nav host keeps it.
            val holder = rememberSaveableStateHolder()
            // The holder keeps the picker's saveable state under one key while the picker is out
            // of the composition.
            if (showPicker.value) holder.SaveableStateProvider("stream") {
                StreamScreen(onBack = {}, onPlay = { routes += it; showPicker.value = false }, viewModel = model)
            }
        }
        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("b1080")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("b1080").requestFocus()
        // Pressed while focused, so that focus is what must come back.
        rule.onNodeWithText("b1080").performClick()
        rule.waitUntilRunningMain { routes.isNotEmpty() }
        // Alpha, installed first, answers while the player plays: its stream is listed before Beta's.
        alpha.complete(AddonStreams("Alpha", null, listOf(link("a720", "Alpha"))))
        // Alpha's stream is now in the state, above Beta's, while the picker is absent.
        rule.waitUntilRunningMain { model.uiState.value.addonStreams.size == 2 }
        // The picker returns and restores its saved state.
        showPicker.value = true
        // b1080 has the focus again even though the list shifted.
        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("b1080") and isFocused()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun importedBadgeRulesMarkTheMatchingStreams() {
        // One imported rule set whose only filter labels streams matching "2160p" with the text
        // UHD-BADGE.
        val rules = StreamBadgeRules(listOf(StreamBadgeImport("https://badges.test/set.json", filters = listOf(StreamBadgeFilter("UHD-BADGE", "2160p")))))
        // Only one of the two streams has 2160p in its name and URL.
        val model = model(AddonStreams("Alpha", null, listOf(link("Film.2160p", "Alpha"), link("Film.720p", "Alpha"))), badges = StreamBadgeSettings(rules = rules))
        rule.setContent { StreamScreen(onBack = {}, onPlay = {}, viewModel = model) }

        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("UHD-BADGE")).fetchSemanticsNodes().isNotEmpty() }
        // Exactly one badge means the 720p stream was not marked.
        assertEquals(1, rule.onAllNodesWithText("UHD-BADGE").fetchSemanticsNodes().size)
    }

    @Test
    fun aStreamPickedWhileSourcesStillLoadIsNotFollowedByAutoPlay() {
        val lastSource = CompletableDeferred<Unit>()
        // Passing lastSource also turns on first-stream auto-play with no wait limit and keeps the
        // load open.
        val model = model(AddonStreams("Alpha", null, listOf(link("a720", "Alpha"), link("a1080", "Alpha"))), lastSource = lastSource)
        val routes = mutableListOf<String>()
        rule.setContent { StreamScreen(onBack = {}, onPlay = { routes += it }, viewModel = model) }

        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("a1080")).fetchSemanticsNodes().isNotEmpty() }
        // The pick is a1080, not the list's first stream, so an auto-play route would point
        // elsewhere.
        rule.onNodeWithText("a1080").performClick()
        rule.waitUntilRunningMain { routes.isNotEmpty() }
        // The last source answers after the pick: auto-play has nothing left to start.
        lastSource.complete(Unit)
        // Loading ends once the last source has answered.
        rule.waitUntilRunningMain { !model.uiState.value.isLoading }
        // The main clock moves on in 100 ms steps for up to three seconds, giving a pending
        // auto-play time to fire; the loop stops early at a second route.
        val deadline = System.currentTimeMillis() + 3_000
        while (routes.size < 2 && System.currentTimeMillis() < deadline) {
            rule.mainClock.advanceTimeBy(100)
            rule.waitForIdle()
            Thread.sleep(20)
        }
        // Only the manual pick was played.
        assertEquals(listOf("https://cdn.test/a1080.mkv"), routes.map { android.net.Uri.parse("http://x/$it").getQueryParameter("streamUrl") })
    }

    @Test
    fun anAddonInstalledTwiceUnderOneNameListsItsStreamsOnce() {
        // The same addon installed with two configurations: two links, one name.
        val installed = listOf("https://one.test", "https://two.test").map { Addon("torrentio", "Torrentio", "1", null, null, it, emptyList(), emptyList(), emptyList()) }
        // Each install answers as its own source under the same name, each with one stream.
        val model = model(AddonStreams("Torrentio", null, listOf(link("t1", "Torrentio"))), AddonStreams("Torrentio", null, listOf(link("t2", "Torrentio"))), installed = installed)
        rule.setContent { StreamScreen(onBack = {}, onPlay = {}, viewModel = model) }

        // t2 showing means both answers were listed.
        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("t2")).fetchSemanticsNodes().isNotEmpty() }
        // t1 appears once and is not repeated for each install.
        assertEquals(1, rule.onAllNodesWithText("t1").fetchSemanticsNodes().size)
    }

    /** A source named "All", as the chip that shows every source's streams is keyed. */
    @Test
    fun aSourceNamedAllHasAChipOfItsOwnBesideTheAllChip() {
        // The source's own name matches the label of the chip that shows every source.
        val model = model(AddonStreams("All", null, listOf(link("x720", "All"))), AddonStreams("Beta", null, listOf(link("b1080", "Beta"))))
        rule.setContent { StreamScreen(onBack = {}, onPlay = {}, viewModel = model) }

        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("b1080")).fetchSemanticsNodes().isNotEmpty() }
        // The chips come first: the "all" chip, then the source's own.
        rule.onAllNodesWithText("All")[1].performClick()
        // Beta's stream disappears, so the source's chip was picked and not the all chip.
        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("b1080")).fetchSemanticsNodes().isEmpty() }
        // x720 is listed once under its own source.
        assertEquals(1, rule.onAllNodesWithText("x720").fetchSemanticsNodes().size)
    }

    /** An episode of a series whose addon numbers its videos but gives them no season (a channel's uploads). */
    @Test
    fun anEpisodeWithoutASeasonIsNamedAboveItsStreams() {
        // A season of -1 means no season number, so the heading shows only the episode and its
        // title.
        val model = model(AddonStreams("Alpha", null, listOf(link("a720", "Alpha"))), args = mapOf("season" to -1, "episode" to 5, "episodeTitle" to "Vlog"))
        rule.setContent { StreamScreen(onBack = {}, onPlay = {}, viewModel = model) }
        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("a720")).fetchSemanticsNodes().isNotEmpty() }
        // The heading has no season part.
        rule.onNodeWithText("E5 · Vlog").assertExists()
    }

    /** A season's parts its addon does not number (listed on the details page by their titles). */
    @Test
    fun aPartOfASeasonWithoutANumberIsNamedAboveItsStreams() {
        // An episode of -1 means no number, so the heading shows the season and the part's title.
        val model = model(AddonStreams("Alpha", null, listOf(link("a720", "Alpha"))), args = mapOf("season" to 2, "episode" to -1, "episodeTitle" to "Part b"))
        rule.setContent { StreamScreen(onBack = {}, onPlay = {}, viewModel = model) }
        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("a720")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("S2 · Part b").assertExists()
    }
}
