package com.sysalin.tv.ui.screens.spotify

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color

/**
 * The colour most of [bitmap] shows: pixels are grouped by their colour rounded to 16 levels a
 * channel, and the largest group's average is returned. Throws when no pixel is opaque enough to
 * count.
 */
internal fun dominant(bitmap: Bitmap): Color {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    // Per group: pixel count and the sums of red, green and blue.
    val groups = HashMap<Int, IntArray>()
    for (p in pixels) {
        if ((p ushr 24) < 128) continue
        val r = (p shr 16) and 0xFF
        val g = (p shr 8) and 0xFF
        val b = p and 0xFF
        val sums = groups.getOrPut(((r shr 4) shl 8) or ((g shr 4) shl 4) or (b shr 4)) { IntArray(4) }
        sums[0]++
        sums[1] += r
        sums[2] += g
        sums[3] += b
    }
    val top = groups.values.maxByOrNull { it[0] } ?: error("no opaque pixel")
    return Color(red = top[1] / top[0], green = top[2] / top[0], blue = top[3] / top[0])
}
