/*
 * Derives one color from an image URL: Coil loads a small bitmap, dominant picks the color, and
 * any failure returns fallback.
 */
package com.sysalin.tv.ui.screens.spotify

import android.content.Context
import androidx.compose.ui.graphics.Color
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap

internal suspend fun loadArtColor(context: Context, url: String, fallback: Color): Color {
    return runCatching {
        // A 48x48 software bitmap keeps decoding cheap and lets its pixels be read.
        val request = ImageRequest.Builder(context)
            .data(url).size(48, 48).allowHardware(false).build()
        val result = SingletonImageLoader.get(context).execute(request)
        val bitmap = (result as? SuccessResult)?.image?.toBitmap()
        if (bitmap != null) dominant(bitmap) else fallback
    }.getOrDefault(fallback)
}
