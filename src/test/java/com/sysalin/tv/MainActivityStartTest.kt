package com.sysalin.tv

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasRequestFocusAction
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import com.sysalin.tv.core.iptv.PhoneUiPolicy
import com.sysalin.tv.ui.screens.settings.ProfileManagerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.core.view.children
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.iptv.LivePlayerHandoff
import com.sysalin.tv.core.iptv.XtreamLoopbackServer
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import androidx.compose.ui.test.onAllNodesWithTag
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.routeMusicHttp
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.playback.MusicPlaybackController
import com.vellenix.plus.YoutubePlaybackController
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.squareup.moshi.Moshi
import com.sysalin.tv.data.remote.api.GitHubReleaseApi
import com.sysalin.tv.updater.ApkDownloader
import com.sysalin.tv.updater.UpdateDownloadStore
import com.sysalin.tv.updater.UpdatePreferences
import com.sysalin.tv.updater.UpdateRepository
import com.sysalin.tv.updater.UpdateViewModel
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.testutil.idleUntil
import com.sysalin.tv.ui.screens.iptv.SearchCatalogCache
import com.sysalin.tv.testutil.waitUntilRunningMain

/**
 * The program's start as it runs: SysalinApplication builds the Hilt graph, MainActivity shows the
 * IPTV login gate (the panel address is hidden, so the login goes to the user's own Xtream server,
 * here a loopback one), then the profile selection, the layout choice, the addon setup and the main scaffold
 * with the IPTV home.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = SysalinApplication::class)
class MainActivityStartTest {
    private val rule = createAndroidComposeRule<MainActivity>()

    // The notice store outlives a test: a Trakt session another test let expire would toast at this start.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                runBlocking { AuthSessionNoticeDataStore(ApplicationProvider.getApplicationContext()).clearPendingNotice() }
                base.evaluate()
            }
        }
    }).around(rule)

    private val server = XtreamLoopbackServer()

    @After
    fun tearDown() = server.close()

    private fun hasText(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun hasDescription(text: String) = rule.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty()

    /** The login gate: the user's Xtream list URL pasted into "Usuário", then "Entrar". */
    private fun login(username: String, password: String) {
        rule.waitUntil(30_000) { hasText("Usuário") }
        rule.onNodeWithText("Usuário").performClick()
        rule.onAllNodes(hasSetTextAction())[0]
            .performTextInput("${server.baseUrl}/get.php?username=$username&password=$password&type=m3u_plus")
        rule.onAllNodesWithText("Entrar").onLast().performClick()
    }

    /** A 32 kHz, 8-bit mono WAV of [dataSize] silent bytes; its header bytes stay below 0x80 for the text body. */
    private fun wav(dataSize: Int): String {
        fun le(value: Int, bytes: Int) = (0 until bytes).map { ((value shr (8 * it)) and 0xFF).toChar() }.joinToString("")
        return "RIFF" + le(36 + dataSize, 4) + "WAVE" + "fmt " + le(16, 4) + le(1, 2) + le(1, 2) + le(32_000, 4) +
            le(32_000, 4) + le(1, 2) + le(8, 2) + "data" + le(dataSize, 4) + "\u0000".repeat(dataSize)
    }

    /**
     * A song playing while the user is elsewhere in the app (the home here) shows the mini player over it, with the
     * song and its controls; not on the music screen, whose own player bar shows there. Its stop ends playback and
     * takes it away; its close hides it while the song goes on, until the next song starts.
     */
    @Test
    fun theMusicPlayingElsewhereShowsTheMiniPlayerWhoseStopEndsItAndWhoseCloseHidesItUntilTheNextSong() {
        login("ana", "s3nha")
        rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.profile_selection_title)) }
        rule.onNodeWithText("Profile 1").performClick()
        rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.layout_selection_title)) }
        rule.onNodeWithText(rule.activity.getString(R.string.layout_selection_continue)).performClick()
        rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.essential_addon_setup_title)) }
        rule.onNodeWithText(rule.activity.getString(R.string.essential_addon_continue_for_now))
            .performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(30_000) { hasText("Início") && hasText("Canais") }
        // The music layer's requests (every https host) go to a loopback YouTube: each song resolves to a silent WAV.
        val file = wav(1_048_576)
        val range = Regex("""bytes=(\d+)-(\d*)""")
        LoopbackServer { exchange ->
            when {
                exchange.requestURI.path.endsWith("/player") -> 200 to """{"playabilityStatus":{"status":"OK"},"videoDetails":{"title":"Faixa"},"streamingData":{
                    "formats":[{"itag":18,"url":"https://rr1.googlevideo.com/videoplayback?id=1","mimeType":"video/mp4","height":360}],
                    "adaptiveFormats":[{"itag":140,"url":"https://rr1.googlevideo.com/videoplayback?id=1","mimeType":"audio/mp4","bitrate":128}]}}"""
                exchange.requestURI.path == "/videoplayback" -> {
                    val (from, to) = range.find(exchange.requestHeaders.getFirst("Range").orEmpty())!!.destructured
                    val end = (to.toIntOrNull() ?: file.lastIndex).coerceAtMost(file.lastIndex)
                    exchange.responseHeaders.add("Content-Range", "bytes $from-$end/${file.length}")
                    206 to file.substring(from.toInt(), end + 1)
                }
                else -> 404 to ""
            }
        }.use { server ->
            val anyHttpsHost = Regex("^https://[^/]+")
            val real = routeMusicHttp(server, anyHttpsHost)
            try {
                rule.runOnUiThread { MusicPlaybackController.playAll(rule.activity, listOf(Song("vid-popup-1", "Primeira Faixa", "Artista Um")), 0, "Teste") }
                rule.waitUntil(30_000) { hasText("Primeira Faixa") }
                rule.onNodeWithText("Artista Um").assertExists()
                // On the music screen its own player bar shows the song, not the mini player.
                rule.onNodeWithText("Mais").performClick()
                rule.onNodeWithText("Spotify").performClick()
                rule.waitUntil(30_000) { hasText("Primeira Faixa") && !hasDescription("Parar") }
                rule.onAllNodesWithText("Início").onFirst().performClick()
                rule.waitUntil(30_000) { hasDescription("Parar") }
                // Close: hidden while the song goes on, back when the next song starts.
                rule.onNodeWithContentDescription("Fechar").performClick()
                rule.waitForIdle()
                assertFalse(hasText("Primeira Faixa"))
                assertEquals("vid-popup-1", MusicPlaybackController.state.value.currentSong?.videoId)
                rule.runOnUiThread { MusicPlaybackController.playAll(rule.activity, listOf(Song("vid-popup-2", "Segunda Faixa", "Artista Dois")), 0, "Teste") }
                rule.waitUntil(30_000) { hasText("Segunda Faixa") }
                // Stop: playback ends and the mini player goes.
                rule.onNodeWithContentDescription("Parar").performClick()
                rule.waitForIdle()
                assertNull(MusicPlaybackController.state.value.currentSong)
                assertFalse(MusicPlaybackController.state.value.isPlaying)
                assertEquals(0, MusicPlaybackController.currentPlayer()?.mediaItemCount ?: 0)
                assertFalse(hasText("Segunda Faixa") || hasDescription("Parar"))
            } finally {
                rule.runOnUiThread {
                    MusicPlaybackController.stop()
                    MusicPlaybackController.currentPlayer()?.release()
                    MusicPlaybackController::class.java.getDeclaredField("player").apply { isAccessible = true }.set(null, null)
                }
                routeMusicHttp(server, anyHttpsHost, real)
            }
        }
    }

    /** On a phone the music screen's player bar is not under the floating tab bar: a tap on its song opens now playing. */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun onAPhoneTheMusicScreensPlayerBarOpensNowPlaying() {
        toTheHome()
        LoopbackServer { _ -> 404 to "" }.use { music ->
            val anyHttpsHost = Regex("^https://[^/]+")
            val real = routeMusicHttp(music, anyHttpsHost)
            try {
                rule.onNodeWithText("Mais").performClick()
                rule.onNodeWithText("Spotify").performClick()
                rule.runOnUiThread { MusicPlaybackController.playAll(rule.activity, listOf(Song("vid-bar-1", "Faixa da Barra", "Artista")), 0, "Teste") }
                rule.waitUntil(30_000) { hasText("Faixa da Barra") }
                rule.onNodeWithText("Faixa da Barra").performClick()
                rule.waitUntil(10_000) { hasText("A seguir") }
            } finally {
                rule.runOnUiThread {
                    MusicPlaybackController.stop()
                    MusicPlaybackController.currentPlayer()?.release()
                    MusicPlaybackController::class.java.getDeclaredField("player").apply { isAccessible = true }.set(null, null)
                }
                routeMusicHttp(music, anyHttpsHost, real)
            }
        }
    }

    @Test
    fun startGoesThroughLoginProfileAndLayoutToTheMainScreen() {
        login("ana", "s3nha")
        val title = rule.activity.getString(R.string.profile_selection_title)
        rule.waitUntil(30_000) { hasText(title) }
        rule.onNodeWithText("Profile 1").performClick()
        val layoutTitle = rule.activity.getString(R.string.layout_selection_title)
        rule.waitUntil(30_000) { hasText(layoutTitle) }
        rule.onNodeWithText(rule.activity.getString(R.string.layout_selection_continue)).performClick()
        // No addon installed yet: the essential addon setup, left with "Continue for now" (its button
        // sits below the test's phone-sized screen, so it is pressed through its click action).
        rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.essential_addon_setup_title)) }
        // A TV channel program's launch arriving now waits for the nav host, then opens its title's details.
        rule.runOnUiThread {
            rule.activity.pendingLaunchIntent.value = Intent(rule.activity, MainActivity::class.java)
                .putExtra("contentId", "tt0111161").putExtra("contentType", "movie")
        }
        rule.waitForIdle()
        rule.onNodeWithText(rule.activity.getString(R.string.essential_addon_continue_for_now))
            .performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntilRunningMain { rule.activity.pendingLaunchIntent.value == null }
        rule.waitForIdle()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        // The main scaffold (TV sidebar or phone tabs) around the nav host, under no action bar: the screens bring their own.
        rule.waitUntil(30_000) { hasText("Início") && hasText("Canais") }
        assertNull(rule.activity.actionBar)
        // An addon link opened from another app now (setup left) installs the addon and says so.
        LoopbackServer { 200 to """{"id":"org.test.link","name":"Linked","version":"1.0.0","types":["movie"],"resources":["stream"],"catalogs":[]}""" }.use { addon ->
            rule.runOnUiThread {
                rule.activity.pendingDeepLinkUrl.value = "sysalin://addon/install?url=" + Uri.encode("${addon.url}/manifest.json")
            }
            rule.waitUntilRunningMain { rule.activity.pendingDeepLinkUrl.value == null }
            assertEquals("Linked installed", ShadowToast.getTextOfLatestToast())
        }
        // Its home is the IPTV home (phone layout here): the first movie of the Xtream server's first
        // row in the hero, and below it the rows of its movie and series categories.
        rule.waitUntil(30_000) { hasText("Corrida Final") }
        rule.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToNode(androidx.compose.ui.test.hasText("Drama"))
        rule.onNodeWithText("Drama").assertExists()
        // The "Canais" tab opens the phone's live channels screen, and "Início" comes back home. As on
        // the way back from the live player (its return mark), the list opens on the channel's category.
        LivePlayerHandoff.markReturn("xtream:${rule.activity.iptvSessionStore.session.value!!.activeServerKey}:live:111", "11")
        rule.onAllNodesWithText("Canais").onFirst().performClick()
        rule.waitUntil(30_000) { hasText("Buscar canal") && hasText("‹  Esportes") }
        // Recreated on the "Filmes" tab (a configuration the manifest leaves to Android, as a language
        // change), the activity comes back on that tab, past the login gate and the profile choice; the
        // launch intent it was started with (a TV channel program) is not opened a second time.
        rule.onNodeWithText("Filmes").performClick()
        rule.waitUntil(30_000) { hasDescription("Atualizar") }
        rule.runOnUiThread { rule.activity.intent.putExtra("contentId", "tt0111161").putExtra("contentType", "movie") }
        rule.activityRule.scenario.recreate()
        rule.waitUntil(30_000) { hasDescription("Atualizar") }
        rule.waitUntilRunningMain { rule.activity.pendingLaunchIntent.value == null }
        rule.waitForIdle()
        rule.onNodeWithContentDescription("Atualizar").assertExists()
        rule.onNodeWithText("Início").performClick()
        rule.waitUntil(30_000) { hasText("Drama") }
        // "Atualizar lista" reloads the whole catalog through the app's one refresh, whose dialog reports the result.
        rule.onNodeWithContentDescription("Atualizar lista").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(30_000) { hasText("Canais, filmes e séries estão em dia.") }
        // Left idle past the ambient timeout (five minutes by default), the ambient screen covers the scaffold.
        rule.mainClock.advanceTimeBy(5 * 60_000L + 1_000L)
        rule.waitUntilRunningMain { rule.activity.ambientIdleController.isShowing.value }
    }

    /**
     * On a phone the catalog refresh left running ("Continuar navegando") shows its progress above the tab bar, whose
     * tabs still answer, and under the "Mais" list, whose last row opens the settings (the progress sat over that row
     * and took its tap, opening the refresh's dialog again).
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun onAPhoneTheCatalogRefreshsProgressLeavesTheTabsTappable() {
        toTheHome("Corrida Final")
        val release = CountDownLatch(1)
        server.beforeReply = { if ("action=get_live" in it) release.await(30, TimeUnit.SECONDS) }
        try {
            rule.onNodeWithContentDescription("Atualizar lista").performClick()
            rule.waitUntil(30_000) { hasText("Continuar navegando") }
            rule.onNodeWithText("Continuar navegando").performClick()
            rule.waitUntil(30_000) { hasText("Atualizando canais…") }
            rule.onNodeWithText("Mais").performClick()
            rule.waitUntil(10_000) { hasText("Configurações") }
            rule.onNodeWithText("Configurações").performClick()
            rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.settings_category_parental)) }
        } finally {
            release.countDown()
        }
    }

    /**
     * A live channel watched in the live list's player (the phone's top player, the TV's preview) is not covered by
     * the ambient screen when the remote or the screen is left alone past the timeout, as a player is not; back on
     * the home, the ambient screen comes after the timeout.
     */
    @Test
    fun aChannelPlayingInTheLiveListIsNotCoveredByTheAmbientScreen() {
        toTheHome()
        rule.onAllNodesWithText("Canais").onFirst().performClick()
        rule.waitUntil(30_000) { hasText("Buscar canal") }
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Esporte")
        rule.waitUntil(30_000) { hasText("Esporte Total") }
        rule.onNodeWithText("Esporte Total").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Esporte Total").fetchSemanticsNodes().size == 2 }
        rule.mainClock.advanceTimeBy(5 * 60_000L + 1_000L)
        rule.waitForIdle()
        assertFalse(rule.activity.ambientIdleController.isShowing.value)
        rule.onAllNodesWithText("Início").onFirst().performClick()
        rule.waitUntil(30_000) { hasText("Corrida Final") }
        rule.mainClock.advanceTimeBy(5 * 60_000L + 1_000L)
        rule.waitUntilRunningMain { rule.activity.ambientIdleController.isShowing.value }
    }

    /**
     * Logged out (the account page's "Sair") and logged in as another user, the start asks for the profile
     * again: the profile the user before chose is not opened for the next one.
     */
    @Test
    fun aLoginAfterALogoutAsksForTheProfileAgain() {
        login("ana", "s3nha")
        val title = rule.activity.getString(R.string.profile_selection_title)
        rule.waitUntil(30_000) { hasText(title) }
        rule.onNodeWithText("Profile 1").performClick()
        rule.waitUntil(30_000) { !hasText(title) }
        rule.runOnUiThread { rule.activity.iptvSessionStore.logout() }
        login("caio", "c4io")
        val layoutTitle = rule.activity.getString(R.string.layout_selection_title)
        rule.waitUntil(30_000) { hasText(title) || hasText(layoutTitle) }
        rule.onNodeWithText(title).assertExists()
    }

    /** A PIN entry open when the session ends does not show over the picker after the next login (it stayed open there). */
    @Test
    fun aPinEntryOpenWhenTheSessionEndsIsGoneFromThePickerAfterTheNextLogin() {
        // The lock store outlives a test: only this test's profile 1 is locked, and only while it runs.
        val locks = ProfileLockStateDataStore(rule.activity)
        runBlocking { locks.replaceAll(mapOf(ProfileDataStoreFactory.PRIMARY_PROFILE_ID.toString() to true)) }
        try {
            login("ana", "s3nha")
            val title = rule.activity.getString(R.string.profile_selection_title)
            rule.waitUntil(30_000) { hasText(title) }
            rule.onNodeWithText("Profile 1").performClick()
            rule.waitUntil(30_000) { rule.onAllNodesWithTag("profile_pin_field").fetchSemanticsNodes().isNotEmpty() }
            rule.runOnUiThread { rule.activity.iptvSessionStore.logout() }
            login("caio", "c4io")
            rule.waitUntil(30_000) { hasText(title) }
            rule.waitForIdle()
            assertTrue(rule.onAllNodesWithTag("profile_pin_field").fetchSemanticsNodes().isEmpty())
        } finally {
            runBlocking { locks.clearAll() }
        }
    }

    /**
     * A login on the gate an expired session brought back leaves it as the new session is saved: the form stayed, its
     * Entrar ready again, until the once-a-second expiry check came round to the new session.
     */
    @Test
    fun aLoginAfterTheSessionExpiredLeavesTheGateAtOnce() {
        toTheHome()
        val store = rule.activity.iptvSessionStore
        val renewed = store.session.value!!
        val past = System.currentTimeMillis() / 1000 - 60
        rule.runOnUiThread { store.save(renewed.copy(panelExpiresAtSeconds = past, expiresAtSeconds = past)) }
        rule.waitUntil(30_000) { hasText("Usuário") }
        // The login's new session saved (as Entrar saves it), a frame or two on: the gate has gone.
        rule.mainClock.autoAdvance = false
        rule.runOnUiThread { store.save(renewed) }
        rule.mainClock.advanceTimeByFrame()
        rule.mainClock.advanceTimeByFrame()
        assertFalse(hasText("Usuário"))
    }

    /**
     * A phone is asked for the notification permission as the app starts; recreated (a language change, the
     * process restored) it is not asked again over the screen the user comes back to.
     */
    @Test
    fun theNotificationPermissionIsAskedAtTheStartAndNotAgainOnARecreate() {
        rule.waitUntil(30_000) { hasText("Usuário") }
        assertEquals(listOf(android.Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(rule.activity).lastRequestedPermission?.requestedPermissions?.toList())
        rule.activityRule.scenario.recreate()
        rule.waitUntil(30_000) { hasText("Usuário") }
        assertNull(shadowOf(rule.activity).lastRequestedPermission)
    }

    /**
     * A phone held sideways as the app starts is asked for portrait from the login gate on, as on every screen but the
     * players (the gate, the profile choice and the addon setup followed the sensor until the nav host's first route,
     * and the setup's "Continue for now" sat below a landscape screen that does not scroll).
     */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    fun aPhoneHeldSidewaysAtTheStartIsAskedForPortraitFromTheLoginOn() {
        rule.waitUntil(30_000) { hasText("Usuário") }
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, rule.activity.requestedOrientation)
    }

    /**
     * A TV channel program's launch and a link that arrived while the login gate shows wait there for the
     * login; recreated meanwhile (a configuration the manifest leaves to Android, or the process restored),
     * the activity still holds them.
     */
    @Test
    fun aLaunchAndALinkWaitingBehindTheLoginOutliveARecreate() {
        rule.waitUntil(30_000) { hasText("Usuário") }
        rule.runOnUiThread {
            rule.activity.pendingLaunchIntent.value = Intent(rule.activity, MainActivity::class.java)
                .putExtra("contentId", "tt0111161").putExtra("contentType", "movie")
            rule.activity.pendingDeepLinkUrl.value = "sysalin://party/ABC123"
        }
        rule.activityRule.scenario.recreate()
        rule.waitUntil(30_000) { hasText("Usuário") }
        assertEquals("tt0111161", rule.activity.pendingLaunchIntent.value?.getStringExtra("contentId"))
        assertEquals("sysalin://party/ABC123", rule.activity.pendingDeepLinkUrl.value)
    }

    /**
     * The parental page unlocked with its PIN on a phone stays unlocked when the activity is recreated (a language
     * change): it asked for the PIN again (why: the page's key, new at each composing so that settings reopened asks
     * again, was new after a recreate as well).
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun theParentalPageUnlockedStaysUnlockedWhenTheActivityIsRecreated() {
        toTheHome()
        rule.onNodeWithText("Mais").performClick()
        rule.onNodeWithText("Configurações").performClick()
        rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.settings_category_parental)) }
        rule.onNodeWithText(rule.activity.getString(R.string.settings_category_parental)).performClick()
        rule.onNode(hasSetTextAction()).performTextInput("0000")
        rule.onNodeWithText("Entrar").performClick()
        rule.waitUntil(30_000) { hasText("Ocultar conteúdo adulto") }

        rule.activityRule.scenario.recreate()
        rule.waitUntil(30_000) { hasText("Ocultar conteúdo adulto") }
    }

    /**
     * On a phone the mini player of the music playing elsewhere stays under the "Mais" list, as the screen does: the
     * list's last row, "Configurações", opens the settings (the mini player sat over that row and took its tap).
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun onAPhoneTheMiniPlayerLeavesTheMoreListsLastRowTappable() {
        toTheHome()
        try {
            // A song started (its stream is not reached here: the song stays current, and so does the mini player).
            rule.runOnUiThread { MusicPlaybackController.playSongWithRadio(rule.activity, Song("vid-more-list", "Faixa do Mais", "Artista")) }
            rule.waitUntil(30_000) { hasText("Faixa do Mais") }
            rule.onNodeWithText("Mais").performClick()
            rule.onNodeWithText("Configurações").performClick()
            rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.settings_category_parental)) }
        } finally {
            rule.runOnUiThread { MusicPlaybackController.stop() }
        }
    }

    /** A launcher program opened again while its title's page shows (the app brought back by its card) keeps one page: one Back goes home. */
    @Test
    fun aLauncherProgramOpenedTwiceOpensItsTitleOnce() {
        toTheHome()
        val movieId = "xtream:${rule.activity.iptvSessionStore.session.value!!.activeServerKey}:movie:201"
        repeat(2) {
            rule.runOnUiThread {
                rule.activity.pendingLaunchIntent.value = Intent(rule.activity, MainActivity::class.java)
                    .putExtra("contentId", movieId).putExtra("contentType", "movie")
            }
            rule.waitUntil(30_000) { rule.activity.pendingLaunchIntent.value == null && hasText("Play") }
        }

        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitUntil(10_000) { !hasText("Play") && hasText("Filmes") }
    }

    /**
     * Opened by a link its intent filters let in but the app cannot read (a party invite whose code is not a party
     * code), the start still shows the essential addon setup to a profile that has not done it.
     */
    @Test
    fun anUnreadableLinkTheAppIsOpenedWithDoesNotSkipTheAddonSetup() {
        rule.activityRule.scenario.close()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("sysalin://party/AB2"), ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use { scenario ->
            login("ana", "s3nha")
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            rule.waitUntil(30_000) { hasText(context.getString(R.string.profile_selection_title)) }
            rule.onNodeWithText("Profile 1").performClick()
            rule.waitUntil(30_000) { hasText(context.getString(R.string.layout_selection_title)) }
            rule.onNodeWithText(context.getString(R.string.layout_selection_continue)).performClick()
            val setupTitle = context.getString(R.string.essential_addon_setup_title)
            rule.waitUntil(30_000) { hasText(setupTitle) || hasText("Canais") }
            rule.onNodeWithText(setupTitle).assertExists()
        }
    }

    /**
     * A party invite link opened a second time while its party screen shows (the browser's "Join" tapped again, the
     * link reaching the running app) keeps one party screen: one Back goes back to the home.
     */
    @Test
    fun aPartyLinkOpenedTwiceOpensItsScreenOnce() {
        toTheHome()
        val partyTitle = rule.activity.getString(R.string.party_title)
        repeat(2) {
            rule.runOnUiThread { rule.activity.pendingDeepLinkUrl.value = "sysalin://party/ABC234" }
            rule.waitUntil(30_000) { rule.activity.pendingDeepLinkUrl.value == null && hasText(partyTitle) }
        }

        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        assertFalse(hasText(partyTitle))
    }

    /**
     * The phone left with its "Mais" list open and brought back by a party invite link: Back from the party screen
     * shows the home without the list (it stayed open out of sight under the party screen and came back over the home).
     */
    @Test
    fun thePhonesMoreListOpenWhenALinkOpensThePartyIsClosedOnTheWayBack() {
        toTheHome()
        rule.onNodeWithText("Mais").performClick()
        rule.waitUntil(30_000) { hasText("Configurações") }
        val partyTitle = rule.activity.getString(R.string.party_title)
        rule.runOnUiThread { rule.activity.pendingDeepLinkUrl.value = "sysalin://party/ABC234" }
        rule.waitUntil(30_000) { hasText(partyTitle) }

        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitUntil(30_000) { !hasText(partyTitle) }
        assertFalse(hasText("Configurações"))
    }

    /**
     * Two addon links opened one after the other, the second while the first one's host is still answering (a slow
     * addon host, the user back in the browser tapping the next "Install"): both addons install, at the addon setup
     * and past it.
     */
    @Test
    fun anAddonLinkOpenedWhileTheLinkBeforeStillInstallsLeavesBothInstalled() {
        login("ana", "s3nha")
        rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.profile_selection_title)) }
        rule.onNodeWithText("Profile 1").performClick()
        rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.layout_selection_title)) }
        rule.onNodeWithText(rule.activity.getString(R.string.layout_selection_continue)).performClick()
        rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.essential_addon_setup_title)) }
        openTwoAddonLinks("Slow", "Quick")
        runBlocking { skipAddonSetup(rule.activity) }
        openTwoAddonLinks("Late", "Next")
    }

    /**
     * A movie found by the catalog's search and tapped a second time while its page is still coming in (a fifth of a
     * second later, the page fading in over the results) opens that page once: one Back goes back to the results.
     */
    @Test
    fun aSearchResultTappedTwiceQuicklyOpensItsTitleOnce() {
        toTheHome()
        findCorridaFinal()
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Corrida Final").performClick()
        rule.mainClock.advanceTimeBy(200)
        rule.onAllNodesWithText("Corrida Final").onFirst().performClick()
        rule.mainClock.autoAdvance = true
        rule.waitUntil(30_000) { hasText("Play") }

        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Two films found by the search and tapped one after the other while the first's page comes in open the first once. */
    @Test
    fun twoSearchResultsTappedQuicklyOpenOnlyTheFirst() {
        toTheHome()
        findCorridaFinal("o")
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Corrida Final").performClick()
        rule.mainClock.advanceTimeBy(200)
        rule.onNodeWithText("Riso Solto").performClick()
        rule.mainClock.autoAdvance = true
        rule.waitUntil(30_000) { hasText("Play") }

        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * The home's "Futebol" and settings buttons pressed a second time while their screen comes in (a fifth of a
     * second later) open it once: one Back goes back to the home.
     */
    @Test
    fun theHomesButtonsPressedTwiceQuicklyOpenTheirScreenOnce() {
        toTheHome()
        for (button in listOf({ rule.onAllNodesWithText("Futebol").onFirst() }, { rule.onAllNodesWithContentDescription("Configurações").onFirst() })) {
            rule.waitUntil(30_000) { hasText("Corrida Final") }
            rule.mainClock.autoAdvance = false
            button().performClick()
            rule.mainClock.advanceTimeBy(200)
            button().performClick()
            rule.mainClock.autoAdvance = true
            rule.waitForIdle()
            assertFalse(hasText("Corrida Final"))

            rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
            rule.waitUntil(30_000) { hasText("Corrida Final") }
        }
    }

    /**
     * A movie playing when the session ends (the panel refuses the device, the account expires, the user logs out)
     * stops as the login takes its place: its sound does not go on behind the login gate. A recreate keeps it playing.
     */
    @Test
    fun aMoviePlayingWhenTheSessionEndsStopsBehindTheLogin() {
        toTheHome()
        findCorridaFinal()
        rule.onNodeWithText("Corrida Final").performClick()
        rule.waitUntil(30_000) { hasText("Play") }
        rule.onNodeWithText("Play").performClick()
        rule.waitUntil(30_000) { rule.activity.window.decorView.playerView()?.player != null }
        val player = rule.activity.window.decorView.playerView()!!.player!!
        // Repeated, the silent movie never ends: one that ended as the activity stopped would rightly stay paused after it.
        player.repeatMode = androidx.media3.common.Player.REPEAT_MODE_ONE
        idleUntil { player.isPlaying }
        assertTrue(player.isPlaying)
        // Recreated (a configuration the manifest leaves to Android), the activity shows the same movie playing on.
        rule.activityRule.scenario.recreate()
        rule.waitUntil(30_000) { rule.activity.window.decorView.playerView()?.player != null }
        assertSame(player, rule.activity.window.decorView.playerView()!!.player)
        idleUntil { player.isPlaying }
        assertTrue(player.isPlaying)

        rule.runOnUiThread { rule.activity.iptvSessionStore.logout(false) }
        rule.waitUntil(30_000) { hasText("Usuário") }
        rule.waitForIdle()
        assertFalse(player.isPlaying)
    }

    /**
     * Music, and a YouTube video left playing in the background (its background play on), playing when the session ends
     * (the list switched with "Trocar lista", the account expired) stop as the login takes the screen's place, as a movie
     * does: they played on behind the login gate, with no mini player or bar to stop them.
     */
    @Test
    fun musicAndABackgroundYoutubeVideoPlayingWhenTheSessionEndsStopBehindTheLogin() {
        toTheHome()
        try {
            // Their streams are not reached here: the song and the video stay current.
            rule.runOnUiThread { MusicPlaybackController.playAll(rule.activity, listOf(Song("vid-gate", "Faixa do Portão", "Artista")), 0, "Teste") }
            rule.waitUntil(30_000) { hasText("Faixa do Portão") }
            rule.runOnUiThread { YoutubePlaybackController.setQueue(rule.activity, listOf(YoutubePlaybackController.Track("vid-gate", "Vídeo", "Canal", "")), 0) }
            rule.runOnUiThread { rule.activity.iptvSessionStore.logout() }
            rule.waitUntil(30_000) { hasText("Usuário") }
            rule.waitForIdle()
            assertNull(MusicPlaybackController.state.value.currentSong)
            assertNull(YoutubePlaybackController.current())
        } finally {
            rule.runOnUiThread {
                MusicPlaybackController.stop()
                MusicPlaybackController.currentPlayer()?.release()
                MusicPlaybackController::class.java.getDeclaredField("player").apply { isAccessible = true }.set(null, null)
                YoutubePlaybackController.stop(rule.activity)
            }
        }
    }

    /** On a phone an update's banner, left open on the home, leaves the tab bar under it tappable (it covered the tabs). */
    @Test
    fun onAPhoneTheUpdateBannerLeavesTheTabsTappable() = offeringAnUpdate {
        toTheHome()
        rule.waitUntil(30_000) { hasText("Update available: Sysalin 1.2") }
        rule.onNodeWithText("Filmes").performClick()
        rule.waitUntil(30_000) { hasDescription("Buscar") }
    }

    /** An update's banner left open on the home stays off a movie played after it, as the app's other overlays do. */
    @Test
    fun theUpdateBannerLeftOpenOnTheHomeStaysOffThePlayer() = offeringAnUpdate {
        toTheHome()
        rule.waitUntil(30_000) { hasText("Update available: Sysalin 1.2") }
        findCorridaFinal()
        rule.onNodeWithText("Corrida Final").performClick()
        rule.waitUntil(30_000) { hasText("Play") }
        rule.onNodeWithText("Play").performClick()
        rule.waitUntil(30_000) { rule.activity.window.decorView.playerView()?.player != null }
        rule.waitForIdle()
        assertFalse(hasText("Update available: Sysalin 1.2"))
    }

    /** Runs [block] with the activity's update model on a release server offering v1.2.0 (the app's release host is hidden). */
    private fun offeringAnUpdate(block: () -> Unit) {
        lateinit var url: String
        LoopbackServer { exchange ->
            if (exchange.requestURI.path.endsWith("/releases")) 200 to """[{"tag_name":"v1.2.0","name":"Sysalin 1.2","draft":false,
                "prerelease":false,"assets":[{"name":"sysalin.apk","browser_download_url":"$url/sysalin.apk","size":3}]}]"""
            else 404 to ""
        }.use { releases ->
            url = releases.url
            rule.runOnUiThread {
                val context = rule.activity.applicationContext
                val api = Retrofit.Builder().baseUrl(releases.url + "/repos/owner/app/")
                    .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build()
                    .create(GitHubReleaseApi::class.java)
                val prefs = UpdatePreferences(context)
                val model = UpdateViewModel(context, UpdateRepository(api), prefs, UpdateDownloadStore(context, prefs, ApkDownloader(OkHttpClient())))
                ViewModelProvider(rule.activity.viewModelStore, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
                })[UpdateViewModel::class.java]
            }
            block()
        }
    }

    private fun View.playerView(): PlayerView? = this as? PlayerView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.playerView() }

    /** From the home, the movies' search finds "Corrida Final" (one result). */
    private fun findCorridaFinal(query: String = "corrida") {
        // The search's list of a test before (held by the process, another loopback server's ids) is not this one's.
        SearchCatalogCache.put(IptvKind.MOVIE, Any(), false, emptyList())
        rule.onNodeWithText("Filmes").performClick()
        rule.waitUntil(30_000) { hasDescription("Buscar") }
        rule.onNodeWithContentDescription("Buscar").performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput(query)
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Corrida Final").fetchSemanticsNodes().size == 1 }
    }

    /**
     * On a TV the mini player of the music playing elsewhere sits over the bottom of the screen, outside the screen's own
     * focus area, which covers it: the remote reaches its buttons from the screen, and Up takes it back to the screen (no
     * key led out of it).
     */
    @OptIn(ExperimentalTestApi::class)
    @Test
    @Config(qualifiers = "w1280dp-h720dp")
    fun onATvUpFromTheMiniPlayerGoesBackToTheScreen() {
        val tv = PhoneUiPolicy::class.java.getDeclaredField("cached").apply { isAccessible = true }
        tv.set(PhoneUiPolicy, false)
        try {
            toTheHome("Corrida Final")
            // A song started (its stream is not reached here: the song stays current, and so does the mini player).
            rule.runOnUiThread { MusicPlaybackController.playSongWithRadio(rule.activity, Song("vid-tv-popup", "Faixa da TV", "Artista")) }
            rule.waitUntil(30_000) { hasText("Faixa da TV") }
            val watch = rule.onNode(androidx.compose.ui.test.hasText("Assistir") and hasRequestFocusAction())
            watch.requestFocus()
            // The remote leaves the screen for the mini player's play button, then comes back up.
            rule.onNode(hasContentDescription("Tocar") or hasContentDescription("Pausar")).requestFocus()
            rule.onNode(hasContentDescription("Tocar") or hasContentDescription("Pausar")).performKeyInput { pressKey(Key.DirectionUp) }
            rule.waitForIdle()
            // Not held by the mini player (no key led out of it): back on the screen's own buttons.
            rule.onNode((androidx.compose.ui.test.hasText("Assistir") or androidx.compose.ui.test.hasText("Detalhes")) and isFocused()).assertExists()
        } finally {
            rule.runOnUiThread { MusicPlaybackController.stop() }
            tv.set(PhoneUiPolicy, null)
        }
    }

    /** On a TV, "Início" chosen in the sidebar on a title opened from the home goes back to the home (it stayed on the title). */
    @Test
    @Config(qualifiers = "w1280dp-h720dp")
    fun onATvTheSidebarsHomeChosenOnATitleOpenedFromTheHomeShowsTheHome() {
        val tv = PhoneUiPolicy::class.java.getDeclaredField("cached").apply { isAccessible = true }
        tv.set(PhoneUiPolicy, false)
        try {
            toTheHome("Corrida Final")
            rule.onAllNodesWithContentDescription("Corrida Final").onFirst().performClick()
            rule.waitUntil(30_000) { hasText("Play") }
            rule.onNodeWithContentDescription("Início").performClick()
            rule.waitUntil(10_000) { !hasText("Play") && hasText("Corrida Final") }
        } finally {
            tv.set(PhoneUiPolicy, null)
        }
    }

    /** Signed in, the first profile chosen, the layout kept and the addon setup left: the phone's IPTV home. */
    private fun toTheHome(shown: String = "Filmes") {
        login("ana", "s3nha")
        rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.profile_selection_title)) }
        rule.onNodeWithText("Profile 1").performClick()
        rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.layout_selection_title)) }
        rule.onNodeWithText(rule.activity.getString(R.string.layout_selection_continue)).performClick()
        rule.waitUntil(30_000) { hasText(rule.activity.getString(R.string.essential_addon_setup_title)) }
        runBlocking { skipAddonSetup(rule.activity) }
        rule.waitUntil(30_000) { hasText(shown) }
    }

    /** Opens [first]'s link, and [second]'s while [first]'s host has not answered yet; both say they were installed. */
    private fun openTwoAddonLinks(first: String, second: String) {
        val asked = CountDownLatch(1)
        val answer = CountDownLatch(1)
        LoopbackServer { exchange ->
            val name = exchange.requestURI.path.split('/')[1]
            if (name == first) { asked.countDown(); answer.await(30, TimeUnit.SECONDS) }
            200 to """{"id":"org.test.$name","name":"$name","version":"1.0.0","types":["movie"],"resources":["stream"],"catalogs":[]}"""
        }.use { addon ->
            fun link(name: String) = "sysalin://addon/install?url=" + Uri.encode("${addon.url}/$name/manifest.json")
            try {
                rule.runOnUiThread { rule.activity.pendingDeepLinkUrl.value = link(first) }
                rule.waitUntilRunningMain { asked.count == 0L }
                rule.runOnUiThread { rule.activity.pendingDeepLinkUrl.value = link(second) }
            } finally {
                answer.countDown()
            }
            rule.waitUntilRunningMain { rule.activity.pendingDeepLinkUrl.value == null && ShadowToast.showedToast("$second installed") }
            rule.waitUntilRunningMain(5_000) { ShadowToast.showedToast("$first installed") }
        }
    }

    /**
     * On the phone's live channels, a category open, "Mais" opens its list over the screen: Back closes that list first,
     * and leaves the category open under it (Back went to the category behind the list, then to the home).
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    fun backWithThePhonesMoreListOpenClosesTheListBeforeTheScreenUnderIt() {
        toTheHome()
        rule.onAllNodesWithText("Canais").onFirst().performClick()
        rule.waitUntil(30_000) { hasText("Buscar canal") && hasText("Notícias") }
        rule.onNodeWithText("Notícias").performClick()
        rule.waitUntil(30_000) { hasText("‹  Notícias") }
        rule.onNodeWithText("Mais").performClick()
        rule.waitUntil(30_000) { hasText("Configurações") }

        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        assertFalse(hasText("Configurações"))
        assertTrue(hasText("‹  Notícias"))
    }

    /**
     * With "Confirm before leaving the app" on in the profiles settings, Back on the home asks first and leaves on a
     * second Back (it left at once, as with the setting off).
     */
    @Test
    fun withConfirmExitOnBackOnTheHomeAsksBeforeLeaving() {
        toTheHome()
        val profiles = EntryPointAccessors.fromApplication(rule.activity, ProfileManagerEntryPoint::class.java).profileManager()
        runBlocking { profiles.setConfirmExitEnabled(true) }
        try {
            rule.waitForIdle()
            rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
            assertFalse(rule.activity.isFinishing)
            assertEquals(rule.activity.getString(R.string.exit_press_back_again), ShadowToast.getTextOfLatestToast())
            rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
            assertTrue(rule.activity.isFinishing)
        } finally {
            runBlocking { profiles.setConfirmExitEnabled(false) }
        }
    }
}
