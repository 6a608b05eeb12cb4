/*
 * Draws one lazy-list entry as a search suggestion row with the Search icon. The String at index
 * is bound with onSelectSuggestion into a remembered action, which is rebuilt only when the
 * callback or the suggestion changes.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search

@OptIn(InternalComposeApi::class)
class SpotifySearchSuggestionItem(private val items: List<Any?>, private val onSelectSuggestion: (String) -> Unit) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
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
        // The row is skipped only when flags masked with 147 equal 146; otherwise it is rebuilt.
        if (!composer.shouldExecute((flags and 147) != 146, flags and 1)) {
            composer.skipToGroupEnd();
            return
        }
        // Entries must be Strings; anything else throws ClassCastException at this cast.
        val suggestion = items.get(index) as String;
        composer.startReplaceGroup(-373667800);
        val search: ImageVector = Icons.Filled.Search;
        val invalid = composer.changed(onSelectSuggestion) or composer.changed(suggestion);
        var onSelect = composer.rememberedValue();
        if (invalid || onSelect == Composer.Empty) {
            onSelect = SuggestionSelectAction(onSelectSuggestion, suggestion);
            composer.updateRememberedValue(onSelect);
        }
        @Suppress("UNCHECKED_CAST")
        SpotifySuggestionRow(suggestion, search, onSelect as () -> Unit, null, composer, 0, 8);
        composer.endReplaceGroup();
    }
}
