package com.sysalin.tv.ui.screens.settings

import android.app.Application
import android.content.Context
import android.view.InputDevice
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertWidthIsAtLeast
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyPress
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.requestFocus
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.compose.ui.unit.dp
import com.sysalin.tv.core.iptv.IptvSession
import com.sysalin.tv.core.iptv.LocalIsPhone
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.ParentalControl
import com.sysalin.tv.core.iptv.PanelApi
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.data.local.ExperienceModeDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.testutil.readyProfileManager
import com.sysalin.tv.testutil.withComponentActivity
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** The settings screen's rail keys, as SettingsScreen wires them, and its sections in IPTV mode. */
@RunWith(AndroidJUnit4::class)
class SettingsRailKeysTest {
    private val rule = createComposeRule()

    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    /** The application as the settings screen's entry point sees it: the profile manager. */
    class SettingsApp : Application(), GeneratedComponentManager<Any> {
        val profiles by lazy { readyProfileManager(this, ProfileDataStoreFactory(this)) }
        private val component by lazy {
            object : ProfileManagerEntryPoint, GeneratedComponent {
                override fun profileManager() = profiles
            }
        }

        override fun generatedComponent(): Any = component
    }

    private var leftSettings = false
    private lateinit var back: OnBackPressedDispatcher

