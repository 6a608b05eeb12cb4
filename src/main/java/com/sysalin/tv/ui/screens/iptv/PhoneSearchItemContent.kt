/*
 * Draws one cell of a lazy search grid, taking the item at the given index from items. The live
 * flag is fixed per instance, so every cell it draws uses the same layout: a 58dp rounded row with
 * a logo box and name, or a 2:3 poster card with a caption. Clicks in both layouts run a
 * PhoneSearchOpenAction built from keyboard, onOpen and the item.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.sysalin.tv.core.iptv.IptvItem

// Grid cell for one search result: a compact row for live channels, a poster card otherwise.
internal class PhoneSearchItemContent(
    private val items: List<IptvItem>,
    private val live: Boolean,
    private val keyboard: SoftwareKeyboardController?,
    private val onOpen: (IptvItem) -> Unit,
) {
    /**
     * The index must lie within items, or items[index] throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val type = items[index]
        if (live) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(58.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0x14FFFFFF))
                    .border(1.dp, Color(0x1FFFFFFF), RoundedCornerShape(14.dp))
                    .clickable(
                        onClick = remember(keyboard, onOpen, type) {
                            PhoneSearchOpenAction(
                                keyboard = keyboard,
                                onOpen = onOpen,
                                item = type,
                            )
                        },
                    )
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 4dp padding inside this 40dp box leaves a 32dp area for the logo or icon.
                Box(
                    Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color(0x22FFFFFF))
                        .padding(4.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null, empty or whitespace-only image URL shows the LiveTv icon instead.
                    // Otherwise the logo loads with Fit, so it is shown whole and not cropped.
                    if (type.image.isNullOrBlank()) Icon(imageVector = Icons.Default.LiveTv, contentDescription = null, tint = Color(0x88FFFFFF))
                    else AsyncImage(model = type.image, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
                }
                Spacer(Modifier.width(8.dp))
                // The name takes at most two lines and ends in an ellipsis when longer. Two 16sp
                // lines give 32sp of text inside the 58dp row.
                Text(type.name, color = Color.White, fontSize = 13.sp, lineHeight = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
            }
        } else {
            // The poster card uses the same remembered open action as the live row. The column
            // sets no width, so it takes the width the grid gives the cell.
            Column(Modifier.clickable(onClick = remember(keyboard, onOpen, type) { PhoneSearchOpenAction(keyboard = keyboard, onOpen = onOpen, item = type) }), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The poster fills the cell width, and aspectRatio 2/3 makes its height 1.5 times
                // that width: a 100dp wide cell gives a 150dp tall poster. Crop fills that box,
                // and the dark background shows wherever no image has been drawn.
                AsyncImage(model = type.image, contentDescription = type.name, modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f).clip(RoundedCornerShape(10.dp)).background(Color(0xFF1A1C22)), contentScale = ContentScale.Crop)
                Spacer(Modifier.height(4.dp))
                // The caption also stops at two lines with an ellipsis.
                Text(type.name, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 15.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
            }
        }
    }
}
