/*
 * Binds one suggestion string to the select callback as a no-argument action.
 */
package com.sysalin.tv.ui.screens.spotify

internal class SuggestionSelectAction(
    private val onSelectSuggestion: (String) -> Unit,
    private val suggestion: String,
) : () -> Unit {
    override fun invoke() {
        onSelectSuggestion(suggestion)
    }
}
