/*
 * Builds PlaybackAvailabilityViewModel through its _Factory over real stores on the application
 * context, using dynamic proxies for the repositories the test only needs to exist. The test
 * collects availability into a local variable inside the view model's scope and polls with
 * idleUntil, first for the addon list and then for the own-server flag after a connection is added
 * to the shared ServerRepository.
 */
package com.sysalin.tv.ui.components

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.streams.PlaybackAvailability
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerConnection
import com.sysalin.tv.data.mediaserver.ServerMatcher
import com.sysalin.tv.data.mediaserver.ServerProvider
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.data.mediaserver.ServerStreams
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.testutil.idleUntil
import com.sysalin.tv.testutil.readyProfileManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit

/** The playback sources the view model reports, over the repositories as the app wires them. */
@RunWith(AndroidJUnit4::class)
class PlaybackAvailabilityViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Implements interface T with a JDK dynamic proxy that hands each call's method name to answer
     * and returns its result. Proxy only accepts interfaces, and any answer that throws makes an
     * unexpected call fail loudly.
     */
    private inline fun <reified T : Any> stand(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun theOwnServerCountsAsConfiguredOnlyWithAServerConnection() {
        val factory = ProfileDataStoreFactory(context)
        val profiles = ProfileDataStore(context, Moshi.Builder().build())
        // This ServerRepository instance is given to the view model and to ServerStreams and
        // ServerMatcher below, so a connection added later is visible to all of them.
        val servers = ServerRepository(AndroidServerPersistence(context), SyncClientIdentity(context), profiles)
        val metas = stand<MetaRepository> { error("unused: $it") }
        // The TMDB services only need an API object in order to be constructed; it points at a
        // loopback address.
        val tmdbApi = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(TmdbApi::class.java)
        // One addon installed: a value carrying it is the view model's own, not the initial default.
        val addon = Addon("a", "A", "1", null, null, "https://a.test", emptyList(), emptyList(), emptyList())
        // The addon proxy answers only getInstalledAddons, with a one-element flow. The same metas
        // proxy goes to both the view model and ServerMatcher, and any call on it throws.
        val model = PlaybackAvailabilityViewModel_Factory.newInstance(
            stand<AddonRepository> { if (it == "getInstalledAddons") flowOf(listOf(addon)) else error("unused: $it") },
            PluginDataStore(context, Moshi.Builder().build(), factory, readyProfileManager(context, factory, profiles = profiles)),
            metas, servers, ServerStreams(servers, ServerMatcher(servers, TmdbService(tmdbApi), metas, TmdbMetadataService(tmdbApi))),
            IptvSessionStore(context),
        )
        var latest = PlaybackAvailability()
        // The collector runs in viewModelScope, so the cancel at the end also stops it.
        model.viewModelScope.launch { model.availability.collect { latest = it } }
        idleUntil { latest.addons.isNotEmpty() }
        // Comparing a pair checks both fields at once: the addon is listed, and the own server is
        // not configured while no connection exists.
        assertEquals(listOf(addon) to false, latest.addons to latest.ownServerConfigured)
        // Whichever ServerProvider is declared first is used, so the outcome does not depend on
        // the provider kind.
        servers.replaceConnections(listOf(ServerConnection("s1", ServerProvider.entries.first(), "Home", "http://media.test", "u1", "me", "t1")))
        idleUntil { latest.ownServerConfigured }
        assertEquals(true, latest.ownServerConfigured)
        // Cancels the scope so the collector does not outlive the test.
        model.viewModelScope.cancel()
    }
}
