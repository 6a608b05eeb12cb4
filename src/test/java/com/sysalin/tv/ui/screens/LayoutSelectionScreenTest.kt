/*
 * Renders LayoutSelectionScreen over a LayoutSettingsViewModel built from real per-profile
 * settings stores and stub repositories. All the stores share one factory and one profile manager,
 * obtained through readyProfileManager so it already reflects the stored active profile. One test
 * clicks a layout and Continue, then checks that the layout store holds it. The other checks that
 * the picked layout survives an emulated save-and-restore of instance state.
 */
package com.sysalin.tv.ui.screens

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.data.local.TrailerSettingsDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.repository.AddonRepository
import com.sysalin.tv.domain.repository.MetaRepository
import com.sysalin.tv.testutil.withComponentActivity
import com.sysalin.tv.ui.screens.settings.LayoutSettingsViewModel
import com.sysalin.tv.ui.theme.SysalinTheme
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import com.sysalin.tv.testutil.readyProfileManager

@RunWith(AndroidJUnit4::class)
class LayoutSelectionScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val compose = createComposeRule()

    // The manifest declares no host activity for tests, so one is registered before the rule starts it.
    @get:Rule
    val rules: RuleChain = withComponentActivity(compose)

    private val factory = ProfileDataStoreFactory(context)
    private val profiles = readyProfileManager(context, factory)
    /**
     * The same layouts instance is passed into every model and read in the assertion, so the test
     * sees exactly the store the model writes to.
     */
    private val layouts = LayoutPreferenceDataStore(factory, profiles)

    private fun layoutModel(): LayoutSettingsViewModel {
        // A stub with no installed addons; every other method throws if it is called.
        val addons = object : AddonRepository {
            override fun getInstalledAddons(): Flow<List<Addon>> = flowOf(emptyList())
            override suspend fun fetchAddon(baseUrl: String): NetworkResult<Addon> = error("unused")
            override suspend fun addAddon(url: String): NetworkResult<Addon> = error("unused")
            override suspend fun removeAddon(url: String) = error("unused")
            override suspend fun setAddonOrder(urls: List<String>) = error("unused")
        }
        // A proxy whose every call throws, since this screen has no use for metadata.
        val meta = Proxy.newProxyInstance(MetaRepository::class.java.classLoader, arrayOf(MetaRepository::class.java)) { _, m, _ ->
            error("unused: ${m.name}")
        } as MetaRepository
        return LayoutSettingsViewModel(
            context, layouts, StreamBadgeSettingsDataStore(factory, profiles), TraktSettingsDataStore(factory, profiles),
            TrailerSettingsDataStore(context, factory, profiles), addons, meta,
        )
    }

    @Test
    fun continueStoresThePickedLayoutForTheProfile() {
        val model = layoutModel()
        // Counts onContinue calls; exactly one is expected after a single click on Continue.
        var continued = 0

        compose.setContent { SysalinTheme { LayoutSelectionScreen(viewModel = model, onContinue = { continued++ }) } }
        compose.onNodeWithText("Grid").performClick()
        compose.onNodeWithText("Continue").performClick()
        // Lets composition and the click handlers settle before the count is checked.
        compose.waitForIdle()
        assertEquals(1, continued)

        // DataStore runs an edit's transform on the caller's (main) dispatcher: the main looper
        // must keep running until the write lands, so the wait idles it rather than blocking it.
        val deadline = System.currentTimeMillis() + 30_000
        // Polls for up to 30 seconds in 20 ms steps, idling the main looper each time, and stops
        // as soon as the UI state shows GRID.
        while (model.uiState.value.layout != HomeLayout.GRID && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Reads the store directly, so the check covers the persisted value and not only the UI
        // state.
        assertEquals(HomeLayout.GRID, runBlocking { layouts.homeLayout.first() })
    }

    /** The layout picked outlives a recreate (a configuration the manifest leaves to Android, or the process restored). */
    @Test
    fun thePickedLayoutOutlivesARecreate() {
        val restoration = StateRestorationTester(compose)
        // layoutModel() runs inside the content, so when the content is recreated after the
        // restore it builds a new model; the mark then has to survive without the first model.
        restoration.setContent { SysalinTheme { LayoutSelectionScreen(viewModel = layoutModel(), onContinue = {}) } }
        compose.onNodeWithText("Grid").performClick()
        compose.onNodeWithText("\u2713 Grid").assertExists()
        restoration.emulateSavedInstanceStateRestore()
        compose.onNodeWithText("\u2713 Grid").assertExists()
    }
}