    /** Settings in IPTV mode (a session is saved) as its route composes it; [shown] false stands for another root on screen. */
    private fun showIptvSettings(shown: State<Boolean> = mutableStateOf(true), restoration: StateRestorationTester? = null, phone: Boolean = false) {
        val app = ApplicationProvider.getApplicationContext<Context>() as SettingsApp
        val store = IptvSessionStore(app)
        store.save(IptvSession(listOf(XtreamRepository.parseConnection("http://127.0.0.1:9", "ana", "s3nha")), ""))
        ParentalControl.init(app)
        val xtream = XtreamRepository(store)
        val models = listOf(IptvAccountProfileViewModel(PanelApi(app, store, xtream), store, xtream), ExperienceModeSettingsViewModel(ExperienceModeDataStore(ProfileDataStoreFactory(app), app.profiles)))
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = models.first { modelClass.isInstance(it) } as T
        }
        models.forEach { ViewModelProvider(owner.viewModelStore, factory)[it.javaClass] }
        val content = @androidx.compose.runtime.Composable {
            // The nav host keeps a root route's saved state while another root is shown (saveState/restoreState).
            val holder = rememberSaveableStateHolder()
            back = LocalOnBackPressedDispatcherOwner.current!!.onBackPressedDispatcher
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner, LocalIsPhone provides phone) {
                if (shown.value) holder.SaveableStateProvider("settings") { SettingsScreen(onBack = { leftSettings = true }) }
            }
        }
        if (restoration == null) rule.setContent(content) else restoration.setContent(content)
    }

    @Test
    @Config(application = SettingsApp::class, qualifiers = "w1280dp-h720dp-land")
    fun theUnlockedParentalPageLocksAgainWhenSettingsIsLeftAndReopened() {
        val shown = mutableStateOf(true)
        showIptvSettings(shown)
        rule.onNodeWithText("Parental control").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("0000")
        rule.onNodeWithText("Entrar").performClick()
        rule.onNodeWithText("Ocultar conteúdo adulto").assertExists()

        // Another root is opened from the sidebar, then settings again: the PIN is asked again.
        shown.value = false
        rule.waitForIdle()
        shown.value = true
        rule.onNodeWithText("Parental control").performClick()
        rule.onNodeWithText("Entrar").assertExists()
    }

    /** "Salvar nova senha" pressed again after a good change keeps "Senha alterada." (the emptied fields' 4-digit error replaced it). */
    @Test
    @Config(application = SettingsApp::class, qualifiers = "w1280dp-h720dp-land")
    fun theNewParentalPinSavedTwiceStillReadsChanged() {
        showIptvSettings()
        rule.onNodeWithText("Parental control").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("0000")
        rule.onNodeWithText("Entrar").performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("1234")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("1234")
        rule.onNodeWithText("Salvar nova senha").performClick()
        rule.onNodeWithText("Salvar nova senha").performClick()
        rule.onNodeWithText("Senha alterada.").assertExists()
        assertTrue(ParentalControl.checkPin("1234"))
    }

    @Test
    @Config(application = SettingsApp::class, qualifiers = "w1280dp-h720dp-land")
    fun theAboutPageNamesTheInstalledVersion() {
        showIptvSettings()
        rule.onNodeWithText("About").performClick()
        rule.onNodeWithText("Version 1.1.2").assertExists()
    }

    /**
     * Recreated on a section (a language change, or the process restored after the system's app page, opened from
     * App permissions, took a permission back), settings comes back on that section, not on the first one.
     */
    @Test
    @Config(application = SettingsApp::class, qualifiers = "w1280dp-h720dp-land")
    fun theOpenSectionOutlivesARecreate() {
        val restoration = StateRestorationTester(rule)
        showIptvSettings(restoration = restoration)
        rule.onNodeWithText("About").performClick()
        rule.onNodeWithText("Version 1.1.2").assertExists()
        restoration.emulateSavedInstanceStateRestore()
        rule.onNodeWithText("Version 1.1.2").assertExists()
    }

    /**
     * On a phone the sections are a list; a tapped one opens its page over the screen's width (beside the TV rail's
     * 260 dp the page had some 36 dp), and Back comes back to the list before it leaves settings.
     */
    @Test
    @Config(application = SettingsApp::class, qualifiers = "w360dp-h1000dp")
    fun onAPhoneASectionOpensFullWidthAndBackReturnsToTheList() {
        showIptvSettings(phone = true)
        rule.onNodeWithText("App permissions").performClick()
        rule.onNodeWithText("Open system app settings").assertWidthIsAtLeast(300.dp)
        rule.runOnIdle { back.onBackPressed() }
        rule.onNodeWithText("Parental control").assertExists()
        assertFalse(leftSettings)
        rule.runOnIdle { back.onBackPressed() }
        assertTrue(leftSettings)
    }

    /** A remote's D-pad press (down and up) on the screen, then the rail's selection delay. */
    private fun press(code: Int) {
        for (action in listOf(ACTION_DOWN, ACTION_UP)) {
            rule.onRoot().performKeyPress(KeyEvent(android.view.KeyEvent(0L, 0L, action, code, 0, 0, 0, 0, 0, InputDevice.SOURCE_DPAD)))
        }
        rule.mainClock.advanceTimeBy(1_000)
        rule.waitForIdle()
    }

    private fun focusedText(): String? = rule.onAllNodes(isFocused()).fetchSemanticsNodes().singleOrNull()
        ?.config?.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString()

    @Test
    @Config(application = SettingsApp::class, qualifiers = "w1280dp-h720dp-land")
    fun leftAtASectionsContentEdgeGoesBackToItsOwnRailEntry() {
        // The account section is the primary profile's (the profiles store keeps an earlier test's choice).
        runBlocking { (ApplicationProvider.getApplicationContext<Context>() as SettingsApp).profiles.setActiveProfile(1) }
        showIptvSettings()
        rule.mainClock.advanceTimeBy(1_000)
        rule.waitForIdle()
        assertEquals("Account", focusedText())
        // Into the account page, down to its buttons, then Left past "Salvar" out of the page.
        press(KEYCODE_DPAD_RIGHT)
        repeat(3) { press(KEYCODE_DPAD_DOWN) }
        assertEquals("Trocar lista", focusedText())
        press(KEYCODE_DPAD_LEFT)
        assertEquals("Salvar", focusedText())
        press(KEYCODE_DPAD_LEFT)
        // Back on the Account entry with the account page still open, not on the rail entry beside
        // the button (which the rail then opened in its place).
        assertEquals("Account", focusedText())
        rule.onNodeWithText("Minha conta").assertExists()
    }

    /** Unlocked with the remote (OK on Entrar), the parental page keeps the focus: the button is gone, its first row takes it. */
    @Test
    @Config(application = SettingsApp::class, qualifiers = "w1280dp-h720dp-land")
    fun theParentalPageUnlockedWithTheRemoteKeepsTheFocus() {
        runBlocking { (ApplicationProvider.getApplicationContext<Context>() as SettingsApp).profiles.setActiveProfile(1) }
        showIptvSettings()
        rule.mainClock.advanceTimeBy(1_000)
        rule.waitForIdle()
        press(KEYCODE_DPAD_DOWN)
        assertEquals("Parental control", focusedText())
        press(KEYCODE_DPAD_RIGHT)
        rule.onNode(hasSetTextAction()).performTextInput("0000")
        rule.onNodeWithText("Entrar").requestFocus()
        press(KEYCODE_DPAD_CENTER)
        // Not out on the rail's first entry, which then opened the account page in its place.
        assertEquals("Ocultar conteúdo adulto", focusedText()?.substringBefore(","))
        rule.onNodeWithText("Trocar senha parental").assertExists()
    }

    private fun key(code: Int) = KeyEvent(android.view.KeyEvent(ACTION_DOWN, code))

    @Test
    fun rightOnAFocusedEntryOpensItsSectionOnceAndThenReachesTheContent() {
        val sections = listOf(SettingsCategory.ACCOUNT, SettingsCategory.PLAYBACK).map { SettingsSectionSpec(it, it.name) }
        val opened = mutableListOf<SettingsCategory>()
        val selected = mutableStateOf<SettingsCategory?>(SettingsCategory.ACCOUNT)
        val focused = mutableStateOf<SettingsCategory?>(SettingsCategory.PLAYBACK)
        val restoring = mutableStateOf<SettingsCategory?>(SettingsCategory.ACCOUNT)
        val autofocus = mutableStateOf(false)
        val handler = RailArrowKeyHandler(
            false, { opened += it.category; selected.value = it.category }, mutableLongStateOf(0L),
            mutableStateOf<Job?>(null), restoring, focused, selected, autofocus, sections,
        )

        assertTrue(handler(key(KEYCODE_DPAD_RIGHT)))
        assertEquals(listOf(SettingsCategory.PLAYBACK), opened)
        // Any D-pad key ends a pending rail restore.
        assertEquals(null, restoring.value)

        // Back on the already open entry with autofocus allowed, Right is left to focus traversal.
        autofocus.value = true
        assertFalse(handler(key(KEYCODE_DPAD_RIGHT)))
        assertEquals(1, opened.size)
    }

    @Test
    fun leftAtTheContentsEdgeReturnsToTheRailEntry() {
        var moves = false
        val focusManager = object : FocusManager {
            override fun clearFocus(force: Boolean) = Unit
            override fun moveFocus(focusDirection: FocusDirection) = moves
        }
        val railFocus = mutableListOf<SettingsCategory>()
        val autofocus = mutableStateOf(true)
        val handler = RailExitKeyHandler(false, focusManager, { railFocus += it }, SettingsCategory.PLAYBACK, autofocus)

        moves = true
        assertTrue(handler(key(KEYCODE_DPAD_LEFT)))
        assertTrue(railFocus.isEmpty())

        moves = false
        assertTrue(handler(key(KEYCODE_DPAD_LEFT)))
        assertEquals(listOf(SettingsCategory.PLAYBACK), railFocus)
        assertFalse(autofocus.value)
    }
}
