/*
 * Draws a colored glow behind a composable by painting its shape with a transparent fill and a
 * blurred shadow layer that has no offset, then drawing the content on top. Because the element is
 * a data class, Compose can reuse the node and pass new values through update, which reapplies the
 * shadow settings to the shared paint before the next draw.
 */
package com.sysalin.tv.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.ModifierNodeElement

private data class CardGlowElement(
    val shape: Shape,
    val glowBlurRadiusPx: Float,
    val color: Color,
) : ModifierNodeElement<CardGlowNode>() {

    override fun create(): CardGlowNode = CardGlowNode(shape, glowBlurRadiusPx, color)

    override fun update(node: CardGlowNode) {
        node.update(shape, glowBlurRadiusPx, color)
    }
}

private class CardGlowNode(
    private var shape: Shape,
    private var glowBlurRadiusPx: Float,
    private var color: Color,
) : Modifier.Node(), DrawModifierNode {

    private val paint = Paint()
    private val outlineCache = OutlineCache()

    init {
        applyShadowLayer()
    }

    // Fill is fully transparent so only the shadow layer shows as the glow.
    private fun applyShadowLayer() {
        val nativePaint = paint.asFrameworkPaint()
        nativePaint.color = color.copy(alpha = 0f).toArgb()
        // A fully opaque color is lowered to alpha 254/255: alpha 1.0 becomes about 0.996. Any
        // lower alpha passes through unchanged.
        val shadowColor = if (color.alpha >= 1f) color.copy(alpha = 254f / 255f) else color
        nativePaint.setShadowLayer(glowBlurRadiusPx, 0f, 0f, shadowColor.toArgb())
    }

    fun update(shape: Shape, glowBlurRadiusPx: Float, color: Color) {
        this.shape = shape
        this.glowBlurRadiusPx = glowBlurRadiusPx
        this.color = color
        // The paint keeps its old shadow layer until this call rebuilds it from the new fields.
        applyShadowLayer()
    }

    override fun ContentDrawScope.draw() {
        val canvas = drawContext.canvas
        val outline = outlineCache.get(
            shape,
            size,
            this@draw.layoutDirection,
            this,
        )
        when (outline) {
            is Outline.Rectangle -> {
                val rect = outline.rect
                canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint)
            }
            is Outline.Rounded -> {
                val rr = outline.roundRect
                // This draws over the full node size and uses only the top-left corner radius, so
                // all four corners get that radius.
                canvas.drawRoundRect(
                    0f, 0f, size.width, size.height,
                    rr.topLeftCornerRadius.x, rr.topLeftCornerRadius.y,
                    paint,
                )
            }
            is Outline.Generic -> {
                canvas.drawPath(outline.path, paint)
            }
        }
        // Content is drawn after the glow so it sits on top of it.
        drawContent()
    }

    override fun onMeasureResultChanged() {}
    override fun onDensityChange() {}
    override fun onLayoutDirectionChange() {}
}
