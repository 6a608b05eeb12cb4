/*
 * Draws one tile of a shelf in a lazy list: a 140dp-wide column holding the artwork, a one-line
 * title and, when present, a subtitle of up to two lines. Tapping anywhere on the tile reports the
 * item together with the title of the shelf it came from. The item's browse id decides whether it
 * counts as a channel, and that one flag sets both the artwork's clip and the text alignment, so
 * they always change together.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.ShelfItem
import com.vellenix.plus.music.data.model.artworkAt

class SpShelfItem(
    private val items: List<ShelfItem>,
    private val shelf: HomeShelf,
    private val onItemClick: (ShelfItem, String) -> Unit
) {
@Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or this lookup throws.
        val item = items[index]
        val name = item.title
        val sub = item.subtitle
        // Channel ids start with "UC"; channels get round artwork and centered text
        val isChannel = item.browseId?.startsWith("UC") == true
        // The click handler covers the whole column, artwork and text alike. It also passes
        // shelf.title so the receiver knows which shelf the tap came from.
        Column(
            modifier = Modifier
                .width(140.dp)
                .clickable { onItemClick(item, shelf.title) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Items with no browse id count as non-channels, so they get the 4dp rounded square
            // rather than a circle.
            Art(
                data = item.thumbnailUrl.artworkAt(480),
                modifier = Modifier
                    .size(140.dp)
                    .clip(if (isChannel) CircleShape else RoundedCornerShape(4.dp))
            )
            Text(
                name,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                textAlign = if (isChannel) TextAlign.Center else TextAlign.Start
            )
            // A blank subtitle is left out entirely, so those tiles end just under the title line.
            if (sub.isNotBlank()) {
                Text(
                    sub,
                    color = SpMuted,
                    fontSize = 12.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    lineHeight = 15.sp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 2.dp),
                    textAlign = if (isChannel) TextAlign.Center else TextAlign.Start
                )
            }
        }
    }
}
