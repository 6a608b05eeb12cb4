/*
 * Draws one search suggestion row in a lazy list. The string at index is shown after a search
 * icon, and tapping anywhere on the row runs a handler built by keyboardSuggestionClick from the
 * keyboard controller, the selection callback, the suggestion and the editing state. The handler
 * is remembered, so recompositions reuse one lambda instead of creating a new one each time.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.room.util.DBUtil

class SearchItemSuggestion4(
    private val items: List<String>,
    private val keyboard: SoftwareKeyboardController?,
    private val onSelectSuggestion: (String) -> Unit,
    private val editing: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
val keyboard = keyboard
        val onSelectSuggestion = onSelectSuggestion
        val editing = editing
        // index must lie within items, or List indexing throws IndexOutOfBoundsException.
        val suggestion = items[index]
        // The handler is rebuilt only when keyboard, onSelectSuggestion or suggestion changes;
        // editing is captured but is not one of the keys.
        val onSuggestionClick = remember(keyboard, onSelectSuggestion, suggestion) {
            keyboardSuggestionClick(keyboard, onSelectSuggestion, suggestion, editing)
        }
        // clickable comes before padding, so the whole padded full-width row responds to a tap,
        // not just the text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onSuggestionClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The icon has no content description, so accessibility services read only the
            // suggestion text next to it.
            Icon(
                imageVector = DBUtil.getSearch(),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = SpMuted
            )
            Text(
                text = suggestion,
                modifier = Modifier.padding(start = 14.dp),
                color = Color.White,
                fontSize = 15.sp
            )
        }
    }

}
