package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListScope
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem

/**
 * The cards of one mood/genre shelf for its LazyRow: the shelf's cards as the home rows lay them
 * ([SpotifyShelfLazyRowContent]), none marked as playing; a click hands on the card.
 */
internal class MoodGenreRowItems(
    private val shelf: HomeShelf,
    private val onItemClick: (ShelfItem) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        SpotifyMoodGenreShelfContent(shelf, onItemClick).invoke(scope)
    }
}
