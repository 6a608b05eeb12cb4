/*
 * Binds one suggestion string to a select callback, so each invoke passes that string on.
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
