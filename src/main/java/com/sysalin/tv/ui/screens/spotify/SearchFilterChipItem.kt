/*
 * Draws one filter chip per list index. It looks up the filter, highlights it when it equals the
 * selected filter, and passes taps to the filter-change callback.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.background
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vellenix.plus.music.data.model.SearchFilter

internal class SearchFilterChipItem(
    private val items: List<SearchFilter>,
    private val selectedFilter: SearchFilter,
    private val onFilterChange: (SearchFilter) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be inside `items`, or this lookup throws.
        val filter = items[index]
        val selected = filter == selectedFilter
        // Keyed on the callback and the filter's ordinal, so the click action survives
        // recomposition and is rebuilt only when one of them changes.
        val onClick = remember(onFilterChange, filter.ordinal) { FilterClickAction(onFilterChange, filter) }
        // Clip comes before background and clickable, so both the fill and the click area take the
        // rounded shape. Padding comes last, so it sits inside the clickable chip.
        Text(
            text = filterLabel(filter),
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(if (selected) SpGreen else SpChip)
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 7.dp),
            color = if (selected) Color.Black else Color.White,
            fontSize = 13.sp,
        )
    }
}
