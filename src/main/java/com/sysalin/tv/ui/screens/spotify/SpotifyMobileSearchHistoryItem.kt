/*
 * Draws one search history row in a lazy list. The term at index is shown between a history icon
 * and a close icon. Tapping the row selects the term through onSelectSuggestion, and tapping the
 * close icon passes the term to onRemoveHistory. Both handlers are built by helper functions and
 * remembered per callback and term, so recompositions reuse them.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class SpotifyMobileSearchHistoryItem(
    private val items: List<String>,
    private val onSelectSuggestion: (String) -> Unit,
    private val onRemoveHistory: (String) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // index must lie within items, or List indexing throws IndexOutOfBoundsException.
        val term = items[index]
        // Rebuilt only when the callback or the term changes, so the same lambda reaches clickable
        // across recompositions.
        val onTermClick = remember(onSelectSuggestion, term) {
            selectSuggestionClick(onSelectSuggestion, term)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onTermClick)
                .padding(start = 16.dp, end = 8.dp, top = 6.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                imageVector = Icons.Filled.History,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = SpMuted
            )
            // weight(1f) lets the text take all space left over by the two icons, which pushes the
            // close icon to the row's end.
            Text(
                text = term,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 14.dp),
                color = Color.White,
                fontSize = 15.sp
            )
            // Keyed on the term, so each row removes its own entry, not one from a recycled slot.
            val onRemoveClick = remember(onRemoveHistory, term) {
                removeHistoryClick(onRemoveHistory, term)
            }
            // clip comes before clickable so the press ripple is circular, and padding comes after
            // it, so the whole 36dp square takes taps while the glyph is drawn at 36 − 2×8 = 20dp.
            Icon(
                imageVector = Icons.Filled.Close,
                contentDescription = "Remover",
                modifier = Modifier
                    .size(36.dp)
                    .clip(CircleShape)
                    .clickable(onClick = onRemoveClick)
                    .padding(8.dp),
                tint = SpMuted
            )
        }
    }

}
