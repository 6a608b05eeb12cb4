package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.plugin.PluginRuntime
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtractorRegistry
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser
import com.sysalin.tv.core.sync.AddonSyncService
import com.sysalin.tv.core.sync.PluginSyncService
import com.sysalin.tv.core.sync.SyncClientIdentity
import com.sysalin.tv.core.tmdb.TmdbMetadataService
import com.sysalin.tv.core.tmdb.TmdbService
import com.sysalin.tv.core.torrent.TorrentService
import com.sysalin.tv.core.torrent.TorrentSettings
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.DeviceLocalPlayerPreferences
import com.sysalin.tv.data.local.FrameRateMatchingMode
import com.sysalin.tv.data.local.PlayerSettingsDataStore
import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.data.local.TrailerSettingsDataStore
import com.sysalin.tv.data.local.VodCacheSizeMode
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.repository.AddonRepositoryImpl
import com.sysalin.tv.testutil.TestAccount
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import org.junit.runner.RunWith
import androidx.compose.runtime.mutableStateOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(AndroidJUnit4::class)
class PlaybackSettingsViewModelTest {
    private val compose = androidx.compose.ui.test.junit4.v2.createComposeRule()

    @get:org.junit.Rule
    val rules: org.junit.rules.RuleChain = com.sysalin.tv.testutil.withComponentActivity(compose)

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val account = TestAccount(context, "http://127.0.0.1:9")

