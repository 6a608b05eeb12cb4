package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Equalizer
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.vellenix.plus.music.data.model.ShelfItem

/** The card last pressed on the TV music screen: back on its tab (Back from the page it opened), it takes the focus again. */
internal val LocalReturnFocusCard = staticCompositionLocalOf<MutableState<ShelfItem?>?> { null }

/**
 * A square cover card of a shelf (round for an artist, whose browseId starts with "UC"), with
 * title and subtitle. The current song's card shows a badge: an equalizer while it plays, a
 * play mark while paused. Focus lightens the card and frames it in green.
 */
@Composable
internal fun SpotifyShelfCard(item: ShelfItem, isPlaying: Boolean, isCurrent: Boolean, onClick: () -> Unit) {
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    // The card left with its tab for the page it opened, and the focus went to the rail's top: composed again, it takes it back.
    val returnTo = LocalReturnFocusCard.current
    val focus = remember { FocusRequester() }
    LaunchedEffect(Unit) { if (returnTo != null && returnTo.value == item) { runCatching { focus.requestFocus() }; returnTo.value = null } }
    val cardShape = RoundedCornerShape(8.dp)
    val artShape = if (item.browseId?.startsWith("UC") == true) CircleShape else RoundedCornerShape(6.dp)
    Column(
        modifier = Modifier
            .width(170.dp)
            .clip(cardShape)
            .background(if (focused) SpotifyCardHoverBg else SpotifyCardBg)
            .border(2.dp, if (focused) SpotifyGreen else Color.Transparent, cardShape)
            .focusRequester(focus)
            .clickable(interactionSource = interaction, indication = null, onClick = { returnTo?.value = item; onClick() })
            .focusable(interactionSource = interaction)
            .padding(10.dp),
    ) {
        Box {
            AsyncImage(
                model = item.thumbnailUrl,
                contentDescription = item.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(150.dp).clip(artShape).background(Color(0xFF282828)),
            )
            if (isCurrent) {
                Icon(
                    imageVector = if (isPlaying) Icons.Filled.Equalizer else Icons.Filled.PlayArrow,
                    contentDescription = null,
                    tint = Color.Black,
                    modifier = Modifier.align(Alignment.BottomEnd).padding(6.dp).size(30.dp)
                        .background(SpotifyGreen, CircleShape).padding(4.dp),
                )
            }
        }
        Text(
            text = item.title,
            color = if (isCurrent) SpotifyGreen else Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 8.dp),
        )
        if (item.subtitle.isNotBlank()) {
            Text(item.subtitle, color = SpotifyMuted, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}
