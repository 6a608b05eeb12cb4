/*
 * Draws one shelf in a detail screen's lazy list: the shelf at the given index gets a bold white
 * title above a horizontally scrolling row of cards. Instances serve as item content lambdas that
 * take a scope and an index, so the list must call them with indices valid for items. The cards in
 * the row come from SpotifyDetailShelfRowContent.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

class SpotifyDetailShelfSection(
    private val items: List<HomeShelf>,
    private val onOpenShelfItem: (ShelfItem) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            // An index outside items throws IndexOutOfBoundsException, so the list's item count
            // must match items.size.
            val shelf = items[index]
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(top = 14.dp)
            ) {
                Text(
                    text = shelf.title,
                    color = Color.White,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold
                )
                // The content object is remembered per shelf and callback, so LazyRow gets the
                // same object across recompositions and builds a new one only when either of them
                // changes.
                val rowContent = remember(shelf, onOpenShelfItem) {
                    SpotifyDetailShelfRowContent(shelf, onOpenShelfItem)
                }
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    content = rowContent
                )
            }
        }
    }
}
