package com.sysalin.tv.ui.screens.settings

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.key.KeyEvent
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The settings screen's rail keys, as SettingsScreen wires them. */
@RunWith(AndroidJUnit4::class)
class SettingsRailKeysTest {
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
