/*
 * Runs ServerCatalogViewModel against a LoopbackServer that answers the Jellyfin sign-in, views
 * and items paths. The test signs in through a real ServerRepository, names the library in a
 * SavedStateHandle and builds the view model through its _Factory. It then polls catalogRow with
 * await, idling the main looper between reads. The server is closed after each test.
 */
package com.sysalin.tv.ui.screens

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerProvider
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.testutil.LoopbackServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The "see all" grid of a Jellyfin library on loopback, through the view model as its factory builds it. */
@RunWith(AndroidJUnit4::class)
class ServerCatalogViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The handler maps a request path to a (status, body) pair. Items requests whose query holds
     * StartIndex=0 get two films; any other start gets an empty page with TotalRecordCount still
     * 2. Unknown paths get a 404 with an empty body.
     */
    private val server = LoopbackServer { exchange ->
        val query = exchange.requestURI.query.orEmpty()
        when (exchange.requestURI.path) {
            "/Users/AuthenticateByName" -> 200 to """{"AccessToken":"tok-neo","ServerName":"Home Cinema","User":{"Id":"u1","Name":"Neo"}}"""
            "/Users/u1/Views" -> 200 to """{"Items":[{"Id":"lib-movies","Name":"Movies","CollectionType":"movies"}]}"""
            // One page of two films, then nothing more.
            "/Users/u1/Items" -> 200 to if ("StartIndex=0" in query) {
                """{"Items":[{"Id":"m1","Name":"The Matrix","Type":"Movie"},{"Id":"m2","Name":"Dark City","Type":"Movie"}],"TotalRecordCount":2}"""
            } else {
                """{"Items":[],"TotalRecordCount":2}"""
            }
            else -> 404 to ""
        }
    }
    /**
     * Uses real persistence and a new ProfileDataStore; the test's signIn stores the connection
     * whose id ends up in addonId.
     */
    private val repository = ServerRepository(
        AndroidServerPersistence(context), SyncClientIdentity(context), ProfileDataStore(context, Moshi.Builder().build()),
    )
    /**
     * No installed addons: fetch and add return an Error with the message "none", while remove and
     * reorder throw.
     */
    private val noAddons = object : AddonRepository {
        override fun getInstalledAddons(): Flow<List<Addon>> = flowOf(emptyList())
        override suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon> = NetworkResult.Error("none")
        override suspend fun addAddon(url: String): NetworkResult<Addon> = NetworkResult.Error("none")
        override suspend fun removeAddon(url: String) = error("unused")
        override suspend fun setAddonOrder(urls: List<String>) = error("unused")
    }

    @After
    fun tearDown() = server.close()

    /**
     * Tries up to 250 times to idle the main looper, read the value and sleep 20 ms, so it waits
     * roughly 5 seconds plus idle time. It returns the first non-null value it reads. fail throws,
     * so the throw after it is never reached.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        fail("timed out")
        throw AssertionError()
    }

    @Test
    fun pagesTheLibraryUntilAPageComesBackEmpty() = runBlocking<Unit> {
        val connection = repository.signIn(ServerProvider.JELLYFIN, server.url, "neo", "redpill")
        // catalogId matches the library Id that the Views answer gives, and addonId is "server."
        // followed by the signed-in connection's id.
        val handle = SavedStateHandle(mapOf("catalogId" to "lib-movies", "addonId" to "server.${connection.id}", "type" to "movie"))
        val viewModel = ServerCatalogViewModel_Factory.newInstance(handle, ServerCatalog(context, repository, noAddons))

        // Waits for a row that has items and has finished loading, which means the page at
        // StartIndex=0 has arrived.
        val firstPage = await { viewModel.catalogRow.value?.takeIf { it.items.isNotEmpty() && !it.isLoading } }
        assertEquals(listOf("The Matrix", "Dark City"), firstPage.items.map { it.name })

        viewModel.loadMore()
        // The next request does not start at 0, so the server returns an empty page; hasMore turns
        // false while the two films stay in the list.
        val done = await { viewModel.catalogRow.value?.takeIf { !it.hasMore } }
        assertEquals(2, done.items.size)
        // Nothing further is asked for once the library has ended.
        viewModel.loadMore()
        // Read right after the call with no idling: once the library has ended, loadMore does not
        // put the row into a loading state.
        assertEquals(false, viewModel.catalogRow.value!!.isLoading)
    }
}
