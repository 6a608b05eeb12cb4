// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role

/** A non-clickable surface: [content] on [colors]' container colour in [shape], with [border] drawn over it. */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape,
    colors: SurfaceColors,
    border: Border,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier
            .surfaceBorder(border)
            .background(colors.containerColor, shape)
            .clip(shape),
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalContentColor provides colors.contentColor) {
            content()
        }
    }
}

/**
 * A clickable TV surface: focusable and clickable with the D-pad; its colours, border and scale switch to the
 * focused ones while it has focus.
 */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: ClickableSurfaceShape,
    colors: ClickableSurfaceColors,
    scale: ClickableSurfaceScale,
    border: ClickableSurfaceBorder,
    content: @Composable BoxScope.() -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val pressed by interactionSource.collectIsPressedAsState()
    FocusableSurface(
        onClick = onClick,
        modifier = modifier,
        enabled = true,
        role = Role.Button,
        interactionSource = interactionSource,
        shape = shape.shape,
        containerColor = stateColor(true, focused, pressed, colors.containerColor, colors.focusedContainerColor),
        contentColor = stateColor(true, focused, pressed, colors.contentColor, colors.focusedContentColor),
        border = stateBorder(true, focused, pressed, border.border, border.focusedBorder),
        scale = stateScale(true, focused, pressed, scale.focusedScale),
        content = content,
    )
}
