/*
 * Bundles an active flag with an optional QR bitmap, server URL and error; by default it is
 * inactive and all three are null.
 */
package com.sysalin.tv.ui.screens.settings

import android.graphics.Bitmap

data class CustomPosterQrState(
    val isActive: Boolean = false,
    val qrCodeBitmap: Bitmap? = null,
    val serverUrl: String? = null,
    val serverError: String? = null,
)
