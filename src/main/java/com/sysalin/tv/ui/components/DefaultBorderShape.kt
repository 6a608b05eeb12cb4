package com.sysalin.tv.ui.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Marker shape for a card border that has no shape of its own: the border node then draws it in
 * the card's shape. Drawn directly it is a plain rectangle.
 */
internal object DefaultBorderShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        Outline.Rectangle(size.toRect())
}
