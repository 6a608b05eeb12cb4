package com.sysalin.tv.ui.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Keeps the last outline a draw node built, so a card redrawn at the same size, shape and
 * direction does not create its outline (and path) again every frame.
 */
internal class OutlineCache {
    private var outline: Outline? = null
    private var shape: Shape? = null
    private var size: Size = Size.Unspecified
    private var layoutDirection: LayoutDirection? = null
    private var density: Float = Float.NaN

    fun get(shape: Shape, size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val cached = outline
        if (cached != null &&
            this.shape == shape &&
            this.size == size &&
            this.layoutDirection == layoutDirection &&
            this.density == density.density
        ) {
            return cached
        }
        return shape.createOutline(size, layoutDirection, density).also {
            outline = it
            this.shape = shape
            this.size = size
            this.layoutDirection = layoutDirection
            this.density = density.density
        }
    }
}
