/*
 * Renders a QR payload into an ImageBitmap on the Default dispatcher and stores it as the produced
 * state value.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.ui.graphics.asImageBitmap
import com.sysalin.tv.core.qr.QrCodeGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun androidx.compose.runtime.ProduceStateScope<androidx.compose.ui.graphics.ImageBitmap?>.localQrBitmap(qrCodePayload: String?) {
    val v = qrCodePayload
    value = if (v.isNullOrBlank()) null else withContext(Dispatchers.Default) {
        // Any failure while generating or converting yields null, the same as a blank payload.
        runCatching { QrCodeGenerator.generate(v, 264, 1).asImageBitmap() }.getOrNull()
    }
}
