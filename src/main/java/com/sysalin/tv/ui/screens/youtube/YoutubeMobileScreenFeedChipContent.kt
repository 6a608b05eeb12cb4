/*
 * Renders one selectable feed chip in a lazy row. It reads the feed at the given index, compares
 * that index with the shared feedIndexState to pick its colours, and writes the index back into
 * that state on click, so the chips recompose and the matching one shows as selected.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Feed chip at the given index; clicking it makes that feed the active one. */
internal class YoutubeMobileScreenFeedChipContent(
    private val items: List<YtFeed>,
    private val feedIndexState: MutableIntState,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val feed = items[index]
        // Selection is derived from the shared state on each composition, not stored per chip, so
        // one click restyles both the old and the new chip.
        val selected = index == feedIndexState.intValue
        // Clipping before background keeps the fill inside the rounded shape; clickable before
        // padding makes the padded area respond to taps too.
        Text(
            text = feed.label,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(if (selected) Color.White else YtChip, RectangleShape)
                .clickable { feedIndexState.intValue = index }
                .padding(horizontal = 12.dp, vertical = 7.dp),
            color = if (selected) Color.Black else Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
