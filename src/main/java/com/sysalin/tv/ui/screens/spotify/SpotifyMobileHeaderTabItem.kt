/*
 * Draws one header tab as a rounded chip whose colors show selection and whose tap reports the tab
 * through onSelectTab.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun LazyItemScope.SpotifyMobileHeaderTabItem(
    tab: SpotifyTab,
    selectedTab: SpotifyTab,
    onSelectTab: (SpotifyTab) -> Unit,
) {
    // Selected chips get SpGreen fill with black text; others get SpChip with white text.
    val selected = tab == selectedTab
    // Clip runs before background so the fill takes the 16 dp rounded shape, and clickable comes
    // before padding so the whole padded area responds to taps.
    Text(
        text = when (tab) {
            // HOME and SPOTIFY show fixed captions; other tabs use their own label.
            SpotifyTab.HOME -> "Tudo"
            SpotifyTab.SPOTIFY -> "Conta"
            else -> tab.label
        },
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(if (selected) SpGreen else SpChip, RectangleShape)
            .clickable(onClick = { onSelectTab(tab) })
            .padding(horizontal = 14.dp, vertical = 7.dp),
        color = if (selected) Color.Black else Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    )
}
