/*
 * Composable chip label whose text styling depends on the selected flag.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class FilterChipLabel(private val selected: Boolean, private val label: String) {
    @Composable
    operator fun invoke() {
            // Selected chips get black bold text and unselected chips get white medium-weight
            // text. Font size and padding stay the same in both cases.
            Text(
            text = label, modifier = Modifier.padding(horizontal = 16.dp, vertical = 7.dp),
            color = if (selected) Color.Black else Color.White, fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        )
    }
}
