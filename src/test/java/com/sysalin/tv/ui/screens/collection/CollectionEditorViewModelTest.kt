/*
 * Checks that the collection editor view model builds a collection with one folder fed by an addon
 * catalog, saves it, and that a second editor opened with the saved id loads the same title,
 * folder and source. A local helper builds each editor from real data stores and services. Every
 * remote endpoint points at a loopback server that answers 503 to all requests, so the saved
 * collection can only come back through the shared local collections store. The addon list comes
 * from a fixed fake, and each state change is awaited by pumping the main looper and polling.
 */
package com.sysalin.tv.ui.screens.collection

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.auth.AccountLocalDataResetService
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.CollectionSyncService
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelManager
import com.sysalin.tv.core.sync.androidtv.TvChannelPreferences
import com.sysalin.tv.core.tmdb.TmdbCollectionSourceResolver
import com.sysalin.tv.core.trakt.TraktPublicListSourceResolver
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository
import com.sysalin.tv.data.repository.TraktAuthService
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogExtra
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.testutil.LoopbackServer
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import com.sysalin.tv.testutil.readyProfileManager

@RunWith(AndroidJUnit4::class)
class CollectionEditorViewModelTest {

    /**
     * Runs up to 250 rounds, each idling the Robolectric main looper, reading the value and
     * sleeping 20 ms, so the wait is about 5 s plus idle time. It returns the first non-null
     * result, so callers turn a condition that does not hold yet into null with takeIf.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        // fail throws, but Kotlin types it as returning Unit, so the extra throw lets the function
        // end without a value of T.
        fail("timed out")
        throw AssertionError()
    }

    /**
     * One addon, "cinema", with two movie catalogs: "top" offers a genre extra whose only option
     * is Drama, and "find" has a required search extra.
     */
    private val addons = object : AddonRepository {
        override fun getInstalledAddons(): Flow<List<Addon>> = flowOf(listOf(Addon(
            id = "cinema", name = "Cinema", version = "1", description = null, logo = null, baseUrl = "http://127.0.0.1/",
            catalogs = listOf(
                CatalogDescriptor(ContentType.MOVIE, "top", "Top", extra = listOf(CatalogExtra("genre", options = listOf("Drama")))),
                CatalogDescriptor(ContentType.MOVIE, "find", "Find", extra = listOf(CatalogExtra("search", isRequired = true))),
            ),
            types = listOf(ContentType.MOVIE), resources = emptyList(),
        )))
        // Only the installed list carries data; the other members return errors or throw, so a
        // test that reaches them fails.
        override suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon> = NetworkResult.Error("none")
        override suspend fun addAddon(url: String): NetworkResult<Addon> = NetworkResult.Error("none")
        override suspend fun removeAddon(url: String) = error("unused")
        override suspend fun setAddonOrder(urls: List<String>) = error("unused")
    }

    @Test
    fun createsACollectionWithAFolderAndOpensItAgain() = LoopbackServer { 503 to "" }.use { server ->
        val context = ApplicationProvider.getApplicationContext<Context>()
        val moshi = Moshi.Builder().build()
        val factory = ProfileDataStoreFactory(context)
        val profiles = ProfileDataStore(context, moshi)
        val profileManager = readyProfileManager(context, factory, profiles = profiles)
        // Session loading, saving and auto refresh are switched off, so the client neither reads a
        // stored session nor starts a background refresh against the 503 server.
        val supabase = createSupabaseClient(server.url, "anon") {
            install(Auth) { autoLoadFromStorage = false; autoSaveToStorage = false; alwaysAutoRefresh = false }
            install(Postgrest)
        }
        val authManager = AuthManager(
            supabase.auth, supabase.postgrest, OkHttpClient(), OkHttpClient(), AuthSessionNoticeDataStore(context),
            AccountLocalDataResetService(context, factory, profiles, ProfileLockStateDataStore(context), emptySet(),
                AndroidTvChannelManager(context, TvChannelPreferences(context))),
            AuthDiagnosticReportRepository(
                Retrofit.Builder().baseUrl(server.url + "/").build().create(AuthDiagnosticReportApi::class.java), moshi, context),
            ServerConfiguration(server.url, ServerCapabilities(emailPasswordAuth = true, tvLogin = false), isCustom = true),
        )
        val retrofit = Retrofit.Builder().baseUrl(server.url + "/").build()
        val traktApi = retrofit.create(TraktApi::class.java)
        // Both editors below share this store, which is how the reopened editor sees what the
        // first one saved.
        val store = CollectionsDataStore(context, factory, profileManager)
        // The sync service writes through the same store, and any remote call it makes is answered
        // with 503.
        val sync = CollectionSyncService(supabase.postgrest, authManager, store, profileManager, SyncClientIdentity(context))
        // The map becomes the view model's SavedStateHandle. An empty map starts a new collection,
        // and a "collectionId" entry opens a saved one.
        fun editor(args: Map<String, Any?>) = CollectionEditorViewModel(
            context, SavedStateHandle(args), store, addons,
            TmdbCollectionSourceResolver(context, retrofit.create(TmdbApi::class.java), TmdbSettingsDataStore(factory, profileManager)),
            TraktPublicListSourceResolver(context, traktApi,
                TraktAuthService(context, traktApi, TraktAuthDataStore(factory, profileManager), AuthSessionNoticeDataStore(context))),
            sync,
        )

        val viewModel = editor(emptyMap())
        // The search-only catalog is not offered as a source.
        val top = await { viewModel.uiState.value.availableCatalogs.singleOrNull() }
        assertEquals(listOf("Drama"), top.genreOptions)
        // The folder edits that follow apply in this order to folder f1, and saveFolderEdit
        // commits them. Index 0 in the genre update is the source that was just toggled on.
        viewModel.editFolder("f1")
        viewModel.updateFolderTitle("Films")
        viewModel.toggleCatalogSource(top)
        viewModel.updateCatalogSourceGenre(0, "Drama")
        viewModel.saveFolderEdit()
        // The lambda receives the current state as its receiver and returns a copy with the new
        // title.
        viewModel.updateUiState { copy(title = "Weekend") }
        var saved = false
        // The save callback sets the flag, and takeIf turns false into null so the await keeps
        // polling until the save has finished.
        viewModel.save(viewModel.uiState.value) { saved = true }
        await { saved.takeIf { it } }

        // The id is read from the first editor's state after saving, so this editor opens the
        // collection just written.
        val reopened = editor(mapOf("collectionId" to viewModel.uiState.value.collectionId))
        // The wait targets a loaded folder rather than just any state, since the state held before
        // the load finishes has no folders.
        val state = await { reopened.uiState.value.takeIf { it.folders.isNotEmpty() } }
        assertFalse(state.isNew)
        assertEquals("Weekend", state.title)
        assertEquals("Films", state.folders.single().title)
        // The stored source keeps the addon id, the content type as the string "movie", the
        // catalog id and the chosen genre.
        assertEquals(AddonCatalogCollectionSource("cinema", "movie", "top", genre = "Drama"), state.folders.single().sources.single())
    }
}
