/*
 * Renders the shelf at a given index of items as a bold title above a horizontal lazy row of its
 * entries. It is called once per index and hands each shelf, with the shared onItemClick, to
 * MoodGenreRowItems, which fills the inner row.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vellenix.plus.music.data.model.HomeShelf

internal class SpotifyMoodGenreDetailShelfItem(
    private val items: List<HomeShelf>,
    private val onItemClick: (com.vellenix.plus.music.data.model.ShelfItem) -> Unit
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // items[index] fails for an index outside the list, so callers must pass indexes within
        // items.
        val shelf = items[index]
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = shelf.title,
                color = Color.White,
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold
            )
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // MoodGenreRowItems is built for this shelf and then applied to the LazyRow's list
                // scope to add the shelf's entries.
                MoodGenreRowItems(shelf, onItemClick)(this)
            }
        }
    }
}