    private fun viewModel(addons: (AddonRepositoryImpl) -> Unit = {}): PlaybackSettingsViewModel {
        val (factory, profiles, auth) = Triple(account.factory, account.profileManager, account.authManager)
        val identity = SyncClientIdentity(context)
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        val api = NetworkModule.provideAddonApi(NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(context), NetworkModule.provideMoshi()))
        val addonPrefs = AddonPreferences(factory, profiles)
        val pluginStore = PluginDataStore(context, moshi, factory, profiles)
        val tmdbApi = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(TmdbApi::class.java)
        val registry = ExternalExtractorRegistry()
        val loader = ExternalExtensionLoader(context, registry)
        val torrentSettings = TorrentSettings(context)
        val addonRepository = AddonRepositoryImpl(api, addonPrefs, AddonSyncService(account.postgrest, auth, addonPrefs, profiles, identity), auth, context)
        addons(addonRepository)
        return PlaybackSettingsViewModel_Factory.newInstance(
            PlayerSettingsDataStore(factory, profiles, context),
            DeviceLocalPlayerPreferences(context),
            TrailerSettingsDataStore(context, factory, profiles),
            addonRepository,
            PluginManager(
                pluginStore, PluginRuntime(), PluginSyncService(account.postgrest, auth, pluginStore, profiles, identity),
                auth, ExternalRepoParser(moshi), loader,
                ExternalExtensionRunner(loader, registry, TmdbMetadataService(tmdbApi), TmdbService(tmdbApi)),
            ),
            torrentSettings,
            TorrentService(context, torrentSettings),
        )
    }

    @Test
    fun theAutoPlayAddonsPickerListsAnAddonInstalledTwiceOnce() {
        // Torrentio installed twice, with two configurations: both installs are named "Torrentio".
        com.sysalin.tv.testutil.LoopbackServer { exchange ->
            if (exchange.requestURI.path.endsWith("/manifest.json")) {
                200 to """{"id":"org.torrentio","name":"Torrentio","version":"1.0.0","types":["movie"],"resources":["stream"],"catalogs":[]}"""
            } else 404 to ""
        }.use { server ->
            val model = viewModel { repository ->
                runBlocking {
                    repository.addAddon(server.url + "/realdebrid/manifest.json")
                    repository.addAddon(server.url + "/alldebrid/manifest.json")
                }
            }
            val names = runBlocking { withTimeout(30_000) { model.installedAddonNames.first { it.isNotEmpty() } } }
            compose.setContent {
                com.sysalin.tv.ui.theme.SysalinTheme { StreamAutoPlayProviderDialog("Addons", names, emptySet(), {}, {}) }
            }
            compose.onNodeWithText("Torrentio").assertExists()
        }
    }

    @Test
    fun toggledSettingIsStoredAndReadBack() = runBlocking<Unit> {
        val model = viewModel()
        val before = withTimeout(5_000) { model.playerSettings.first() }
        assertFalse(before.skipSilence)

        toggleSkipSilence(model, before)
        model.toggleTransparentLetterbox(transparentLetterbox = false)

        assertTrue(withTimeout(5_000) { model.playerSettings.first() }.skipSilence)
        assertTrue(withTimeout(5_000) { model.transparentLetterbox.first() })
    }

    @Test
    fun thresholdsStayOnTheirStepsAndAfrOffClearsBothMatchings() = runBlocking<Unit> {
        val model = viewModel()
        // The slider hands over half-steps (value / 2); out-of-range values end at the bounds.
        setNextEpisodeThresholdPercent(model, 150)
        model.setResolutionMatchingEnabled(true)
        model.setFrameRateMatchingMode(FrameRateMatchingMode.START_STOP)
        model.disableAfrAndResolutionAction()

        val settings = withTimeout(5_000) { model.playerSettings.first() }
        assertEquals(97f, settings.nextEpisodeThresholdPercent)
        assertEquals(FrameRateMatchingMode.OFF, settings.frameRateMatchingMode)
        assertFalse(settings.resolutionMatchingEnabled)
    }

    @Test
    fun subtitleRowsFlipTheirStyleFlagThroughThePageUpdate() = runBlocking<Unit> {
        val model = viewModel()
        // The page's update callback, run in place of its coroutine launch.
        val onUpdate: (suspend PlaybackSettingsViewModel.() -> Unit) -> Unit = { block -> runBlocking { model.block() } }
        val style = withTimeout(5_000) { model.playerSettings.first() }.subtitleStyle

        SubtitleToggleAction(5, onUpdate, style).invoke()
        SubtitleToggleAction(0, onUpdate, style).invoke()

        val stored = withTimeout(5_000) { model.playerSettings.first() }.subtitleStyle
        assertEquals(!style.hdrStyleEnabled, stored.hdrStyleEnabled)
        assertEquals(!style.outlineEnabled, stored.outlineEnabled)
        assertEquals(style.bold, stored.bold)
    }

    @Test
    fun secondaryAudioLanguagePickerStoresACodeAndNoneClearsIt() = runBlocking<Unit> {
        val model = viewModel()
        SecondaryAudioLanguageSetter("de")(model)
        assertEquals("de", withTimeout(5_000) { model.playerSettings.first() }.secondaryPreferredAudioLanguage)
        // The picker's "None" entry is blank.
        SecondaryAudioLanguageSetter("")(model)
        assertEquals(null, withTimeout(5_000) { model.playerSettings.first() }.secondaryPreferredAudioLanguage)
    }

    @Test
    fun bufferPickersStoreMillisecondsAndKeepTheMaxAboveTheMin() = runBlocking<Unit> {
        val model = viewModel()
        model.setBufferMinBufferSeconds(30)
        // The max picker passes the stored min along, as the page wires it.
        val min = withTimeout(5_000) { model.playerSettings.first() }.bufferSettings.minBufferMs / 1_000
        model.setBufferMaxBufferSeconds(15, min)

        val buffer = withTimeout(5_000) { model.playerSettings.first() }.bufferSettings
        assertEquals(30_000, buffer.minBufferMs)
        assertEquals(30_000, buffer.maxBufferMs)
    }

    @Test
    fun vodCacheAutoSizeRowSwitchesAwayFromTheShownMode() = runBlocking<Unit> {
        val model = viewModel()
        val shown = withTimeout(5_000) { model.playerSettings.first() }.vodCacheSizeMode
        // The row hands over whether the shown mode is AUTO; the write picks the other one.
        model.setVodCacheSizeMode(shown == VodCacheSizeMode.AUTO)
        val stored = withTimeout(5_000) { model.playerSettings.first() }.vodCacheSizeMode
        assertEquals(if (shown == VodCacheSizeMode.AUTO) VodCacheSizeMode.MANUAL else VodCacheSizeMode.AUTO, stored)
    }

    @Test
    fun everyAutoPlayTimeoutOfferedReadsBackAsChosen() = runBlocking<Unit> {
        val model = viewModel()
        for (seconds in STREAM_AUTO_PLAY_TIMEOUT_OPTIONS) {
            applyStreamAutoPlayTimeoutSeconds(model, seconds)
            assertEquals(seconds, withTimeout(5_000) { model.playerSettings.first() }.streamAutoPlayTimeoutSeconds)
        }
    }

    private fun focusedText(): String? = compose.onAllNodes(isFocused()).fetchSemanticsNodes().singleOrNull()
        ?.config?.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString()

    /** Opened again after a choice, the auto-play wait picker puts the focus on the value set, so OK at once keeps it. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theAutoPlayWaitPickerOpenedAgainFocusesTheValueSet() {
        val model = viewModel()
        runBlocking { applyStreamAutoPlayMode(model, StreamAutoPlayMode.FIRST_STREAM) }
        compose.setContent { SysalinTheme { PlaybackSettingsContent(model) } }
        // The row is enabled once the stored mode is read (the default shown until then, manual, leaves it disabled).
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("Auto-play wait").assertIsEnabled() }.isSuccess }
        compose.onNodeWithText("Auto-play wait").performScrollTo().performClick()
        compose.onNodeWithText("8 s").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("8 s").fetchSemanticsNodes().size == 1 }

        compose.onNodeWithText("Auto-play wait").performClick()
        compose.waitForIdle()
        // Not the first row shown (2 s, the list scrolled to its end), which OK then stored.
        assertEquals("8 s", focusedText())
    }

    /** Opened again, the auto-play addons picker puts the focus on the first ticked addon, as its comment says. */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theAutoPlayAddonsPickerOpenedAgainFocusesTheFirstTickedAddon() {
        val open = mutableStateOf(true)
        compose.setContent {
            SysalinTheme { if (open.value) StreamAutoPlayProviderDialog("Addons", listOf("Cinemeta", "Comet", "Torrentio"), setOf("Torrentio"), {}, {}) }
        }
        open.value = false
        compose.waitForIdle()
        open.value = true
        compose.waitForIdle()
        assertEquals("Torrentio", focusedText())
    }

    @Test
    fun everyParallelConnectionCountOfferedReadsBackAsChosen() = runBlocking<Unit> {
        val model = viewModel()
        model.setBufferEngineEnabled(false)
        for (count in parallelConnectionCountOptions(bufferEngineEnabled = false, context = context)) {
            model.setParallelConnectionCount(count)
            assertEquals(count, withTimeout(5_000) { model.playerSettings.first() }.parallelConnectionCount)
        }
    }
    /** The next-episode prompt row words its percentage as the picker does ("At 99% watched", not "At 99.0% watched"). */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theNextEpisodePromptRowShowsItsPercentAsThePickerWordsIt() {
        val model = viewModel()
        runBlocking { setNextEpisodeThresholdPercent(model, 198) }
        compose.setContent { SysalinTheme { PlaybackSettingsContent(model) } }
        compose.waitForIdle()
        compose.onNodeWithText("Next episode offered").performScrollTo().performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("At 99% watched").fetchSemanticsNodes().size == 2 }
    }

    /** On a fresh install the language rows name their language, as the pickers do, not its stored code ("device", "en"). */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun theLanguageRowsNameTheirLanguageOnAFreshInstall() {
        val model = viewModel()
        compose.setContent { SysalinTheme { PlaybackSettingsContent(model) } }
        // The subtitle row names the device's language once the store is read (the default shown before reads "device").
        compose.waitUntil(5_000) { compose.onAllNodesWithText("English").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Device language").assertExists()
    }
    /** Subtitles set to None read None on their row, as the secondary language rows do (the row showed the stored code "none"). */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun subtitlesSetToNoneReadNoneOnTheirRow() {
        val model = viewModel()
        runBlocking { model.updateSubtitlePreferredLanguage(null) }
        compose.setContent { SysalinTheme { PlaybackSettingsContent(model) } }
        // Until the store is read the subtitle row shows the default, the device's language, as the audio row does.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Device language").fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("Subtitle language").assert(hasText("None"))
    }
    /** An auto-play wait of 0 waits for every source, with no limit: the row does not read "0 s" (no wait at all). */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun anAutoPlayWaitWithoutLimitIsNotShownAsZeroSeconds() {
        val model = viewModel()
        runBlocking {
            applyStreamAutoPlayMode(model, StreamAutoPlayMode.FIRST_STREAM)
            applyStreamAutoPlayTimeoutSeconds(model, 0)
        }
        compose.setContent { SysalinTheme { PlaybackSettingsContent(model) } }
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("Auto-play wait").assertIsEnabled() }.isSuccess }
        compose.onNodeWithText("Auto-play wait").assert(hasText("No limit"))
    }

    /**
     * A subtitle background picked on a fresh install (no background, 0% opacity) shows: Black saved from the picker is
     * stored opaque, not as Black at the 0% the transparent default left on the opacity row (nothing behind the text).
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land")
    fun aSubtitleBackgroundPickedOverNoneIsStoredVisible() {
        val model = viewModel()
        compose.setContent { SysalinTheme { PlaybackSettingsContent(model) } }
        compose.onNodeWithText("Subtitle background").performScrollTo().performClick()
        // The swatches (none, black, ...), then the opacity's buttons, Cancel and Save, in the picker's window.
        compose.onAllNodes(hasAnyAncestor(isDialog()) and hasClickAction())[1].performClick()
        compose.onNode(hasAnyAncestor(isDialog()) and hasText("100%")).assertExists()
        compose.onNodeWithText("Save").performClick()
        // The page's write runs on the main looper, which the wait turns.
        compose.waitUntil(10_000) { runBlocking { model.playerSettings.first() }.subtitleStyle.backgroundColor != 0 }
        assertEquals(Color.Black.toArgb(), runBlocking { model.playerSettings.first() }.subtitleStyle.backgroundColor)
    }

    /** On a Portuguese device the language pickers keep "Árabe" with the A's, not after "Zulu"/"Vietnamita" (sorted by char code). */
    @Test
    @Config(qualifiers = "pt-rBR-w1280dp-h720dp-land")
    fun theLanguagePickersSortAccentedNamesWithTheirLetter() {
        compose.setContent { SysalinTheme { PlaybackSettingsContent(viewModel()) } }
        for ((row, last) in listOf("Preferred audio language" to "Zulu", "Subtitle language" to "Vietnamita")) {
            compose.onNodeWithText(row).performScrollTo().performClick()
            // The picker's list (the dialog's window comes after the page's).
            compose.onAllNodes(hasScrollToNodeAction()).onLast().performScrollToNode(hasText("Árabe"))
            compose.onNodeWithText(last).assertDoesNotExist()
            compose.onAllNodesWithText("Árabe").onLast().performClick()
        }
    }
}
