/*
 * Draws one season chip in a lazy list: the season at the index is compared with selectedSeason to
 * pick colours and weight, and a click sends that season to onSeasonSelected through a remembered
 * SeasonSelectAction.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class SeasonChipItem(
    private val items: List<Int>,
    private val selectedSeason: Int,
    private val onSeasonSelected: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val season = items[index]
        // Only an exact match is selected, so at most one chip is highlighted when the seasons are
        // distinct.
        val isSelected = season == selectedSeason
        val shape = RoundedCornerShape(18.dp)

        // Season 0 gets its own label and other numbers read as Temporada N; clip comes first so
        // the rectangular background is rounded to the 18dp shape, and clickable precedes padding
        // so the padded area also takes clicks.
        Text(
            text = if (season == 0) "Especiais" else "Temporada $season",
            modifier = Modifier
                .clip(shape)
                .background(
                    if (isSelected) Color.White else Color.White.copy(alpha = 0.08f),
                    RectangleShape,
                )
                .border(1.dp, if (isSelected) Color.White else Color.White.copy(alpha = 0.14f), shape)
                .clickable(onClick = remember(onSeasonSelected, season) { SeasonSelectAction(onSeasonSelected, season) })
                .padding(horizontal = 14.dp, vertical = 8.dp),
            color = if (isSelected) Color.Black else Color.White,
            fontSize = 13.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
        )
    }
}
