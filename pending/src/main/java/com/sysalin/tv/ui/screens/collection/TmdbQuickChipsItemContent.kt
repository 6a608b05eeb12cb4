/*
 * Renders one unselected choice button for a lazy-list index, built from label and value pairs.
 */
package com.sysalin.tv.ui.screens.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TmdbQuickChipsItemContent(
    private val items: List<Pair<String, String>>,
    private val onSelect: (String) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be within items; the label is shown, but only the value reaches onSelect.
        val (label, value) = items[index]
        TmdbChoiceButton(
            text = label,
            selected = false,
            onClick = { onSelect(value) },
        )
    }
}
