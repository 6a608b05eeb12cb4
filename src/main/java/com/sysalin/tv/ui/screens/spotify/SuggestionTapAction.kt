/*
 * Handles a suggestion tap: hides the soft keyboard, ends editing mode, then hands the suggestion
 * to the select callback.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

private class SuggestionTapAction(
    private val keyboard: SoftwareKeyboardController?,
    private val onSelectSuggestion: (String) -> Unit,
    private val suggestion: String,
    private val editing: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // With no keyboard controller, only the flag change and callback run.
        keyboard?.hide()
        editing.value = false
        onSelectSuggestion(suggestion)
    }
}
