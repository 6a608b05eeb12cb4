/*
 * Checks the collection management view model in two ways: importing the export file from the
 * app's downloads folder once its preview is valid, and deleting a collection on the screen only
 * through a confirm dialog. A helper builds the view model and its store from real data stores,
 * with every remote service pointed at a loopback server that answers 503. The import test drives
 * the view model alone, and the delete test composes the screen in the hosted activity. Both tests
 * wait for state by pumping the main looper and polling.
 */
package com.sysalin.tv.ui.screens.collection

import android.content.Context
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.testutil.withComponentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.rules.RuleChain
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.auth.AccountLocalDataResetService
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.CollectionSyncService
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelManager
import com.sysalin.tv.core.sync.androidtv.TvChannelPreferences
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.testutil.LoopbackServer
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import java.io.File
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
class CollectionManagementViewModelTest {
    private val rule = createComposeRule()

    // The manifest declares no host activity for tests, so one is registered before the rule starts it.
    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    /**
     * Polls up to 250 times, 20 ms apart, idling the main looper before each read, and returns the
     * first non-null value. A condition that does not hold yet must be mapped to null.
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

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * The store is returned along with the view model so a test can seed collections directly, as
     * the delete test does.
     */
    private fun viewModel(server: LoopbackServer): Pair<CollectionManagementViewModel, CollectionsDataStore> {
        val moshi = Moshi.Builder().build()
        val factory = ProfileDataStoreFactory(context)
        val profiles = ProfileDataStore(context, moshi)
        val profileManager = readyProfileManager(context, factory, profiles = profiles)
        // Stored sessions and auto refresh are switched off, so no signed-in state or background
        // refresh is involved.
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
        // The view model and its sync service are given this same store, so writes from either one
        // show up in the view model's state.
        val store = CollectionsDataStore(context, factory, profileManager)
        return CollectionManagementViewModel(
            store, CollectionSyncService(supabase.postgrest, authManager, store, profileManager, SyncClientIdentity(context)), context) to store
    }

    @Test
    fun importsTheExportFileWithItsFolderAfterCheckingIt() = LoopbackServer { 503 to "" }.use { server ->
        val (viewModel, _) = viewModel(server)

        // No export file yet: the preview says so and nothing can be confirmed.
        viewModel.loadFromFile(context)
        // The await needs a non-null preview. With no file, the preview still appears but is
        // marked invalid.
        assertFalse(await { viewModel.uiState.value.importPreview }.isValid)

        // The file goes in the app's external downloads directory, or in the internal files
        // directory when getExternalFilesDir returns null; the test expects loadFromFile to read
        // it from there.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
        // One collection, c1 "Weekend", with folder f1 "Films" holding one trakt source whose list
        // id is 7.
        File(dir, "sysalin-collections.json").writeText(
            """[{"id":"c1","title":"Weekend","folders":[{"id":"f1","title":"Films","sources":[{"provider":"trakt","title":"L","traktListId":7}]}]}]""")
        viewModel.loadFromFile(context)
        // confirmImport is called only after the reloaded preview is valid.
        await { viewModel.uiState.value.importPreview?.takeIf { it.isValid } }
        viewModel.confirmImport()

        // The wait needs both a single collection and a cleared preview, so the asserts run only
        // after the import has finished.
        val imported = await { viewModel.uiState.value.collections.singleOrNull()?.takeIf { viewModel.uiState.value.importPreview == null } }
        assertEquals("Weekend", imported.title)
        assertEquals(listOf("Films"), imported.folders.map { it.title })
    }

    @Test
    fun screenDeletesACollectionOnlyAfterConfirming(): Unit = LoopbackServer { 503 to "" }.use { server ->
        val (viewModel, store) = viewModel(server)
        // The collection is written before setContent, so the screen's first load can already
        // include it.
        runBlocking { store.addCollection(Collection(id = "c1", title = "Weekend")) }
        rule.setContent { CollectionManagementScreen(onNavigateToEditor = {}, onBack = {}, viewModel = viewModel) }
        // The compose rule's own wait allows up to 30 s for the title to appear.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Weekend").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("Delete").performClick()
        // Once the dialog is open there are two "Delete" nodes, so the match is limited to the one
        // inside the dialog.
        rule.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        // The empty-list message is checked only after the removal has reached the view model's
        // state.
        await { viewModel.uiState.value.collections.takeIf { it.isEmpty() } }
        rule.onNodeWithText("No collections yet").assertExists()
        // The trailing Unit gives the lambda the declared Unit result, because assertExists
        // returns a node interaction.
        Unit
    }
}
