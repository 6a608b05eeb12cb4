/*
 * Gives cards a depth look: a white gradient edge border and a white sheen over the top of the
 * content, each scaled from a 0–100 strength. sysalinCardDepth asks the CardDepthStyle whether the
 * surface is enabled. If it is, it applies cardDepthVisual with the style's strengths; otherwise
 * it draws a plain border or leaves the modifier unchanged.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.border
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface

/**
 * Being static, a change here recomposes the whole subtree under the provider, not just the
 * readers.
 */
val LocalCardDepthStyle = staticCompositionLocalOf { CardDepthStyle() }

fun Modifier.cardDepthVisual(
    shape: Shape,
    edgeStrength: Float,
    sheenStrength: Float,
    edgeCoverage: Float = 0f,
): Modifier {
    // Inputs are percentages clamped to 0–100 and mapped to 0–1; for example, 150 becomes 1 and -5
    // becomes 0.
    val safeEdgeStrength = edgeStrength.coerceIn(0f, 100f) / 100f
    val safeSheenStrength = sheenStrength.coerceIn(0f, 100f) / 100f
    val safeEdgeCoverage = edgeCoverage.coerceIn(0f, 100f) / 100f

    if (safeEdgeStrength <= 0f && safeSheenStrength <= 0f) {
        return this
    }

    var modifier = this
    if (safeEdgeStrength > 0f) {
        // Alpha runs top to bottom from full strength toward strength times coverage. With edge 80
        // and coverage 50 the stops are 0.8, 0.532 and 0.4. With coverage 0 the bottom edge
        // disappears.
        modifier = modifier.border(
            width = 1.dp,
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color.White.copy(alpha = safeEdgeStrength),
                    Color.White.copy(alpha = (0.33f + (0.67f * safeEdgeCoverage)) * safeEdgeStrength),
                    Color.White.copy(alpha = safeEdgeStrength * safeEdgeCoverage),
                ),
                startY = 0f,
            ),
            shape = shape,
        )
    }
    if (safeSheenStrength > 0f) {
        modifier = modifier.drawWithCache {
            val width = size.width
            // The sheen covers only the top 22%, so a 200 px tall card gets a 44 px band fading to
            // transparent.
            val topHeight = size.height * 0.22f
            val topBrush = if (topHeight > 0f) {
                Brush.verticalGradient(
                    colors = listOf(
                        Color.White.copy(alpha = safeSheenStrength),
                        Color.Transparent,
                    ),
                    startY = 0f,
                    endY = topHeight,
                )
            } else {
                // At zero height no band is drawn, which avoids a gradient with equal start and
                // end.
                null
            }
            onDrawWithContent {
                drawContent()
                if (topBrush != null) {
                    drawRect(
                        brush = topBrush,
                        size = Size(width, topHeight),
                    )
                }
            }
        }
    }
    return modifier
}

fun Modifier.sysalinCardDepth(
    shape: Shape,
    surface: CardDepthSurface,
    style: CardDepthStyle,
    fallbackBorderAlpha: Float = 0f,
): Modifier {
    // A disabled surface gets a 1 dp white border only when fallbackBorderAlpha is positive.
    if (!style.isEnabledFor(surface)) {
        return if (fallbackBorderAlpha > 0f) {
            border(
                width = 1.dp,
                color = Color.White.copy(alpha = fallbackBorderAlpha),
                shape = shape,
            )
        } else {
            this
        }
    }
    return cardDepthVisual(
        shape = shape,
        edgeStrength = style.edgeStrength,
        sheenStrength = style.sheenStrength,
        edgeCoverage = style.edgeCoverage,
    )
}
