package com.sysalin.tv.ui.screens.stream

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The title's artwork filling the screen behind the stream list (and the watch-party screen), faint
 * and darkened from the start edge where the text sits. [crossfade] fades a newly loaded image in;
 * a caller that already animates between backdrops passes false.
 */
@Composable
fun StreamBackdrop(url: String, crossfade: Boolean) {
    val context = LocalContext.current
    val request = remember(url, crossfade) {
        ImageRequest.Builder(context).data(url).crossfade(crossfade).build()
    }
    Box(modifier = Modifier.fillMaxSize()) {
        AsyncImage(
            model = request,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize().alpha(0.35f),
        )
        Box(
            modifier = Modifier.fillMaxSize().background(
                Brush.horizontalGradient(listOf(SysalinTheme.colors.background, Color.Transparent))
            )
        )
    }
}
