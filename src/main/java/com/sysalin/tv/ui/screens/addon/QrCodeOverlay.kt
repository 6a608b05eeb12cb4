/*
 * Shows a dimmed full-screen layer holding a card with the QR image, a subtitle, the server
 * address when there is one, and a close button that takes the focus. While obscured is true, the
 * card and its focus effect leave composition and only the dim layer remains. When obscured turns
 * false, the card comes back and the close button is focused again.
 */
package com.sysalin.tv.ui.screens.addon

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The QR code of the web editor over a dimmed screen, with its address for typing and a close
 * button. While [obscured] (a dialog above it) only the dim layer is drawn.
 */
@Composable
fun QrCodeOverlay(
    bitmap: Bitmap?,
    serverUrl: String?,
    onDismiss: () -> Unit,
    subtitle: String,
    obscured: Boolean,
) {
    // Remembered outside the Box, so the same requester survives the card leaving and re-entering
    // composition.
    val closeFocusRequester = remember { FocusRequester() }
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.8f)),
        contentAlignment = Alignment.Center,
    ) {
        // Returning here skips both the card and the focus effect below, not just the drawing.
        if (obscured) return@Box
        Column(
            modifier = Modifier
                .background(SysalinTheme.colors.backgroundCard, RoundedCornerShape(SysalinTheme.radii.md))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            if (bitmap != null) {
                // Keyed on the bitmap, so each Android bitmap is wrapped once rather than on every
                // recomposition.
                val image = remember(bitmap) { bitmap.asImageBitmap() }
                Image(bitmap = image, contentDescription = null, modifier = Modifier.size(240.dp))
            }
            Text(text = subtitle, color = SysalinTheme.colors.textPrimary, style = MaterialTheme.typography.titleMedium)
            // A null, empty or whitespace-only address shows no line at all, leaving only the QR
            // code and the subtitle.
            if (!serverUrl.isNullOrBlank()) {
                Text(text = serverUrl, color = SysalinTheme.colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
            Button(onClick = onDismiss, modifier = Modifier.focusRequester(closeFocusRequester)) {
                Text(stringResource(R.string.addon_qr_close))
            }
        }
        // Sits after the early return, so it runs again each time the card re-enters composition,
        // for example after a dialog above it closes.
        LaunchedEffect(Unit) { runCatching { closeFocusRequester.requestFocus() } }
    }
}
