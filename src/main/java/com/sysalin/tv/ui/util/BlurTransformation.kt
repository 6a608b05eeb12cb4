/*
 * transform shrinks the bitmap, blurs its ARGB pixels in place through the two helpers, which read
 * from a copied row or column, and scales the result back up. Cache key, equals and hashCode
 * depend only on radius and sampling.
 */
package com.sysalin.tv.ui.util

import android.graphics.Bitmap
import coil3.size.Size
import coil3.transform.Transformation

/**
 * Blurs an image (used for unwatched-episode artwork that would spoil the episode). The bitmap is
 * shrunk by [sampling], box-blurred there with [radius] in three passes (close to a Gaussian), and
 * scaled back up with filtering.
 */
class BlurTransformation(
    private val radius: Int = 4,
    private val sampling: Int = 8,
) : Transformation() {

    /**
     * Coil keys cached results by this, so different settings never share a blurred bitmap.
     */
    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius-$sampling"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // Coercing to 1 keeps tiny images valid: a 5 px wide image with sampling 8 would otherwise
        // scale to width 0.
        val smallWidth = (input.width / sampling).coerceAtLeast(1)
        val smallHeight = (input.height / sampling).coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(input, smallWidth, smallHeight, true)
            .copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(smallWidth * smallHeight)
        small.getPixels(pixels, 0, smallWidth, 0, 0, smallWidth, smallHeight)
        repeat(3) {
            boxBlurHorizontal(pixels, smallWidth, smallHeight, radius)
            boxBlurVertical(pixels, smallWidth, smallHeight, radius)
        }
        small.setPixels(pixels, 0, smallWidth, 0, 0, smallWidth, smallHeight)
        // Filtering smooths the blocky result, which is returned at the input's own size.
        return Bitmap.createScaledBitmap(small, input.width, input.height, true)
    }

    override fun equals(other: Any?): Boolean =
        other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode(): Int = 31 * radius + sampling
}

private fun boxBlurHorizontal(pixels: IntArray, width: Int, height: Int, radius: Int) {
    val row = IntArray(width)
    for (y in 0 until height) {
        val offset = y * width
        // Copying the row first lets each output average the original neighbours, not values this
        // pass already overwrote.
        for (x in 0 until width) row[x] = pixels[offset + x]
        for (x in 0 until width) {
            // Windows clip at the edges, so fewer pixels are averaged there: with radius 4, x = 0
            // averages indices 0 to 4, n = 5.
            pixels[offset + x] = averageOf((x - radius).coerceAtLeast(0), (x + radius).coerceAtMost(width - 1)) { row[it] }
        }
    }
}

private fun boxBlurVertical(pixels: IntArray, width: Int, height: Int, radius: Int) {
    val column = IntArray(height)
    for (x in 0 until width) {
        for (y in 0 until height) column[y] = pixels[y * width + x]
        for (y in 0 until height) {
            pixels[y * width + x] = averageOf((y - radius).coerceAtLeast(0), (y + radius).coerceAtMost(height - 1)) { column[it] }
        }
    }
}

private inline fun averageOf(from: Int, to: Int, pixelAt: (Int) -> Int): Int {
    var a = 0
    var r = 0
    var g = 0
    var b = 0
    for (i in from..to) {
        val p = pixelAt(i)
        // ushr keeps alpha unsigned; shr would make opaque alpha negative.
        a += p ushr 24
        r += (p shr 16) and 0xFF
        g += (p shr 8) and 0xFF
        b += p and 0xFF
    }
    val n = to - from + 1
    return ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
}
