/*
 * Draws one search result that opens a page as a full-width row whose look follows remote or
 * keyboard focus: when focused, it gets a lighter background and a green border. A tap goes
 * straight to onClick. The cover is cropped to 56 dp, clipped round for artists and with small
 * rounded corners otherwise. The subtitle line appears only when it has text.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.vellenix.plus.music.data.model.BrowseItem
import com.vellenix.plus.music.data.model.BrowseType

/** A search row that opens a page (artist, album, playlist): cover (round for an artist), title and subtitle. */
@Composable
internal fun SpotifyBrowseRow(item: BrowseItem, onClick: () -> Unit) {
    // One interaction source is shared by clickable and focusable, so the focus that drives the
    // colours is the same focus the click target receives.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    // The same shape clips the background and draws the border, so the focus highlight follows the
    // rounded corners.
    val shape = RoundedCornerShape(6.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(if (focused) SpotifyCardHoverBg else Color.Transparent)
            .border(1.5.dp, if (focused) SpotifyGreen else Color.Transparent, shape)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .focusable(interactionSource = interaction)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        AsyncImage(
            model = item.thumbnailUrl,
            contentDescription = item.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(56.dp)
                .clip(if (item.type == BrowseType.ARTIST) CircleShape else RoundedCornerShape(4.dp))
                .background(Color(0xFF282828)),
        )
        // weight(1f) gives the text the width left after the cover, so a long title ellipsizes
        // instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            Text(item.title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (item.subtitle.isNotBlank()) {
                Text(item.subtitle, color = SpotifyMuted, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
