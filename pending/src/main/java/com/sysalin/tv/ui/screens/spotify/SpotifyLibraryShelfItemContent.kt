/*
 * Renders one library shelf as a lazy-list item: the index picks a shelf, whose title is drawn
 * bold and white above a horizontal row. The row's content comes from
 * SpotifyLibraryShelfRowContent and is remembered per shelf and click callback.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

/**
 * Its invoke takes a scope, an index, a composer and change flags, the shape of a lazy list's
 * per-item body.
 */
internal class SpotifyLibraryShelfItemContent(
    private val items: List<HomeShelf>,
    private val onOpenShelfItem: (ShelfItem) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * The index must lie within items or the lookup throws, and the scope goes unused.
     */
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Runs the shelf's composable body with the composer Compose handed in.
        val content: @Composable () -> Unit = {
        val shelf = this.items[index]
        Column(
            verticalArrangement = Arrangement.spacedBy(space = 12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                shelf.title,
                color = Color.White,
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold
            )
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(space = 14.dp),
                content = remember(shelf, onOpenShelfItem) {
                    // This is keyed on the shelf and the callback, so when both are equal across
                    // recompositions the same row content is reused.
                    SpotifyLibraryShelfRowContent(shelf = shelf, onOpenShelfItem = onOpenShelfItem)
                }
            )
        }
        }
        // Composable lambdas are called with a Composer and change flags, so the cast runs the
        // body with the values passed to invoke.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
