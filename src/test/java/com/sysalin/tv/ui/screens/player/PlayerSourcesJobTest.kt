package com.sysalin.tv.ui.screens.player

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.debrid.DirectDebridStreamPreparer
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.ProxyHeaders
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.domain.repository.StreamRepository
import com.sysalin.tv.domain.repository.WatchProgressRepository
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import com.sysalin.tv.testutil.tt5Episode
import com.sysalin.tv.testutil.tt5FirstEpisodeArgs
import com.sysalin.tv.testutil.tt5Meta
import com.sysalin.tv.testutil.withIptvSeriesFirstEpisode
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import androidx.compose.ui.test.click
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import com.sysalin.tv.testutil.waitUntilRunningMain
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class PlayerSourcesJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val rule = androidx.compose.ui.test.junit4.v2.createComposeRule()

    // The app's manifest declares no host activity for tests, so one is registered before the rule starts it.
    @get:Rule
    val rules: RuleChain = com.sysalin.tv.testutil.withComponentActivity(rule)

    private fun stream(addon: String, name: String, url: String?, headers: Map<String, String>? = null, infoHash: String? = null) = Stream(
        name = name, title = null, description = null, url = url, ytId = null, infoHash = infoHash, fileIdx = null, externalUrl = null,
        behaviorHints = headers?.let { StreamBehaviorHints(notWebReady = null, bingeGroup = null, countryWhitelist = null, proxyHeaders = ProxyHeaders(it, null)) },
        addonName = addon, addonLogo = null,
    )

    @Test
    fun sourcesPanelListsTheAddonsStreamsAndPlaysThePickedOneWithItsHeaders() {
        val requests = ConcurrentHashMap<String, Map<String, String>>()
        LoopbackServer { exchange ->
            requests[exchange.requestURI.path] = exchange.requestHeaders.mapValues { it.value.first() }
            404 to ""
        }.use { server ->
            val account = TestAccount(context, server.url)
            val first = stream("Addon A", "A 1080p", "${server.url}/first.m3u8")
            val second = stream("Addon B", "B 4K", "${server.url}/second.m3u8", headers = mapOf("X-Token" to "b"))
            val torrent = stream("Addon B", "B torrent", null, infoHash = "0123456789abcdef0123456789abcdef01234567")
            val streams = object : StreamRepository {
                override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?) = flowOf(
                    NetworkResult.Loading,
                    NetworkResult.Success(listOf(AddonStreams("Addon A", null, listOf(first)), AddonStreams("Addon B", null, listOf(second, torrent)))),
                )
            }
            val args = SavedStateHandle(
                mapOf(
                    PlayerRuntimeController.ARG_STREAM_URL to first.url,
                    PlayerRuntimeController.ARG_STREAM_NAME to first.name,
                    PlayerRuntimeController.ARG_CONTENT_ID to "tt1",
                ),
            )
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = sourcesController(scope, account, server.url, args, noMeta(), streams)
            controller.initializePlayer()
            awaitOnMain { requests.containsKey("/first.m3u8") }

            controller.loadSourceStreams()
            awaitOnMain { !controller.uiState.value.isLoadingSourceStreams && controller.uiState.value.sourceStreams.isNotEmpty() }
            assertEquals(listOf(first, second, torrent), controller.uiState.value.sourceStreams)

            controller.switchToSourceStream(second)
            awaitOnMain { requests.containsKey("/second.m3u8") }
            assertEquals("b", requests["/second.m3u8"]!!["X-token"] ?: requests["/second.m3u8"]!!["X-Token"])
            assertEquals(second.url, controller.currentStreamUrl)
            assertEquals("B 4K", controller.uiState.value.currentStreamName)
            assertEquals(second.url, args.get<String>(PlayerRuntimeController.ARG_STREAM_URL))

            controller.release()
            scope.cancel()
        }
    }

    /**
     * Runs [block] against a loopback server (404 to every ask) whose first ask for [slowPath] is held until [block] calls
     * the answer it is given; that call returns once whatever the late answer set going has reached the main thread.
     */
    private fun withLateAnswer(
        slowPath: String, answer: (String) -> Pair<Int, String> = { 404 to "" },
        block: (LoopbackServer, java.util.concurrent.CountDownLatch, () -> Unit) -> Unit,
    ) {
        val slowAsked = java.util.concurrent.CountDownLatch(1)
        val slowAnswers = java.util.concurrent.CountDownLatch(1)
        LoopbackServer(java.util.concurrent.Executors.newCachedThreadPool()) { exchange ->
            if (exchange.requestURI.path == slowPath && slowAsked.count > 0L) {
                slowAsked.countDown()
                slowAnswers.await(30, java.util.concurrent.TimeUnit.SECONDS)
            }
            answer(exchange.requestURI.path)
        }.use { server ->
            block(server, slowAsked) {
                val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
                looper.idle()
                slowAnswers.countDown()
                val deadline = System.currentTimeMillis() + 30_000
                while (looper.isIdle && System.currentTimeMillis() < deadline) Thread.yield()
                looper.idle()
            }
        }
    }

    @Test
    fun aSourcePickedWhileThePickBeforeIsStillOpeningPlaysInItsPlace() {
        // The link without a container in its path is probed before its player is built; its server answers late.
        withLateAnswer("/slow") { server, slowAsked, answerLate ->
            val account = TestAccount(context, server.url)
            val slow = stream("Addon A", "A slow", "${server.url}/slow")
            val quick = stream("Addon B", "B quick", "${server.url}/quick.m3u8")
            val args = SavedStateHandle(mapOf(PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/first.m3u8", PlayerRuntimeController.ARG_CONTENT_ID to "tt1"))
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = sourcesController(scope, account, server.url, args)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.error != null }
            controller.switchToSourceStream(slow)
            awaitOnMain { slowAsked.count == 0L }
            // Another source is picked while the first one is still opening: it plays (its link fails, and its player goes quiet).
            controller.switchToSourceStream(quick)
            awaitOnMain { controller.uiState.value.currentStreamUrl == quick.url && controller.uiState.value.error != null }
            // The first one's server answers at last: whatever its pick does then reaches the main thread.
            answerLate()
            assertEquals(quick.url, controller.uiState.value.currentStreamUrl)
            assertEquals(quick.url, controller.exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString())
            controller.release()
            scope.cancel()
        }
    }

    @Test
    fun anUnplayableSourcePickedWhileThePickBeforeIsStillOpeningLeavesThatOneToOpen() {
        withLateAnswer("/slow") { server, slowAsked, answerLate ->
            val account = TestAccount(context, server.url)
            val slow = stream("Addon A", "A slow", "${server.url}/slow")
            val args = SavedStateHandle(mapOf(PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/first.m3u8", PlayerRuntimeController.ARG_CONTENT_ID to "tt1"))
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = sourcesController(scope, account, server.url, args)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.error != null }
            controller.switchToSourceStream(slow)
            awaitOnMain { slowAsked.count == 0L }
            // A source without a link (and no debrid service for its torrent) is picked meanwhile: it can't play here.
            controller.switchToSourceStream(stream("Addon B", "B none", null))
            awaitOnMain { controller.uiState.value.sourceStreamsError != null }
            answerLate()
            assertEquals(slow.url, controller.exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString())
            controller.release()
            scope.cancel()
        }
    }

    @Test
    fun anEpisodePickedWhileTheEpisodePickedBeforeIsStillOpeningPlaysInItsPlace() {
        // Episode 2's link names no container, so it is probed before its player is built; its server answers late.
        withLateAnswer("/e2") { server, slowAsked, answerLate ->
            val account = TestAccount(context, server.url)
            fun episode(number: Int) = tt5Episode(number, released = null)
            val linkOf = mapOf("tt5:1:2" to stream("Addon A", "E2", "${server.url}/e2"), "tt5:1:3" to stream("Addon A", "E3", "${server.url}/e3.m3u8"))
            val streams = object : StreamRepository {
                override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?) =
                    flowOf(NetworkResult.Success(listOf(AddonStreams("Addon A", null, listOfNotNull(linkOf[videoId])))))
            }
            val meta = tt5Meta(episode(1), episode(2), episode(3))
            val args = tt5FirstEpisodeArgs("${server.url}/e1.m3u8")
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = sourcesController(scope, account, server.url, args, meta, streams)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.nextEpisode != null && controller.uiState.value.error != null }
            controller.loadEpisodeStreams(episode(2))
            awaitOnMain { controller.uiState.value.episodeStreams.isNotEmpty() }
            controller.switchToEpisodeStream(controller.uiState.value.episodeStreams.single())
            awaitOnMain { slowAsked.count == 0L }
            // Episode 3 is picked while episode 2 is still opening: it plays (its link fails, and its player goes quiet).
            controller.loadEpisodeStreams(episode(3))
            awaitOnMain { controller.uiState.value.episodeStreams.isNotEmpty() }
            controller.switchToEpisodeStream(controller.uiState.value.episodeStreams.single())
            awaitOnMain { controller.uiState.value.currentStreamUrl == "${server.url}/e3.m3u8" && controller.uiState.value.error != null }
            // Episode 2's server answers at last: whatever its pick does then reaches the main thread.
            answerLate()
            assertEquals("tt5:1:3", controller.currentVideoId)
            assertEquals("${server.url}/e3.m3u8", controller.exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString())
            controller.release()
            scope.cancel()
        }
    }

    @Test
    fun anEpisodePickedInThePanelShowsNoTimeOfTheEpisodeLeftWhileItOpens() {
        val body = silentWav()
        // Episode 2's link names no container, so it is probed before its player is built; its server answers late.
        withLateAnswer("/e2", answer = { path -> if (path == "/e1.wav") 200 to body else 404 to "" }) { server, slowAsked, answerLate ->
            val account = TestAccount(context, server.url)
            val streams = object : StreamRepository {
                override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?) =
                    flowOf(NetworkResult.Success(listOf(AddonStreams("Addon A", null, listOf(stream("Addon A", "E2", "${server.url}/e2"))))))
            }
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = sourcesController(scope, account, server.url, tt5FirstEpisodeArgs("${server.url}/e1.wav"), tt5Meta(tt5Episode(1), tt5Episode(2)), streams)
            controller.initializePlayer()
            awaitOnMain { controller.timelineState.value.duration > 0 }
            controller.loadEpisodeStreams(tt5Episode(2))
            awaitOnMain { controller.uiState.value.episodeStreams.isNotEmpty() }
            controller.switchToEpisodeStream(controller.uiState.value.episodeStreams.single())
            awaitOnMain { slowAsked.count == 0L }
            assertEquals(PlaybackTimelineState(), controller.timelineState.value)
            answerLate()
            controller.release()
            scope.cancel()
        }
    }

    @Test
    fun anUnplayableEpisodeStreamPickedWhileTheEpisodePickedBeforeIsStillOpeningLeavesThatOneToOpen() {
        // Episode 2's link names no container, so it is probed before its player is built; its server answers late.
        withLateAnswer("/e2") { server, slowAsked, answerLate ->
            val account = TestAccount(context, server.url)
            fun episode(number: Int) = tt5Episode(number, released = null)
            // Episode 3's one stream has no link (and no debrid service for its torrent): it can't play here.
            val linkOf = mapOf("tt5:1:2" to stream("Addon A", "E2", "${server.url}/e2"), "tt5:1:3" to stream("Addon B", "E3", null))
            val streams = object : StreamRepository {
                override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?) =
                    flowOf(NetworkResult.Success(listOf(AddonStreams("Addon A", null, listOfNotNull(linkOf[videoId])))))
            }
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = sourcesController(scope, account, server.url, tt5FirstEpisodeArgs("${server.url}/e1.m3u8"), tt5Meta(episode(1), episode(2), episode(3)), streams)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.nextEpisode != null && controller.uiState.value.error != null }
            controller.loadEpisodeStreams(episode(2))
            awaitOnMain { controller.uiState.value.episodeStreams.isNotEmpty() }
            controller.switchToEpisodeStream(controller.uiState.value.episodeStreams.single())
            awaitOnMain { slowAsked.count == 0L }
            controller.loadEpisodeStreams(episode(3))
            awaitOnMain { controller.uiState.value.episodeStreams.isNotEmpty() }
            controller.switchToEpisodeStream(controller.uiState.value.episodeStreams.single())
            awaitOnMain { controller.uiState.value.episodeStreamsError != null }
            answerLate()
            awaitOnMain { controller.exoPlayer != null }
            // Episode 2 opens as picked, instead of a spinner over no player.
            assertEquals("tt5:1:2", controller.currentVideoId)
            assertEquals("${server.url}/e2", controller.exoPlayer?.currentMediaItem?.localConfiguration?.uri?.toString())
            controller.release()
            scope.cancel()
        }
    }

    @Test
    fun anEpisodesSubtitlesAnsweringOnlyOnceTheNextOneOpensStayOffIt() {
        // Episode 2's link names no container, so it is probed before its player is built; its server answers late.
        withLateAnswer("/e2") { server, slowAsked, answerLate ->
            val account = TestAccount(context, server.url)
            // The subtitle addon answers for episode 1 only while episode 2 opens.
            val firstAnswer = kotlinx.coroutines.CompletableDeferred<List<com.sysalin.tv.domain.model.Subtitle>>()
            var firstAsked = false
            val subtitles = object : com.sysalin.tv.domain.repository.SubtitleRepository {
                override suspend fun getSubtitles(type: String, videoId: String, videoHash: String?, videoSize: Long?) =
                    if (videoId != "tt5:1:1") emptyList() else firstAnswer.also { firstAsked = true }.await()
            }
            val streams = object : StreamRepository {
                override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?) =
                    flowOf(NetworkResult.Success(listOf(AddonStreams("Addon A", null, listOf(stream("Addon A", "E2", "${server.url}/e2"))))))
            }
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = sourcesController(
                scope, account, server.url, tt5FirstEpisodeArgs("${server.url}/e1.m3u8"), tt5Meta(tt5Episode(1), tt5Episode(2)), streams, subtitles,
            )
            controller.initializePlayer()
            awaitOnMain { firstAsked && controller.uiState.value.nextEpisode != null }
            controller.loadEpisodeStreams(tt5Episode(2))
            awaitOnMain { controller.uiState.value.episodeStreams.isNotEmpty() }
            controller.switchToEpisodeStream(controller.uiState.value.episodeStreams.single())
            awaitOnMain { slowAsked.count == 0L }
            firstAnswer.complete(listOf(com.sysalin.tv.domain.model.Subtitle("e1", "${server.url}/e1.srt", "en", "Subs", null)))
            answerLate()
            awaitOnMain { controller.uiState.value.currentStreamUrl == "${server.url}/e2" }
            assertEquals("tt5:1:2", controller.currentVideoId)
            assertEquals(emptyList<String>(), controller.uiState.value.addonSubtitles.map { it.url })
            controller.release()
            scope.cancel()
        }
    }

    /** The player's view model as Hilt builds it, from [provided] collaborators (the others are never reached). */
    private fun playerViewModel(store: androidx.lifecycle.ViewModelStore, provided: List<Any>): PlayerViewModel {
        val factory = object : androidx.lifecycle.ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
                val constructor = PlayerViewModel::class.java.constructors.single()
                val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
                val values = constructor.parameterTypes.map { type ->
                    provided.firstOrNull { type.isInstance(it) } ?: if (type.isInterface) {
                        java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("unused: ${m.name}") }
                    } else {
                        unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type)
                    }
                }
                return constructor.newInstance(*values.toTypedArray()) as T
            }
        }
        return androidx.lifecycle.ViewModelProvider(store, factory)[PlayerViewModel::class.java]
    }

    private fun noProgress() = object : WatchProgressRepository by unusedPlayerCollaborator() {
        override val allProgress = flowOf(emptyList<WatchProgress>())
        override fun getAllEpisodeProgress(contentId: String) = flowOf(emptyMap<Pair<Int, Int>, WatchProgress>())
        override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) = Unit
    }

    private fun noMeta() = object : MetaRepository by unusedPlayerCollaborator() {
        override fun getMetaFromAllAddons(type: String, id: String, sourceAddonBaseUrl: String?) = flowOf(NetworkResult.Error("none"))
    }

    private val noSubtitles = object : com.sysalin.tv.domain.repository.SubtitleRepository {
        override suspend fun getSubtitles(type: String, videoId: String, videoHash: String?, videoSize: Long?) =
            emptyList<com.sysalin.tv.domain.model.Subtitle>()
    }

    /** [playerViewModel] from the stores and services of [account] and the loopback server at [url], with [extra] ones. */
    private fun playerViewModelFor(
        store: androidx.lifecycle.ViewModelStore, account: TestAccount, url: String, args: SavedStateHandle, vararg extra: Any,
    ) = playerViewModel(
        store,
        listOf(context, args) + extra + listOf(noProgress(),
            PlayerSettingsDataStore(account.factory, account.profileManager, context),
            DeviceLocalPlayerPreferences(context), loopbackSkipIntroRepository(account, url),
            com.sysalin.tv.data.local.StreamBadgeSettingsDataStore(account.factory, account.profileManager),
            DirectDebridStreamPreparer(DebridSettingsDataStore(account.factory, account.profileManager), unusedPlayerCollaborator()),
            testPartyRepository(context, account, url),
            com.sysalin.tv.core.torrent.TorrentService(context, unusedPlayerCollaborator()),
        ),
    )

    /** The player screen playing [first] of two streams of one addon, both listed in its sources panel. */
    private fun playerOnTheFirstOf(store: androidx.lifecycle.ViewModelStore, account: TestAccount, url: String, first: Stream, second: Stream): PlayerViewModel {
        val streams = object : StreamRepository {
            override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?) =
                flowOf(NetworkResult.Success(listOf(AddonStreams(first.addonName, null, listOf(first, second)))))
        }
        val args = SavedStateHandle(
            mapOf(
                PlayerRuntimeController.ARG_STREAM_URL to first.url,
                PlayerRuntimeController.ARG_STREAM_NAME to first.name,
                PlayerRuntimeController.ARG_CONTENT_ID to "tt1",
            ),
        )
        val viewModel = playerViewModelFor(store, account, url, args, noMeta(), noSubtitles, streams)
        rule.setContent { PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel) }
        return viewModel
    }

    /** The controller as the player route builds it, its streams and meta from [streams] and [meta]. */
    private fun sourcesController(
        scope: CoroutineScope, account: TestAccount, url: String, args: SavedStateHandle,
        meta: MetaRepository = noMeta(), streams: StreamRepository = unusedPlayerCollaborator(),
        subtitles: com.sysalin.tv.domain.repository.SubtitleRepository? = null,
    ) = PlayerRuntimeController(
        context, scope, noProgress(), PlayerSettingsDataStore(account.factory, account.profileManager, context), args, meta,
        loopbackSkipIntroRepository(account, url), DeviceLocalPlayerPreferences(context), streams, unusedPlayerCollaborator(),
        DirectDebridStreamPreparer(DebridSettingsDataStore(account.factory, account.profileManager), unusedPlayerCollaborator()),
        unusedPlayerCollaborator(), testPartyRepository(context, account, url), unusedPlayerCollaborator(),
        unusedPlayerCollaborator(), subtitleRepository = subtitles,
    )

    @Test
    fun aSourcePickedInThePanelClosesItOnceItPlaysThoughItSharesTheStreamsName() {
        val requests = ConcurrentHashMap<String, Map<String, String>>()
        LoopbackServer { exchange ->
            requests[exchange.requestURI.path] = exchange.requestHeaders.mapValues { it.value.first() }
            404 to ""
        }.use { server ->
            val account = TestAccount(context, server.url)
            // Two mirrors of one addon, under one name.
            val first = stream("Addon A", "A 1080p", "${server.url}/first.m3u8")
            val mirror = stream("Addon A", "A 1080p", "${server.url}/mirror.m3u8")
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = playerOnTheFirstOf(store, account, server.url, first, mirror)
            rule.waitUntilRunningMain { requests.containsKey("/first.m3u8") }

            // The player's threads run while these steps wait: each waits for its own outcome, not for the screen to go idle.
            rule.runOnUiThread { viewModel.onEvent(PlayerEvent.OnShowSourcesPanel) }
            rule.waitUntilRunningMain { viewModel.uiState.value.sourceStreams.size == 2 }
            rule.runOnUiThread { viewModel.switchToSourceStream(mirror) }
            rule.waitUntilRunningMain { requests.containsKey("/mirror.m3u8") }
            rule.waitUntilRunningMain { !viewModel.uiState.value.showSourcesPanel }
            assertFalse(viewModel.uiState.value.showSourcesPanel)
            rule.runOnUiThread { store.clear() }
        }
    }

    @Test
    fun aStreamNamedOnTwoLinesReadsWholeInTheControlsAndTheSourcesPanel() {
        LoopbackServer { 404 to "" }.use { server ->
            val account = TestAccount(context, server.url)
            // Stremio addons name a stream on two lines: the addon, then the quality.
            val first = stream("Torrentio", "Torrentio\n1080p", "${server.url}/first.m3u8")
            val second = stream("Torrentio", "Torrentio\n4k", "${server.url}/second.m3u8")
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = playerOnTheFirstOf(store, account, server.url, first, second)
            // Each one-line text shows its name whole: the stream playing under the title, each stream of the panel.
            fun shownWhole(text: String) = rule.onAllNodes(androidx.compose.ui.test.hasText(text), useUnmergedTree = true)
                .fetchSemanticsNodes().isNotEmpty()
            rule.waitUntilRunningMain { shownWhole("Torrentio 1080p") }
            rule.runOnUiThread { viewModel.onEvent(PlayerEvent.OnShowSourcesPanel) }
            rule.waitUntilRunningMain { viewModel.uiState.value.sourceStreams.size == 2 }
            rule.waitUntilRunningMain { shownWhole("Torrentio 4k") }
            rule.runOnUiThread { store.clear() }
        }
    }

    /** The sources panel opened while the first stream still opens (its server answers late): it stays open once that one starts. */
    @Test
    fun theSourcesPanelOpenedWhileTheFirstStreamStillOpensStaysOpen() {
        // The link without a container in its path is probed before its player is built.
        withLateAnswer("/first") { server, slowAsked, answerLate ->
            val account = TestAccount(context, server.url)
            val first = stream("Addon A", "A 1080p", "${server.url}/first")
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = playerOnTheFirstOf(store, account, server.url, first, stream("Addon A", "A 4K", "${server.url}/second.m3u8"))
            awaitOnMain { slowAsked.count == 0L }
            rule.runOnUiThread { viewModel.onEvent(PlayerEvent.OnShowSourcesPanel) }
            rule.waitUntilRunningMain { viewModel.uiState.value.sourceStreams.size == 2 }

            answerLate()
            rule.waitUntilRunningMain { viewModel.uiState.value.currentStreamUrl == first.url }
            rule.runOnIdle { assertTrue(viewModel.uiState.value.showSourcesPanel) }
            rule.runOnUiThread { store.clear() }
        }
    }

    @Test
    fun theFailedSourcePickedAgainInThePanelPlaysAndClosesIt() {
        // The server refuses the stream once, then serves it (an IPTV title's one source is its one link).
        val refused = java.util.concurrent.atomic.AtomicBoolean(false)
        val body = silentWav()
        LoopbackServer { exchange ->
            when {
                exchange.requestURI.path != "/film.wav" -> 404 to ""
                refused.compareAndSet(false, true) -> 404 to ""
                else -> 200 to body
            }
        }.use { server ->
            val account = TestAccount(context, server.url)
            val only = stream("IPTV", "IPTV", "${server.url}/film.wav")
            val streams = object : StreamRepository {
                override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?) =
                    flowOf(NetworkResult.Success(listOf(AddonStreams("IPTV", null, listOf(only)))))
            }
            val args = SavedStateHandle(
                mapOf(PlayerRuntimeController.ARG_STREAM_URL to only.url, PlayerRuntimeController.ARG_CONTENT_ID to "tt1"),
            )
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = playerViewModelFor(store, account, server.url, args, noMeta(), noSubtitles, streams)
            rule.setContent { PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel) }
            // The player's clock is Robolectric's: it is moved along as the player's state is waited for.
            awaitOnMain { viewModel.uiState.value.error != null }
            assertTrue(viewModel.uiState.value.error != null)

            rule.runOnUiThread { viewModel.onEvent(PlayerEvent.OnShowSourcesPanel) }
            rule.waitUntilRunningMain { viewModel.uiState.value.sourceStreams.isNotEmpty() }
            rule.runOnUiThread { viewModel.switchToSourceStream(only) }
            awaitOnMain { viewModel.uiState.value.isPlaying }
            assertTrue(viewModel.uiState.value.isPlaying)
            // The panel goes, as for any other source once it plays (it stayed open over the video).
            rule.waitUntilRunningMain { !viewModel.uiState.value.showSourcesPanel }
            assertEquals(null, viewModel.uiState.value.error)
            assertFalse(viewModel.uiState.value.showSourcesPanel)
            rule.runOnUiThread { store.clear() }
        }
    }

    // A 60 s (or [seconds]), 8 kHz, 8-bit mono WAV whose header bytes are all below 0x80, so it survives the
    // loopback server's text body. Robolectric's audio output takes what is loaded at once: a 60 s film may reach its end
    // as soon as it is loaded, a longer one not before the player's 45 s buffer.
    private fun silentWav(seconds: Int = 60): String {
        val dataSize = seconds * 8_000
        fun le(value: Int, bytes: Int) = (0 until bytes).map { ((value shr (8 * it)) and 0xFF).toChar() }.joinToString("")
        return "RIFF" + le(36 + dataSize, 4) + "WAVE" + "fmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(8_000, 4) +
            le(8_000, 4) + le(1, 2) + le(8, 2) + "data" + le(dataSize, 4) + "\u0000".repeat(dataSize)
    }

    @Test
    fun anEpisodePickedInTheEpisodesPanelPlaysHereWithItsOwnIdentity() {
        val requests = ConcurrentHashMap<String, Map<String, String>>()
        LoopbackServer { exchange ->
            requests[exchange.requestURI.path] = exchange.requestHeaders.mapValues { it.value.first() }
            404 to ""
        }.use { server ->
            val account = TestAccount(context, server.url)
            val secondStream = stream("Addon A", "E2 1080p", "${server.url}/e2.m3u8")
            val streams = object : StreamRepository {
                override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?) =
                    flowOf(NetworkResult.Success(listOf(AddonStreams("Addon A", null, if (videoId == "tt5:1:2") listOf(secondStream) else emptyList()))))
            }
            val meta = tt5Meta(tt5Episode(1), tt5Episode(2), tt5Episode(3))
            val args = tt5FirstEpisodeArgs("${server.url}/e1.m3u8")
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            val controller = sourcesController(scope, account, server.url, args, meta, streams)
            controller.initializePlayer()
            awaitOnMain { controller.uiState.value.nextEpisode != null }
            assertEquals(listOf("tt5:1:1", "tt5:1:2", "tt5:1:3"), controller.uiState.value.episodes.map { it.id })

            controller.loadEpisodeStreams(tt5Episode(2))
            awaitOnMain { controller.uiState.value.episodeStreams.isNotEmpty() }
            controller.switchToEpisodeStream(secondStream)
            awaitOnMain { requests.containsKey("/e2.m3u8") && controller.uiState.value.nextEpisode?.episode == 3 }

            assertEquals("tt5:1:2", controller.currentVideoId)
            assertEquals(2, controller.currentEpisode)
            assertEquals("tt5:1:2", args.get<String>(PlayerRuntimeController.ARG_VIDEO_ID))
            assertEquals(3, controller.uiState.value.nextEpisode?.episode)
            assertEquals(null, controller.uiState.value.episodeStreamsVideo)

            controller.release()
            scope.cancel()
        }
    }

    @Test
    fun theSeasonPickedInTheEpisodesPanelIsStillShownBackFromAnEpisodesStreams() {
        // An IPTV series (two seasons) played from its details page: its first episode.
        withIptvSeriesFirstEpisode(context) { xtream, _, args ->
            LoopbackServer { 404 to "" }.use { server ->
                val account = TestAccount(context, server.url)
                val store = androidx.lifecycle.ViewModelStore()
                val viewModel = playerViewModelFor(store, account, server.url, args, xtream)
                var back: androidx.activity.OnBackPressedDispatcher? = null
                var leftPlayer = false
                rule.setContent {
                    back = androidx.activity.compose.LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
                    PlayerScreen(onBack = { leftPlayer = true }, onPlayNext = {}, viewModel = viewModel)
                }
                awaitOnMain { viewModel.uiState.value.episodes.size == 3 }

                rule.runOnIdle { viewModel.onEvent(PlayerEvent.OnShowEpisodesPanel) }
                rule.onNodeWithText("Season 2").performClick()
                rule.onNodeWithText("S2 E1", substring = true).performClick()
                rule.waitUntilRunningMain { viewModel.uiState.value.episodeStreams.isNotEmpty() }
                rule.onNodeWithText("Back").assertExists()
                // Back from its streams (the remote's Back): the episodes of the season picked, not of the one playing.
                rule.runOnUiThread { back!!.onBackPressed() }
                rule.waitForIdle()
                assertEquals(null, viewModel.uiState.value.episodeStreamsVideo)
                rule.onNodeWithText("S2 E1", substring = true).assertExists()
                rule.onNodeWithText("S1 E1", substring = true).assertDoesNotExist()
                // Back again closes the panel over the episode still playing.
                rule.runOnUiThread { back!!.onBackPressed() }
                rule.waitForIdle()
                assertFalse(viewModel.uiState.value.showEpisodesPanel)
                assertFalse(leftPlayer)
                rule.runOnIdle { store.clear() }
            }
        }
    }

    /** Back from a later episode's streams in the episodes panel: focus is on that episode again, not the one playing. */
    @Test
    fun backFromAnEpisodesStreamsFocusesThatEpisodeAgain() {
        LoopbackServer { 404 to "" }.use { server ->
            val account = TestAccount(context, server.url)
            val store = androidx.lifecycle.ViewModelStore()
            val streams = object : StreamRepository {
                override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?) =
                    flowOf(NetworkResult.Success(emptyList<AddonStreams>()))
            }
            val meta = tt5Meta(tt5Episode(1), tt5Episode(2), tt5Episode(3))
            val viewModel = playerViewModelFor(store, account, server.url, tt5FirstEpisodeArgs("${server.url}/e1.m3u8"), meta, streams)
            var back: androidx.activity.OnBackPressedDispatcher? = null
            rule.setContent {
                back = androidx.activity.compose.LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
                PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel)
            }
            awaitOnMain { viewModel.uiState.value.episodes.size == 3 }

            rule.runOnIdle { viewModel.onEvent(PlayerEvent.OnShowEpisodesPanel) }
            rule.onNodeWithText("S1 E3", substring = true).performClick()
            rule.waitUntilRunningMain { viewModel.uiState.value.episodeStreamsVideo != null }
            rule.onNodeWithText("Back").assertExists()
            rule.runOnUiThread { back!!.onBackPressed() }
            val opened = rule.onNodeWithText("S1 E3", substring = true)
            rule.waitUntil(10_000) { runCatching { opened.assertIsFocused() }.isSuccess }
            opened.assertIsFocused()
            rule.runOnIdle { store.clear() }
        }
    }

    @Test
    fun anEpisodeTheAddonListsTwiceShowsOnceInTheEpisodesPanelAndIsNotItsOwnNextEpisode() {
        LoopbackServer { 404 to "" }.use { server ->
            val account = TestAccount(context, server.url)
            val store = androidx.lifecycle.ViewModelStore()
            val meta = tt5Meta(tt5Episode(1), tt5Episode(1), tt5Episode(2))
            val viewModel = playerViewModelFor(store, account, server.url, tt5FirstEpisodeArgs("${server.url}/e1.m3u8"), meta)
            rule.setContent { PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel) }
            awaitOnMain { viewModel.uiState.value.nextEpisode != null }
            assertEquals("tt5:1:2", viewModel.uiState.value.nextEpisode?.videoId)

            rule.runOnIdle { viewModel.onEvent(PlayerEvent.OnShowEpisodesPanel) }
            rule.onAllNodes(androidx.compose.ui.test.hasText("S1 E1", substring = true)).assertCountEquals(1)
            rule.onNodeWithText("S1 E2", substring = true).assertExists()
            rule.runOnIdle { store.clear() }
        }
    }

    /** The player on the loopback server's silent film "tt1" (the film.wav [silentWav] the test serves), with [extra] services. */
    private fun filmPlayerViewModel(store: androidx.lifecycle.ViewModelStore, url: String, vararg extra: Any): PlayerViewModel {
        val args = SavedStateHandle(
            mapOf(PlayerRuntimeController.ARG_STREAM_URL to "$url/film.wav", PlayerRuntimeController.ARG_CONTENT_ID to "tt1"),
        )
        return playerViewModelFor(store, TestAccount(context, url), url, args, *extra, noMeta(), noSubtitles)
    }

    /** The player screen's view model for the first of show tt5's two episodes, its stream on the loopback server at [url]. */
    private fun showPlayerViewModel(store: androidx.lifecycle.ViewModelStore, url: String) = playerViewModelFor(
        store, TestAccount(context, url), url, tt5FirstEpisodeArgs("$url/show.wav"), tt5Meta(tt5Episode(1), tt5Episode(2)), noSubtitles,
    )

    /** The player screen's view model for a title without saved progress, its stream on the loopback server at [url]. */
    private fun untitledPlayerViewModel(
        store: androidx.lifecycle.ViewModelStore,
        url: String,
        account: TestAccount = TestAccount(context, url),
    ): PlayerViewModel {
        val args = SavedStateHandle(mapOf(PlayerRuntimeController.ARG_STREAM_URL to "$url/paused.m3u8"))
        return playerViewModelFor(store, account, url, args)
    }

    @Test
    fun theVideoKeepsTheDisplayAwakeAndTheRemotesPauseAndPlayKeysActOnlyWhenTheyChangeSomething() {
        // The stream's answer is held, so the player stays opening (a failed one stands paused, its Play opening it again).
        val held = java.util.concurrent.CountDownLatch(1)
        LoopbackServer(java.util.concurrent.Executors.newCachedThreadPool()) {
            held.await(30, java.util.concurrent.TimeUnit.SECONDS)
            404 to ""
        }.use { server ->
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = untitledPlayerViewModel(store, server.url)
            rule.setContent { PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel) }
            rule.waitUntilRunningMain { viewModel.exoPlayer != null }
            // The video keeps the display awake while the player shows (no screen-off or screensaver mid-film).
            assertTrue(rule.runOnIdle { viewModel.controller.exoPlayerView!!.keepScreenOn })
            // The keys go where the focus is: the seek bar of the controls shown at the start.
            rule.waitUntil(30_000) { runCatching { rule.onNodeWithTag(PLAYER_SEEK_BAR_TAG).assertIsFocused() }.isSuccess }
            fun press(key: androidx.compose.ui.input.key.Key) {
                rule.onRoot().performKeyInput { pressKey(key) }
                rule.waitForIdle()
            }
            // Pause pauses, and a second press leaves it paused (it does not toggle back).
            press(androidx.compose.ui.input.key.Key.MediaPause)
            assertFalse(viewModel.controller.hasActivePlayIntent())
            press(androidx.compose.ui.input.key.Key.MediaPause)
            assertFalse(viewModel.controller.hasActivePlayIntent())
            press(androidx.compose.ui.input.key.Key.MediaPlay)
            assertTrue(viewModel.controller.hasActivePlayIntent())
            val before = rule.runOnIdle { viewModel.exoPlayer!!.currentPosition }
            press(androidx.compose.ui.input.key.Key.MediaFastForward)
            assertEquals(before + PlayerScrubRates.STEP_SHORT_MS, rule.runOnIdle { viewModel.exoPlayer!!.currentPosition })
            rule.runOnIdle { store.clear() }
            held.countDown()
        }
    }

    @Test
    fun aTapOverThePauseOverlayTakesItAwayAndShowsTheControls() {
        LoopbackServer { 404 to "" }.use { server ->
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = untitledPlayerViewModel(store, server.url)
            rule.setContent { PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel) }
            rule.waitForIdle()
            // Paused a while: the overlay with the title has taken the controls' place.
            rule.runOnIdle { viewModel.controller._uiState.update { it.copy(showPauseOverlay = true, showControls = false) } }

            rule.onNodeWithTag(PLAYER_VIDEO_TAG).performTouchInput { click(center) }
            rule.waitUntilRunningMain { viewModel.uiState.value.showControls }
            assertFalse(viewModel.uiState.value.showPauseOverlay)
            rule.runOnIdle { store.clear() }
        }
    }

    @Test
    fun thePlayPauseKeyUnderTheNextEpisodePromptLeavesTheEpisodeEnded() {
        val body = silentWav()
        LoopbackServer { 200 to body }.use { server ->
            val account = TestAccount(context, server.url)
            val store = androidx.lifecycle.ViewModelStore()
            val meta = tt5Meta(tt5Episode(1), tt5Episode(2))
            val viewModel = playerViewModelFor(store, account, server.url, tt5FirstEpisodeArgs("${server.url}/e1.wav"), meta, noSubtitles)
            rule.setContent { PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel) }
            awaitOnMain { viewModel.uiState.value.isPlaying && viewModel.uiState.value.nextEpisode != null }
            rule.runOnIdle { viewModel.onEvent(PlayerEvent.OnSeekBy(viewModel.controller.currentPlaybackDurationMs())) }
            awaitOnMain { viewModel.uiState.value.playbackEnded && viewModel.uiState.value.showNextEpisodeCard }

            // The prompt holds the end of the episode: the remote's Play/Pause does not start it again under it.
            rule.onRoot().performKeyInput { pressKey(androidx.compose.ui.input.key.Key.MediaPlayPause) }
            rule.waitForIdle()
            assertTrue(viewModel.uiState.value.playbackEnded)
            assertTrue(viewModel.uiState.value.showNextEpisodeCard)
            rule.runOnIdle { store.clear() }
        }
    }

    @Test
    fun theRemotesPlayKeyOnAFilmPlayedToItsEndPlaysItAgain() {
        val body = silentWav(seconds = 600)
        LoopbackServer { 200 to body }.use { server ->
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = filmPlayerViewModel(store, server.url)
            rule.setContent { PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel) }
            awaitOnMain { viewModel.uiState.value.isPlaying }
            rule.runOnIdle { viewModel.onEvent(PlayerEvent.OnSeekBy(viewModel.controller.currentPlaybackDurationMs())) }
            awaitOnMain { viewModel.uiState.value.playbackEnded }

            // The film has ended: the remote's Play plays it again.
            rule.onRoot().performKeyInput { pressKey(androidx.compose.ui.input.key.Key.MediaPlay) }
            awaitOnMain { viewModel.uiState.value.isPlaying }
            assertTrue(viewModel.uiState.value.isPlaying)
            rule.runOnIdle { store.clear() }
        }
    }

    /**
     * Paused, then the audio panel opened: the pause overlay's time comes while the panel is open (it is not shown
     * under it). OK on the panel's track still picks there rather than playing on, and Back closes the panel.
     */
    @Test
    fun thePauseOverlaysTimeComingUnderAnOpenPanelLeavesTheKeysToThePanel() {
        val body = silentWav(seconds = 600)
        LoopbackServer { 200 to body }.use { server ->
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = filmPlayerViewModel(store, server.url)
            var back: androidx.activity.OnBackPressedDispatcher? = null
            var leftPlayer = false
            rule.setContent {
                back = androidx.activity.compose.LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
                PlayerScreen(onBack = { leftPlayer = true }, onPlayNext = {}, viewModel = viewModel)
            }
            awaitOnMain { viewModel.uiState.value.isPlaying && viewModel.uiState.value.audioTracks.isNotEmpty() }
            rule.onRoot().performKeyInput { pressKey(androidx.compose.ui.input.key.Key.MediaPause) }
            rule.runOnIdle { viewModel.onEvent(PlayerEvent.OnShowAudioOverlay) }
            awaitOnMain { viewModel.uiState.value.showPauseOverlay }
            assertTrue(viewModel.uiState.value.showAudioOverlay)

            // OK goes to the track focused in the panel: the film stays paused.
            rule.onRoot().performKeyInput { pressKey(androidx.compose.ui.input.key.Key.DirectionCenter) }
            rule.waitForIdle()
            assertFalse(viewModel.controller.hasActivePlayIntent())
            rule.runOnUiThread { back!!.onBackPressed() }
            rule.waitForIdle()
            assertFalse(viewModel.uiState.value.showAudioOverlay)
            assertFalse(leftPlayer)
            rule.runOnIdle { store.clear() }
        }
    }

    /**
     * A film playing on the composed screen (its server has no other link), paused with the remote: [steps] get its
     * view model, the server's address and Back (pressed, then idle), which tells whether the player was left.
     */
    private fun onAFilmPausedWithTheRemote(steps: (PlayerViewModel, String, back: () -> Boolean) -> Unit) {
        val body = silentWav(seconds = 600)
        LoopbackServer { exchange -> if (exchange.requestURI.path == "/film.wav") 200 to body else 404 to "" }.use { server ->
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = filmPlayerViewModel(store, server.url)
            var back: androidx.activity.OnBackPressedDispatcher? = null
            var leftPlayer = false
            rule.setContent {
                back = androidx.activity.compose.LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
                PlayerScreen(onBack = { leftPlayer = true }, onPlayNext = {}, viewModel = viewModel)
            }
            awaitOnMain { viewModel.uiState.value.isPlaying }
            rule.onRoot().performKeyInput { pressKey(androidx.compose.ui.input.key.Key.MediaPause) }
            awaitOnMain { !viewModel.uiState.value.isPlaying }
            steps(viewModel, server.url) {
                rule.runOnUiThread { back!!.onBackPressed() }
                rule.waitForIdle()
                leftPlayer
            }
            rule.runOnIdle { store.clear() }
        }
    }

    /** Paused with the remote while the controls show: Back takes the controls away first, as it does while playing. */
    @Test
    fun backOnAFilmPausedUnderItsControlsHidesThemBeforeLeaving() = onAFilmPausedWithTheRemote { viewModel, _, back ->
        assertTrue(viewModel.uiState.value.showControls)
        assertFalse(back())
        assertFalse(viewModel.uiState.value.showControls)
    }

    /** Paused, then another source picked that fails to open: Back leaves at once, as over any stream that failed. */
    @Test
    fun backOverASourcePickedAfterAPauseThatFailedToOpenLeavesThePlayer() = onAFilmPausedWithTheRemote { viewModel, url, back ->
        rule.runOnUiThread { viewModel.switchToSourceStream(stream("Addon B", "B", "$url/missing.wav")) }
        awaitOnMain { viewModel.uiState.value.error != null }
        assertTrue(back())
    }

    /** Paused, then another source picked within the pause overlay's 5 s: the overlay of that pause doesn't come over the one picked. */
    @Test
    fun thePauseOverlayOfTheSourceLeftDoesNotComeOverTheOnePickedAfterThePause() = onAFilmPausedWithTheRemote { viewModel, url, _ ->
        rule.runOnUiThread { viewModel.switchToSourceStream(stream("Addon B", "B", "$url/missing.wav")) }
        awaitOnMain { viewModel.uiState.value.error != null }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        assertFalse(viewModel.uiState.value.showPauseOverlay)
    }

    /** Playing, the controls stay a while after each key: they did not go 5 s after the film started under a key pressed since. */
    @Test
    fun theControlsStayAWhileAfterEachKeyOnceTheFilmPlays() {
        val body = silentWav()
        LoopbackServer { 200 to body }.use { server ->
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = filmPlayerViewModel(store, server.url)
            rule.setContent { PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel) }
            awaitOnMain { viewModel.uiState.value.isPlaying }
            val started = android.os.SystemClock.uptimeMillis()
            awaitOnMain { android.os.SystemClock.uptimeMillis() - started >= 3_000 }
            rule.onRoot().performKeyInput { pressKey(androidx.compose.ui.input.key.Key.DirectionUp) }
            awaitOnMain { android.os.SystemClock.uptimeMillis() - started >= 6_000 }
            assertTrue(viewModel.uiState.value.showControls)
            rule.runOnIdle { store.clear() }
        }
    }

    /** The party ends (its host ended it) while a member watches: the player tells them so, as the party screen would. */
    @Test
    fun aPartyEndedWhileWatchingIsToldInThePlayer() {
        LoopbackServer { exchange ->
            val path = exchange.requestURI.path
            when {
                path == "/auth/v1/token" -> 200 to TestAccount.SESSION_JSON
                path.endsWith("/watch_party_enabled") -> 200 to "true"
                path.endsWith("/watch_party_clock") -> 200 to "1000"
                path.endsWith("/watch_party_join") -> 200 to """{"party":{"id":"p-1","code":"ABC234",
                    "host_member_id":"m-host","media":{"meta_type":"movie","meta_id":"tt1","content_type":"movie","title":"Film"}},
                    "members":[{"id":"m-host","display_name":"Host"},{"id":"m-guest","display_name":"Guest"}],
                    "member_id":"m-guest","server_time_ms":1000}"""
                else -> 404 to ""
            }
        }.use { server ->
            val account = TestAccount(context, server.url)
            runBlocking {
                account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
                withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
            }
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = untitledPlayerViewModel(store, server.url, account)
            rule.setContent { PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel) }
            rule.waitForIdle()
            assertNull(runBlocking { viewModel.party.join("ABC234") })

            // The room's "ended" broadcast (realtime, which the loopback backend does not carry) arrives.
            runBlocking { viewModel.party.onMessage("ended", JsonObject(emptyMap())) }
            rule.waitUntilRunningMain { ShadowToast.getTextOfLatestToast() == context.getString(R.string.party_ended) }
            assertNull(viewModel.party.state.value.party)
            rule.runOnIdle { store.clear() }
        }
    }

    /**
     * The end prompt's "next" pressed twice, the second press before the next episode's stream picker has come in over
     * the player (the screen left still shows under it and takes the key): the picker opens once, not a second one over it.
     */
    @Test
    fun theEndPromptsNextPressedTwiceOpensTheNextEpisodeOnce() {
        val body = silentWav()
        LoopbackServer { 200 to body }.use { server ->
            val account = TestAccount(context, server.url)
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = playerViewModelFor(
                store, account, server.url, tt5FirstEpisodeArgs("${server.url}/show.wav"), tt5Meta(tt5Episode(1), tt5Episode(2)), noSubtitles,
            )
            val opened = mutableListOf<String>()
            rule.setContent { PlayerScreen(onBack = {}, onPlayNext = { opened += it }, viewModel = viewModel) }
            awaitOnMain { viewModel.uiState.value.nextEpisode != null && viewModel.controller.currentPlaybackDurationMs() > 0 }
            rule.runOnUiThread { viewModel.onEvent(PlayerEvent.OnSeekBy(59_700L - viewModel.exoPlayer!!.currentPosition)) }
            rule.waitUntilRunningMain { viewModel.uiState.value.showNextEpisodeCard }

            val next = rule.onNodeWithText(context.getString(R.string.player_next_episode_prompt_yes))
            next.performClick()
            next.performClick()
            rule.runOnIdle { assertEquals(listOf(viewModel.nextEpisodeStreamRoute()), opened) }
            rule.runOnIdle { store.clear() }
        }
    }

    /** A series whose addon gives its videos no season (a channel's uploads): the end prompt names the next one as the episodes panel does. */
    @Test
    fun theEndPromptNamesTheNextVideoWithoutASeasonByItsNumberNotAsASpecial() {
        val body = silentWav()
        LoopbackServer { 200 to body }.use { server ->
            val uploads = (1..2).map { com.sysalin.tv.domain.model.Video("tt5:$it", "Upload $it", null, null, season = null, episode = it, overview = null) }
            val args = SavedStateHandle(
                mapOf(
                    PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/show.wav", PlayerRuntimeController.ARG_CONTENT_ID to "tt5",
                    PlayerRuntimeController.ARG_CONTENT_TYPE to "series", PlayerRuntimeController.ARG_VIDEO_ID to "tt5:1",
                    PlayerRuntimeController.ARG_EPISODE to "1",
                ),
            )
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = playerViewModelFor(store, TestAccount(context, server.url), server.url, args, tt5Meta(*uploads.toTypedArray()), noSubtitles)
            rule.setContent { PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel) }
            awaitOnMain { viewModel.uiState.value.nextEpisode != null && viewModel.controller.currentPlaybackDurationMs() > 0 }
            rule.runOnUiThread { viewModel.onEvent(PlayerEvent.OnSeekBy(59_700L - viewModel.exoPlayer!!.currentPosition)) }
            rule.waitUntilRunningMain { viewModel.uiState.value.showNextEpisodeCard }
            // It read "S0 E2", the name of the second special.
            rule.onNodeWithText("E2 - Upload 2").assertExists()
            rule.runOnIdle { store.clear() }
        }
    }

    /**
     * Waits until the episode plays in its intro, its skip button up. Robolectric's AudioTrack takes audio at once: on a
     * loaded machine the silent file can run on past the intro (to its end prompt) before it is seen playing; it is put
     * back at its start then. With [and], until that holds as well.
     */
    private fun awaitPlayingInTheIntro(viewModel: PlayerViewModel, and: () -> Boolean = { true }) = awaitOnMain {
        val position = viewModel.exoPlayer?.currentPosition ?: 0L
        if (position >= 50_000L) viewModel.onEvent(PlayerEvent.OnSeekBy(-position))
        viewModel.uiState.value.activeSkipInterval != null && viewModel.uiState.value.isPlaying && position < 50_000L && and()
    }

    /** An episode with a 55 s intro playing in it, Back pressed to hide the controls: [steps] run once its skip button has the focus. */
    private fun onTheSkipIntroButtonWithTheControlsHidden(steps: (PlayerViewModel) -> Unit) {
        val body = silentWav()
        LoopbackServer { exchange ->
            when {
                exchange.requestURI.path == "/show.wav" -> 200 to body
                exchange.requestURI.path.startsWith("/introdb/segments") -> 200 to """{"intro":{"start_sec":0.0,"end_sec":55.0}}"""
                else -> 404 to ""
            }
        }.use { server ->
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = showPlayerViewModel(store, server.url)
            var back: androidx.activity.OnBackPressedDispatcher? = null
            rule.setContent {
                back = androidx.activity.compose.LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
                PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel)
            }
            awaitPlayingInTheIntro(viewModel)
            rule.runOnUiThread { back!!.onBackPressed() }
            val skip = rule.onNodeWithText(context.getString(R.string.player_skip_intro))
            // A Back the screen took before it was drawn playing leaves the controls to their timer, time in which
            // the file could run on past the intro as well.
            awaitPlayingInTheIntro(viewModel) { runCatching { skip.assertIsFocused() }.isSuccess }
            steps(viewModel)
            rule.runOnIdle { store.clear() }
        }
    }

    /**
     * An episode's intro plays with the controls hidden (Back hid them): focus is on its skip button, and the remote's
     * Down still brings the controls up (the button was a place the D-pad could not leave: no controls, no seek, for
     * as long as the intro lasted).
     */
    @Test
    fun overTheSkipIntroButtonDownBringsTheControlsBack() {
        onTheSkipIntroButtonWithTheControlsHidden { viewModel ->
            assertFalse(viewModel.uiState.value.showControls)

            rule.onRoot().performKeyInput { pressKey(androidx.compose.ui.input.key.Key.DirectionDown) }
            rule.waitUntil(30_000) { runCatching { rule.onNodeWithTag(PLAYER_SEEK_BAR_TAG).assertIsFocused() }.isSuccess }
            assertTrue(viewModel.uiState.value.showControls)
        }
    }

    /**
     * An episode's intro with the controls hidden, focus on its skip button: OK held a moment on it (the remote repeats
     * the key while it is down) still skips the intro when let go, and brings no controls up over it.
     */
    @Test
    fun okHeldOnTheSkipIntroButtonStillSkipsTheIntro() {
        onTheSkipIntroButtonWithTheControlsHidden { viewModel ->
            val center = androidx.compose.ui.input.key.Key.DirectionCenter
            rule.onRoot().performKeyInput { keyDown(center); advanceEventTime(1_000); keyUp(center) }
            rule.waitForIdle()
            assertFalse(viewModel.uiState.value.showControls)
            assertTrue(rule.runOnIdle { viewModel.exoPlayer!!.currentPosition } >= 55_000L)
        }
    }

    /**
     * The credits paused with the remote's Pause, the end prompt over them: the pause overlay's time comes under the
     * prompt, and OK still answers the prompt's focused "next" (it played the credits on instead).
     */
    @Test
    fun thePauseOverlaysTimeComingUnderTheEndPromptLeavesItsKeysToThePrompt() {
        val body = silentWav(seconds = 600)
        LoopbackServer { 200 to body }.use { server ->
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = showPlayerViewModel(store, server.url)
            val opened = mutableListOf<String>()
            rule.setContent { PlayerScreen(onBack = {}, onPlayNext = { opened += it }, viewModel = viewModel) }
            awaitOnMain { viewModel.uiState.value.nextEpisode != null && viewModel.controller.currentPlaybackDurationMs() > 0 }
            // Paused right in the credits, the prompt's time.
            rule.onRoot().performKeyInput { pressKey(androidx.compose.ui.input.key.Key.MediaPause) }
            rule.runOnUiThread { viewModel.onEvent(PlayerEvent.OnSeekBy(595_000L - viewModel.exoPlayer!!.currentPosition)) }
            rule.waitUntilRunningMain { viewModel.uiState.value.showNextEpisodeCard }
            val next = rule.onNodeWithText(context.getString(R.string.player_next_episode_prompt_yes))
            rule.waitUntil(30_000) { runCatching { next.assertIsFocused() }.isSuccess }
            awaitOnMain { viewModel.uiState.value.showPauseOverlay }
            assertTrue(viewModel.uiState.value.showNextEpisodeCard)

            rule.onRoot().performKeyInput { pressKey(androidx.compose.ui.input.key.Key.DirectionCenter) }
            rule.runOnIdle { assertEquals(listOf(viewModel.nextEpisodeStreamRoute()), opened) }
            rule.runOnIdle { store.clear() }
        }
    }

    /** The credits paused under the controls, the end prompt over them: Back leaves, as it does under the prompt alone. */
    @Test
    fun backUnderTheEndPromptLeavesThoughTheControlsShowedUnderIt() = backUnderTheEndPromptLeaves(
        showUnder = { viewModel ->
            rule.onRoot().performKeyInput { pressKey(androidx.compose.ui.input.key.Key.MediaPause) }
            rule.runOnUiThread { viewModel.controller.showControlsTemporarily() }
        },
        stillUnder = { viewModel -> viewModel.uiState.value.showControls },
    )

    /** The end prompt comes over an episode's streams open in the episodes panel: Back leaves, as under the prompt alone. */
    @Test
    fun backUnderTheEndPromptLeavesThoughAnEpisodesStreamsShowedUnderIt() = backUnderTheEndPromptLeaves(showUnder = { viewModel ->
        rule.runOnUiThread {
            viewModel.onEvent(PlayerEvent.OnShowEpisodesPanel)
            viewModel.loadEpisodeStreams(tt5Episode(2))
        }
    })

    /** An episode near its credits with [showUnder]'s panel open, the end prompt over it ([stillUnder] still so): Back leaves. */
    private fun backUnderTheEndPromptLeaves(showUnder: (PlayerViewModel) -> Unit, stillUnder: (PlayerViewModel) -> Boolean = { true }) {
        val body = silentWav(seconds = 600)
        LoopbackServer { 200 to body }.use { server ->
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = showPlayerViewModel(store, server.url)
            var back: androidx.activity.OnBackPressedDispatcher? = null
            var leftPlayer = false
            rule.setContent {
                back = androidx.activity.compose.LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
                PlayerScreen(onBack = { leftPlayer = true }, onPlayNext = {}, viewModel = viewModel)
            }
            awaitOnMain { viewModel.uiState.value.nextEpisode != null && viewModel.controller.currentPlaybackDurationMs() > 0 }
            showUnder(viewModel)
            rule.waitForIdle()
            rule.runOnUiThread { viewModel.onEvent(PlayerEvent.OnSeekBy(595_000L - viewModel.exoPlayer!!.currentPosition)) }
            rule.waitUntilRunningMain { viewModel.uiState.value.showNextEpisodeCard }
            val next = rule.onNodeWithText(context.getString(R.string.player_next_episode_prompt_yes))
            rule.waitUntil(30_000) { runCatching { next.assertIsFocused() }.isSuccess }
            assertTrue(stillUnder(viewModel))

            rule.runOnUiThread { back!!.onBackPressed() }
            rule.waitForIdle()
            assertTrue(leftPlayer)
            rule.runOnIdle { store.clear() }
        }
    }

    /** Home pressed while a film plays (the screen's lifecycle stopped), then the app brought back. */
    @Test
    fun sentToTheBackgroundTheFilmPausesWhereItWasSavedOnceAndPlaysOnBroughtBack() {
        val body = silentWav()
        LoopbackServer { 200 to body }.use { server ->
            val saved = java.util.concurrent.CopyOnWriteArrayList<WatchProgress>()
            val progress = object : WatchProgressRepository by noProgress() {
                override suspend fun saveProgress(progress: WatchProgress, syncRemote: Boolean) { saved += progress }
            }
            val store = androidx.lifecycle.ViewModelStore()
            val viewModel = filmPlayerViewModel(store, server.url, progress)
            val screen = object : androidx.lifecycle.LifecycleOwner {
                val registry = androidx.lifecycle.LifecycleRegistry(this)
                override val lifecycle: androidx.lifecycle.Lifecycle get() = registry
            }
            rule.runOnUiThread { screen.registry.currentState = androidx.lifecycle.Lifecycle.State.RESUMED }
            rule.setContent {
                androidx.compose.runtime.CompositionLocalProvider(androidx.lifecycle.compose.LocalLifecycleOwner provides screen) {
                    PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel)
                }
            }
            awaitOnMain { (viewModel.exoPlayer?.currentPosition ?: 0L) >= 3_000 }

            rule.runOnUiThread { screen.registry.currentState = androidx.lifecycle.Lifecycle.State.CREATED }
            awaitOnMain { saved.isNotEmpty() }
            // The film stops where it was left and that place is saved, once; it does not play on behind the home screen.
            assertFalse(viewModel.controller.hasActivePlayIntent())
            val left = rule.runOnIdle { viewModel.exoPlayer!!.currentPosition }
            // A while in the background: the player's clock moves on with the main looper's.
            val awhile = System.currentTimeMillis() + 2_000
            awaitOnMain { System.currentTimeMillis() >= awhile }
            assertEquals(left.toDouble(), rule.runOnIdle { viewModel.exoPlayer!!.currentPosition }.toDouble(), 500.0)
            assertEquals(1, saved.size)
            assertEquals(left.toDouble(), saved.single().position.toDouble(), 500.0)
            assertFalse(viewModel.uiState.value.showPauseOverlay)

            // Brought back, it plays on from there.
            rule.runOnUiThread { screen.registry.currentState = androidx.lifecycle.Lifecycle.State.RESUMED }
            awaitOnMain { viewModel.uiState.value.isPlaying }
            assertTrue(viewModel.controller.hasActivePlayIntent())
            rule.runOnIdle { store.clear() }
        }
    }

    /** Home pressed while the film's link still opens (its server answers late), the player built only then. */
    @Test
    fun sentToTheBackgroundWhileItsLinkStillOpensTheFilmWaitsThereToPlayOnceBroughtBack() {
        val body = silentWav()
        val asked = java.util.concurrent.CountDownLatch(1)
        val answers = java.util.concurrent.CountDownLatch(1)
        // The link names no container, so it is probed before its player is built; the first ask is held.
        LoopbackServer(java.util.concurrent.Executors.newCachedThreadPool()) { exchange ->
            if (exchange.requestURI.path != "/film") return@LoopbackServer 404 to ""
            if (asked.count > 0L) { asked.countDown(); answers.await(30, java.util.concurrent.TimeUnit.SECONDS) }
            200 to body
        }.use { server ->
            val store = androidx.lifecycle.ViewModelStore()
            val args = SavedStateHandle(mapOf(PlayerRuntimeController.ARG_STREAM_URL to "${server.url}/film", PlayerRuntimeController.ARG_CONTENT_ID to "tt1"))
            val viewModel = playerViewModelFor(store, TestAccount(context, server.url), server.url, args, noMeta(), noSubtitles)
            val screen = object : androidx.lifecycle.LifecycleOwner {
                val registry = androidx.lifecycle.LifecycleRegistry(this)
                override val lifecycle: androidx.lifecycle.Lifecycle get() = registry
            }
            rule.runOnUiThread { screen.registry.currentState = androidx.lifecycle.Lifecycle.State.RESUMED }
            rule.setContent {
                androidx.compose.runtime.CompositionLocalProvider(androidx.lifecycle.compose.LocalLifecycleOwner provides screen) {
                    PlayerScreen(onBack = {}, onPlayNext = {}, viewModel = viewModel)
                }
            }
            awaitOnMain { asked.count == 0L }
            rule.runOnUiThread { screen.registry.currentState = androidx.lifecycle.Lifecycle.State.CREATED }
            answers.countDown()
            awaitOnMain { viewModel.exoPlayer?.playbackState == androidx.media3.common.Player.STATE_READY }
            // Built behind the home screen, the film does not start there.
            val awhile = System.currentTimeMillis() + 1_000
            awaitOnMain { System.currentTimeMillis() >= awhile }
            assertFalse(viewModel.controller.hasActivePlayIntent())
            assertEquals(0L, rule.runOnIdle { viewModel.exoPlayer!!.currentPosition })

            // Brought back, it plays.
            rule.runOnUiThread { screen.registry.currentState = androidx.lifecycle.Lifecycle.State.RESUMED }
            awaitOnMain { viewModel.uiState.value.isPlaying }
            assertTrue(viewModel.uiState.value.isPlaying)
            rule.runOnIdle { store.clear() }
        }
    }
}
