// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role

/** Alpha a disabled component's colours are drawn at, when the caller gives no disabled colour. */
internal const val DisabledAlpha = 0.4f

/** The colour of a component in its state: the focused one while focused or pressed, dimmed while disabled. */
internal fun stateColor(enabled: Boolean, focused: Boolean, pressed: Boolean, color: Color, focusedColor: Color): Color =
    when {
        !enabled -> color.copy(alpha = color.alpha * DisabledAlpha)
        focused || pressed -> focusedColor
        else -> color
    }

/** The scale of a component in its state: grown while focused, back to its size while pressed (a click's bounce). */
internal fun stateScale(enabled: Boolean, focused: Boolean, pressed: Boolean, focusedScale: Float): Float =
    if (enabled && focused && !pressed) focusedScale else 1f

/** The border of a component in its state: the focused one while focused or pressed. */
internal fun stateBorder(enabled: Boolean, focused: Boolean, pressed: Boolean, border: Border, focusedBorder: Border): Border =
    if (enabled && (focused || pressed)) focusedBorder else border

/**
 * The work behind Button, Card, the clickable Surface and FilterChip: a focusable, clickable box (D-pad centre
 * and Enter click it) filled with [containerColor] in [shape], with [border] drawn over it, scaled by [scale]
 * (animated) and giving [contentColor] to its content. The callers pick these from the focus and press state
 * they read from [interactionSource], so the focused item stands out on a TV.
 */
@Composable
internal fun FocusableSurface(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    role: Role,
    interactionSource: MutableInteractionSource,
    shape: Shape,
    containerColor: Color,
    contentColor: Color,
    border: Border,
    scale: Float,
    onLongClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val animatedScale by animateFloatAsState(targetValue = scale, label = "tvSurfaceScale")
    Box(
        modifier = modifier
            .graphicsLayer {
                scaleX = animatedScale
                scaleY = animatedScale
            }
            .surfaceBorder(border)
            .background(containerColor, shape)
            .clip(shape)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = role,
                onLongClick = onLongClick,
                onClick = onClick,
            ),
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            content()
        }
    }
}

/**
 * Draws [border] over the content that follows it in the chain: its stroke along its shape, [Border.inset]
 * outside the bounds. [Border.None] draws nothing.
 */
internal fun Modifier.surfaceBorder(border: Border): Modifier =
    if (border == Border.None) {
        this
    } else {
        drawWithCache {
            val insetPx = border.inset.toPx()
            val outline = border.shape.createOutline(
                Size(size.width + 2 * insetPx, size.height + 2 * insetPx),
                layoutDirection,
                this,
            )
            val stroke = Stroke(width = border.border.width.toPx(), cap = StrokeCap.Round)
            onDrawWithContent {
                drawContent()
                translate(-insetPx, -insetPx) {
                    drawOutline(outline, border.border.brush, style = stroke)
                }
            }
        }
    }
