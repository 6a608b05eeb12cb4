/*
 * Draws one lazy-list entry as a history suggestion row with the History icon. The String at index
 * is bound into two remembered actions, one with onSelectSuggestion and one with onRemoveHistory.
 * Each action is rebuilt only when its own callback or the suggestion changes, so an unchanged row
 * reuses the same instances.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History

@OptIn(InternalComposeApi::class)
class SpotifySearchHistoryItem(private val items: List<Any?>, private val onSelectSuggestion: (String) -> Unit, private val onRemoveHistory: (String) -> Unit) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var flags: Int;
        if ((changed and 6) == 0) {
            flags = (if (composer.changed(scope)) 4 else 2) or changed;
        } else {
            flags = changed;
        }
        if ((changed and 48) == 0) {
            flags = flags or (if (composer.changed(index)) 32 else 16);
        }
        // As in the other list items, the body is skipped only when flags masked with 147 equal
        // 146.
        if (!composer.shouldExecute((flags and 147) != 146, flags and 1)) {
            composer.skipToGroupEnd();
            return
        }
        // An entry that is not a String throws ClassCastException here.
        val suggestion = items.get(index) as String;
        composer.startReplaceGroup(1242685020);
        val history: ImageVector = Icons.Filled.History;
        var invalid = composer.changed(onSelectSuggestion) or composer.changed(suggestion);
        var onSelect = composer.rememberedValue();
        if (invalid || onSelect == Composer.Empty) {
            onSelect = SuggestionSelectAction(onSelectSuggestion, suggestion);
            composer.updateRememberedValue(onSelect);
        }
        // This check is separate from the select action's, so a new onRemoveHistory alone rebuilds
        // only the remove action.
        invalid = composer.changed(onRemoveHistory) or composer.changed(suggestion);
        var onRemove = composer.rememberedValue();
        if (invalid || onRemove == Composer.Empty) {
            onRemove = SuggestionRemoveHistoryAction(onRemoveHistory, suggestion);
            composer.updateRememberedValue(onRemove);
        }
        @Suppress("UNCHECKED_CAST")
        SpotifySuggestionRow(suggestion, history, onSelect as () -> Unit, onRemove as () -> Unit, composer, 0, 0);
        composer.endReplaceGroup();
    }
}
