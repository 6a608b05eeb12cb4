/*
 * Draws one focusable, clickable video card for the TV grid and shelves. A single interaction
 * source feeds both the click and focus modifiers, and the focus state read from it switches the
 * frame and background colour; below the 16:9 thumbnail come a two-line title and one meta line.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.vellenix.plus.YoutubeInnerTube.YtVideo

/** A video tile for the TV screen: thumbnail with its duration (or LIVE), title and channel; a white frame while focused. */
@Composable
fun YoutubeVideoCard(video: YtVideo, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Shared by clickable and focusable so focus from either shows in the same focused state.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    val shape = RoundedCornerShape(10.dp)
    // With no ripple indication, the border and background colours are the only focus feedback;
    // clipping first rounds the background too.
    Column(
        modifier = modifier
            .clip(shape)
            .border(2.dp, if (focused) Color.White else Color.Transparent, shape)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .focusable(interactionSource = interaction)
            .background(if (focused) Color(0xFF272727) else Color.Transparent)
    ) {
        // The black box shows while the thumbnail loads or if it fails to load.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black)) {
            AsyncImage(
                model = video.thumbUrl,
                contentDescription = video.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
            )
            // Live wins over duration: a live video with duration text 10:00 still shows AO VIVO;
            // a non-live video with blank duration gets no badge.
            val badge = if (video.isLive) "AO VIVO" else video.durationText
            if (badge.isNotBlank()) {
                // The outer 6dp padding keeps the pill off the corner; the inner padding spaces
                // the text inside its background.
                Text(
                    text = badge,
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.align(Alignment.BottomEnd).padding(6.dp)
                        .background(if (video.isLive) Color(0xFFFF0033) else Color(0xCC000000), RoundedCornerShape(4.dp))
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                )
            }
        }
        Text(
            text = video.title,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 8.dp),
        )
        // Blank parts are dropped before joining, so channel A, no views and published 2 dias
        // gives A • 2 dias with no stray separator.
        Text(
            text = listOf(video.channel, video.viewCountText, video.publishedText).filter { it.isNotBlank() }.joinToString(" • "),
            color = Color(0xFFAAAAAA),
            fontSize = 12.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, top = 2.dp, bottom = 8.dp),
        )
    }
}
