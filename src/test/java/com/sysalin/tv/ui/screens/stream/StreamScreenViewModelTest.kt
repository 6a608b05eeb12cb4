/*
 * Tests StreamScreenViewModel without a UI. Repositories are in-memory fakes, the player settings
 * and binge-group cache are real stores of one shared profile, and every other collaborator comes
 * from unused(). Each test writes its settings first, builds the model, then polls uiState for up
 * to 30 seconds while idling Robolectric's main looper, where loading and the auto-play wait run.
 * resolveStreamForPlayback and persistBingeGroupForStream are called directly to check what
 * reaches the player and the cache.
 */
package com.sysalin.tv.ui.screens.stream

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.debrid.DirectDebridResolver
import com.sysalin.tv.core.debrid.DirectDebridStreamPreparer
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.data.local.BingeGroupCacheDataStore
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.ProxyHeaders
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.StreamRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.awaitCancellation
import com.sysalin.tv.data.local.StreamAutoPlayMode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper
import com.sysalin.tv.testutil.readyProfileManager

@RunWith(AndroidJUnit4::class)
class StreamScreenViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Collaborators a plain-link stream never needs: built without running their constructors. */
    private inline fun <reified T : Any> unused(): T {
        val type = T::class.java
        // Interfaces get a proxy that fails on any call, naming the method.
        if (type.isInterface) {
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> error("unused: ${m.name}") } as T
        }
        // Other classes are allocated by Unsafe.allocateInstance, so no constructor runs and every
        // field keeps its default value.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }

    /**
     * One factory and profile for the whole test, so settings written before model() and the cache
     * read after it use the same store.
     */
    private val factory = ProfileDataStoreFactory(context)
    private val manager = readyProfileManager(context, factory)

    /**
     * installed only feeds the addon order; the binge-group cache is real, while the debrid
     * resolver and preparer get only unused() parts.
     */
    private fun model(streams: StreamRepository, handle: SavedStateHandle, installed: List<Addon> = emptyList()): StreamScreenViewModel {
        val addons = object : AddonRepository {
            override fun getInstalledAddons(): Flow<List<Addon>> = flowOf(installed)
            override suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon> = error("unused")
            override suspend fun addAddon(url: String): NetworkResult<Addon> = error("unused")
            override suspend fun removeAddon(url: String) = error("unused")
            override suspend fun setAddonOrder(urls: List<String>) = error("unused")
        }
        val debrid = DebridSettingsDataStore(factory, manager)
        return StreamScreenViewModel(
            context, streams, addons, unused(), unused(), PlayerSettingsDataStore(factory, manager, context), unused(),
            unused(), unused(), BingeGroupCacheDataStore(factory, manager), unused(), unused(), unused(),
            DirectDebridResolver(debrid, unused(), unused(), unused(), unused()),
            DirectDebridStreamPreparer(debrid, unused()), unused(), unused(),
            unused(), unused(), unused(), unused(), unused(), unused(), unused(), manager, handle,
        )
    }

    @Test
    fun aMagnetLinkGoesToThePlayerAsATorrent() = runBlocking<Unit> {
        // A 40-character hex info hash.
        val hash = "0123456789abcdef0123456789abcdef01234567"
        // The magnet sits in the URL field, and the stream's own info hash is null.
        val magnet = Stream("P2P", null, null, "magnet:?xt=urn:btih:$hash&dn=x", null, null, null, null, null, "Plugin", null)
        // No results, because only the resolution of the given stream matters.
        val none = object : StreamRepository {
            override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?): Flow<NetworkResult<List<AddonStreams>>> = flowOf()
        }
        // The player gets no URL and the hash taken from the magnet's btih parameter.
        val info = model(none, SavedStateHandle(mapOf("videoId" to "tt2", "contentType" to "movie"))).resolveStreamForPlayback(magnet)!!
        assertEquals(null to hash, info.url to info.infoHash)
    }

    @Test
    fun autoPlayPicksOnceItsWaitHasPassedWhileASourceStillLoads() = runBlocking<Unit> {
        val first = Stream("720p", null, null, "https://cdn.test/a.mkv", null, null, null, null, null, "Fast", null)
        // Emits one source and never completes, so the load never ends.
        val slow = object : StreamRepository {
            override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?): Flow<NetworkResult<List<AddonStreams>>> = flow {
                emit(NetworkResult.Success(listOf(AddonStreams("Fast", null, listOf(first)))))
                awaitCancellation()
            }
        }
        // Written before the model is built, with a one-second wait.
        PlayerSettingsDataStore(factory, manager, context).run {
            setStreamAutoPlayMode(StreamAutoPlayMode.FIRST_STREAM)
            setStreamAutoPlayTimeoutSeconds(1)
        }
        val model = model(slow, SavedStateHandle(mapOf("videoId" to "tt3", "contentType" to "movie")))
        val deadline = System.currentTimeMillis() + 30_000
        // Each round moves the main looper on by 100 ms until a stream is offered or 30 seconds
        // pass.
        while (model.uiState.value.autoPlayStream == null && System.currentTimeMillis() < deadline) {
            // The wait runs on the main looper's clock.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // After the wait, auto-play picked the only stream even though a source was still loading.
        assertEquals(first, model.uiState.value.autoPlayStream)
    }

    @Test
    fun streamsOfTheEpisodeLoadAndAPlainLinkPlaysWithItsHeaders() = runBlocking<Unit> {
        // The second hint value comes back as the binge group, and the fourth carries the proxy
        // request headers.
        val link = Stream(
            name = "1080p", title = null, description = null, url = "https://cdn.test/e.mkv", ytId = null,
            infoHash = null, fileIdx = null, externalUrl = null,
            behaviorHints = StreamBehaviorHints(null, "grp", null, ProxyHeaders(mapOf("Referer" to "https://a.test"), null)),
            addonName = "Addon", addonLogo = null,
        )
        // Records each call's arguments, to check that the repository was asked once, for the
        // episode.
        val asked = mutableListOf<String>()
        val streams = object : StreamRepository {
            override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?): Flow<NetworkResult<List<AddonStreams>>> {
                asked += "$type/$videoId/$season/$episode"
                // Loading first, then one source.
                return flowOf(NetworkResult.Loading, NetworkResult.Success(listOf(AddonStreams("Addon", null, listOf(link)))))
            }
        }
        // An episode id with its season and episode numbers, plus the show it belongs to.
        val handle = SavedStateHandle(
            mapOf(
                "videoId" to "tt1:1:2", "contentType" to "series", "title" to "Show", "season" to 1, "episode" to 2,
                "parentMetaId" to "tt1", "parentMetaType" to "series",
            )
        )
        val model = model(streams, handle)
        val deadline = System.currentTimeMillis() + 30_000
        // Runs until the load ends and a source is listed.
        while ((model.uiState.value.isLoading || model.uiState.value.addonStreams.isEmpty()) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // One request, for the episode id with season 1 and episode 2.
        assertEquals(listOf("series/tt1:1:2/1/2"), asked)
        assertEquals(listOf(link), model.uiState.value.addonStreams.single().streams)

        // The player info carries the link, its proxy headers, the binge group, and the show's id
        // with the episode number from the saved state.
        val info = model.resolveStreamForPlayback(link)!!
        assertEquals("https://cdn.test/e.mkv", info.url)
        assertEquals(mapOf("Referer" to "https://a.test"), info.headers)
        assertEquals("grp", info.bingeGroup)
        assertEquals("tt1" to 2, info.parentMetaId to info.episode)

        // The picked stream's binge group is kept for the show, not for the episode.
        model.persistBingeGroupForStream(link)
        // Reads the raw preferences of the active profile's binge-group store.
        val cache = factory.get(manager.activeProfileId.value, BingeGroupCacheDataStore.FEATURE).data.first()
        // The key is built from the parent type and id ("series", "tt1"), not from the episode id
        // "tt1:1:2".
        assertEquals("grp", cache[stringPreferencesKey("binge_group_series_tt1")])
    }

    @Test
    fun autoPlayPicksTheFirstStreamOfTheListNotOfTheFirstAddonToAnswer() = runBlocking<Unit> {
        // Installed addons whose order auto-play follows.
        fun addon(name: String) = Addon(
            id = "org.$name", name = name, version = "1.0", description = null, logo = null,
            baseUrl = "http://127.0.0.1:1/$name", catalogs = emptyList(), types = emptyList(), resources = emptyList(),
        )
        val top = Stream("Top", null, null, "https://cdn.test/top.mkv", null, null, null, null, null, "First", null)
        val quick = Stream("Quick", null, null, "https://cdn.test/quick.mkv", null, null, null, null, null, "Second", null)
        // The addon installed second answers first.
        val streams = object : StreamRepository {
            // Second answers alone first; the next emission holds both, with Second listed before
            // First.
            override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?): Flow<NetworkResult<List<AddonStreams>>> = flowOf(
                NetworkResult.Success(listOf(AddonStreams("Second", null, listOf(quick)))),
                NetworkResult.Success(listOf(AddonStreams("Second", null, listOf(quick)), AddonStreams("First", null, listOf(top)))),
            )
        }
        // First-stream auto-play with the default wait.
        PlayerSettingsDataStore(factory, manager, context).setStreamAutoPlayMode(StreamAutoPlayMode.FIRST_STREAM)
        // First is installed before Second.
        val model = model(streams, SavedStateHandle(mapOf("videoId" to "tt4", "contentType" to "movie")), listOf(addon("First"), addon("Second")))
        val deadline = System.currentTimeMillis() + 30_000
        while (model.uiState.value.autoPlayStream == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Top is chosen, the first stream once sources are ordered by installation, and not Quick
        // from the first answer.
        assertEquals(top, model.uiState.value.autoPlayStream)
    }

    @Test
    fun aPickerBroughtBackAfterTheProcessEndedDoesNotAutoPlayAgain() = runBlocking<Unit> {
        val first = Stream("720p", null, null, "https://cdn.test/a.mkv", null, null, null, null, null, "Fast", null)
        val streams = object : StreamRepository {
            override fun getStreamsFromAllAddons(type: String, videoId: String, season: Int?, episode: Int?): Flow<NetworkResult<List<AddonStreams>>> =
                flowOf(NetworkResult.Success(listOf(AddonStreams("Fast", null, listOf(first)))))
        }
        PlayerSettingsDataStore(factory, manager, context).setStreamAutoPlayMode(StreamAutoPlayMode.FIRST_STREAM)
        // Its keys are copied below to rebuild the model as it would be after the process ends.
        val handle = SavedStateHandle(mapOf("videoId" to "tt5", "contentType" to "movie"))
        val model = model(streams, handle)
        val deadline = System.currentTimeMillis() + 30_000
        // Waits until the first model offers its auto-play stream.
        while (model.uiState.value.autoPlayStream == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Auto-play handed the stream to the player.
        model.onEvent(StreamScreenEvent.OnAutoPlayConsumed)

        // The process ends while the player is on top; Back from the player brings the picker back from its saved state.
        val restored = model(streams, SavedStateHandle(handle.keys().associateWith { handle.get<Any?>(it) }))
        // Waits for the restored model's load to end.
        while (restored.uiState.value.isLoading && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The load has ended: a pick would follow at once (it reads the settings once more).
        val settled = System.currentTimeMillis() + 2_000
        // Gives a pick up to two more seconds to appear.
        while (restored.uiState.value.autoPlayStream == null && System.currentTimeMillis() < settled) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // The load has ended and no stream was offered, so the restored state keeps auto-play from
        // running a second time.
        assertEquals(false, restored.uiState.value.isLoading)
        assertEquals(null, restored.uiState.value.autoPlayStream)
    }
}
