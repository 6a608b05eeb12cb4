/*
 * Draws one category row for a lazy list: a rounded, bordered row with the category's trimmed name
 * and, when positive, its channel count. Each instance holds the category list, a search flag, the
 * shared query and selected-id states, and a count map keyed by category id. The lazy list calls
 * invoke with an index. A click hands the category and both shared states to
 * MobileLiveCategoryClickHandler.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.core.iptv.IptvCategory
import com.sysalin.tv.ui.theme.SysalinTheme

internal class MobileLiveCategoryItem(
    private val items: List<IptvCategory>,
    private val searching: Boolean,
    private val queryDelegate: MutableState<String>,
    private val selectedDelegate: MutableState<String?>,
    private val counts: Map<String, Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be inside items, or the list lookup throws.
        val category = items[index]
        // While searching, no row is highlighted, even one whose id matches the selection.
        val active = !searching && category.id == selectedDelegate.value
        // Clip runs before background, so the rectangle fill takes the 16dp rounded corners.
        // Padding comes after clickable, so the padded area is tappable too.
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(if (active) RowSelectedBg else RowBg, RectangleShape)
                .border(
                    1.dp,
                    if (active) SysalinTheme.colors.primary else RowBorder,
                    RoundedCornerShape(16.dp),
                )
                .clickable(
                    onClick = remember(queryDelegate, selectedDelegate, category) {
                        // The handler is remembered per query state, selection state and category,
                        // so a reused row slot that now shows another category gets its own
                        // handler.
                        MobileLiveCategoryClickHandler(
                            category = category,
                            queryDelegate = queryDelegate,
                            selectedDelegate = selectedDelegate,
                        )
                    },
                )
                .padding(horizontal = 12.dp, vertical = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The two prefixes are stripped in order, so "Canais | Sports" and "CANAIS | Sports"
            // both show "Sports"; other casings stay as they are.
            Text(
                category.name.removePrefix("Canais | ").removePrefix("CANAIS | "),
                color = Color.White,
                fontSize = 13.5.sp,
                fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
            // Absent or non-positive counts become null, so {"7": 0} shows no badge while {"7":
            // 42} shows "42".
            val channelCount = counts[category.id]?.takeIf { it > 0 }
            if (channelCount != null) {
                Text(
                    channelCount.toString(),
                    color = TextDim,
                    fontSize = 11.sp,
                    modifier = Modifier.padding(start = 4.dp),
                )
            }
        }
    }
}
