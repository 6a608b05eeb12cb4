/*
 * Click callback bound to one suggestion string for onSelectSuggestion.
 */
package com.sysalin.tv.ui.screens.spotify

internal class SuggestionClick(private val onSelectSuggestion: (String) -> Unit, private val sug: String) : () -> Unit {
    override operator fun invoke() { onSelectSuggestion(sug) }
}
