/*
 * Draws a channel logo inside a dark rounded square of the given size, loading the image from its
 * URL through Coil. With no URL the square stays empty.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil3.compose.AsyncImage

/** A channel's logo in a square of [size], fitted; an empty square when the channel has none. */
@Composable
fun ChannelLogo(url: String?, size: Dp) {
    // Corner radius and inner padding scale with size. At 48.dp the corners round by 8.dp and the
    // image sits 4.dp inside.
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(size / 6))
            .background(Color(0xFF1E2128)),
        contentAlignment = Alignment.Center,
    ) {
        // A null, empty or whitespace-only URL skips the image load and leaves only the
        // background.
        if (!url.isNullOrBlank()) {
            // Fit keeps the whole logo visible within the padded square.
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.size(size).padding(size / 12),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
