/*
 * Draws the content, then strokes a border outline over it. The border's own shape is used unless
 * it equals DefaultBorderShape, in which case the card shape from CardBorderElement applies.
 */
package com.sysalin.tv.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.node.DrawModifierNode
import androidx.tv.material3.Border

internal class CardBorderNode(
    var shape: Shape,
    var border: Border
) : Modifier.Node(), DrawModifierNode {
    /**
     * Kept across draws and rebuilt only when the pixel width changes, for example after a density
     * change.
     */
    private var stroke: Stroke? = null
    private val outlineCache = OutlineCache()

    override fun ContentDrawScope.draw() {
        drawContent()
        val borderShape = border.shape.takeUnless { it == DefaultBorderShape } ?: shape
        val strokeWidthPx = border.border.width.toPx()
        // Reuse the cached stroke while its width still matches
        val currentStroke = stroke?.takeIf { it.width == strokeWidthPx } ?: Stroke(
            width = strokeWidthPx,
            cap = StrokeCap.Round
        ).also {
            stroke = it
        }

        // A negative inset grows the drawing bounds, so a 2 dp border inset puts the stroke 2 dp
        // outside the node's edges.
        val inset = border.inset.toPx()
        inset(-inset) {
            drawOutline(
                outline = outlineCache.get(borderShape, size, layoutDirection, this),
                brush = border.border.brush,
                style = currentStroke
            )
        }
    }

    /**
     * These hooks do nothing because draw reads density, size and layout direction afresh on every
     * pass.
     */
    override fun onDensityChange() {}

    override fun onLayoutDirectionChange() {}

    override fun onMeasureResultChanged() {}
}
