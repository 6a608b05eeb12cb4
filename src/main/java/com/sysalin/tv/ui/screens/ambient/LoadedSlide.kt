/*
 * Pairs a slide with its decoded backdrop and optional logo bitmaps.
 */
package com.sysalin.tv.ui.screens.ambient

import androidx.compose.ui.graphics.ImageBitmap

internal class LoadedSlide(
    val slide: AmbientSlide,
    val backdrop: ImageBitmap,
    val logo: ImageBitmap?,
)
