/*
 * Fades a composable's drawn content in and out with a soft horizontal band that sweeps left to
 * right every 2.4 seconds. An infinite transition drives a progress value from 0 to 1. The draw
 * step uses that value to place a gradient mask over the content.
 */
package com.sysalin.tv.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

@Composable
fun Modifier.shimmer(enabled: Boolean = true): Modifier {
    // Returning early skips creating the transition, so no animation runs while disabled.
    if (!enabled) return this

    val transition = rememberInfiniteTransition(label = "shimmer")
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 2400, easing = LinearEasing)),
        label = "shimmer_progress"
    )

    // Offscreen compositing makes DstIn blend only with this layer's own pixels, not with whatever
    // lies behind it.
    return this.graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithCache {
            // The cache block runs again only when the size changes.
            val highlightWidth = size.width * 0.8f
            val shimmerColors = listOf(
                Color.Black.copy(alpha = 0.35f),
                Color.Black,
                Color.Black.copy(alpha = 0.35f)
            )
            onDrawWithContent {
                drawContent()
                // With width 100 the band is 80 wide, so startX runs from -80 to 100 and the band
                // starts and ends fully off screen.
                val startX = -highlightWidth + (size.width + highlightWidth) * progress
                // DstIn masks the drawn content with the moving gradient
                drawRect(
                    brush = Brush.linearGradient(
                        colors = shimmerColors,
                        start = Offset(startX, 0f),
                        end = Offset(startX + highlightWidth, 0f)
                    ),
                    blendMode = BlendMode.DstIn
                )
            }
        }
}
