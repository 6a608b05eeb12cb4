/*
 * Binds one history entry to a remove callback, so each invoke passes that entry on.
 */
package com.sysalin.tv.ui.screens.spotify

internal class SuggestionRemoveHistoryAction(
    private val onRemoveHistory: (String) -> Unit,
    private val historyEntry: String,
) : () -> Unit {
    override fun invoke() {
        onRemoveHistory(historyEntry)
    }
}
