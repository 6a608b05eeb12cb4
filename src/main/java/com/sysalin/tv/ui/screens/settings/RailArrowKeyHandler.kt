/*
 * Handles keys on the settings rail. Any direction key-down invalidates a pending rail focus
 * restore. The open-detail arrow (Right, or Left under RTL) opens the focused rail category's
 * section, unless that category is already selected with detail autofocus allowed. State lives in
 * caller-owned MutableState objects read and written through delegated properties, so other
 * handlers sharing those objects see each change. Returning true consumes the key.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.Job

internal class RailArrowKeyHandler(
    private val isRtl: Boolean,
    private val onSectionClick: (SettingsSectionSpec) -> Unit,
    railFocusAttempt: MutableLongState,
    railFocusJob: MutableState<Job?>,
    railRestoringCategory: MutableState<SettingsCategory?>,
    focusedTabCategory: MutableState<SettingsCategory?>,
    selectedCategory: MutableState<SettingsCategory?>,
    allowDetailAutofocus: MutableState<Boolean>,
    private val visibleSections: List<SettingsSectionSpec>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // This runs before the open-detail check, so Up and Down also bump the attempt counter and
        // cancel any running focus job.
        if (event.type == KeyEventType.KeyDown && event.key.isDirection()) {
            railFocusAttempt += 1
            railFocusJob?.cancel()
            railFocusJob = null
            railRestoringCategory = null
        }
        val openDetailKey = if (isRtl) Key.DirectionLeft else Key.DirectionRight
        if (event.type != KeyEventType.KeyDown || event.key != openDetailKey) return false

        val railCategory = focusedTabCategory
        // Example: focus on category A while A is selected and autofocus is allowed counts as
        // already opened, so the key is not consumed here.
        val railAlreadyOpenedDetail =
            railCategory != null &&
                railCategory == selectedCategory &&
                allowDetailAutofocus
        val railSection = railCategory
            ?.takeUnless { railAlreadyOpenedDetail }
            ?.let { category -> visibleSections.firstOrNull { it.category == category } }
        if (railSection != null) {
            onSectionClick(railSection)
            return true
        }

        // Nothing to open from the rail: let the key reach the detail content.
        allowDetailAutofocus = true
        return false
    }

    private var railFocusAttempt by railFocusAttempt
    private var railFocusJob by railFocusJob
    private var railRestoringCategory by railRestoringCategory
    private var focusedTabCategory by focusedTabCategory
    private var selectedCategory by selectedCategory
    private var allowDetailAutofocus by allowDetailAutofocus
}
