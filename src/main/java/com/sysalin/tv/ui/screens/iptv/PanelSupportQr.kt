/*
 * Draws a small white, rounded QR tile for panel support info. It prefers a QR bitmap generated
 * off the main thread from the payload, falls back to loading the image URL, and leaves the tile
 * empty otherwise. A remembered flag records a failed URL load so that fallback is dropped.
 * LocalPanelSupportQr passes the info down the tree, with null meaning none.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.sysalin.tv.core.qr.QrCodeGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Supplies the panel support QR info to descendants; null when none is available. */
val LocalPanelSupportQr = staticCompositionLocalOf<PanelSupportQrInfo?> { null }

/**
 * Tiny QR slot for the panel support line. Renders a locally-generated QR for the payload
 * when present, otherwise an image URL, otherwise leaves the slot empty.
 */
@Composable
fun PanelSupportQr(
    info: PanelSupportQrInfo,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    val payload = info.payload
    // Keyed on payload, so generation restarts when the payload changes; the value starts as null,
    // so the URL fallback or an empty tile shows until generation finishes.
    val generatedQr by produceState<ImageBitmap?>(initialValue = null, payload) {
        value = if (payload.isNullOrBlank()) null else withContext(Dispatchers.Default) {
            // Any exception from generation becomes null, which sends rendering to the image URL
            // branch.
            runCatching { QrCodeGenerator.generate(payload, 264, 1).asImageBitmap() }.getOrNull()
        }
    }
    // Keyed on imageUrl, so a new URL resets the failure flag and gets a fresh load attempt.
    val imageFailed = remember(info.imageUrl) { mutableStateOf(false) }

    // Padding comes after the background, so a white margin surrounds the code inside the clipped
    // corners.
    Box(
        modifier = modifier
            .size(size)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.White)
            .padding(6.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Reading the delegated state into a local lets the null check smart-cast it for Image.
        val local = generatedQr
        if (local != null) {
            Image(
                bitmap = local,
                contentDescription = "QR code de suporte",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        } else if (!info.imageUrl.isNullOrBlank() && !imageFailed.value) {
            // The SrcIn tint paints every non-transparent pixel black and keeps the image's alpha;
            // onError sets the flag, which removes this branch on the next recomposition.
            AsyncImage(
                model = info.imageUrl,
                contentDescription = "QR code de suporte",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(Color.Black, BlendMode.SrcIn),
                onError = { imageFailed.value = true },
            )
        }
    }
}
