// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * A TV card: focusable and clickable with the D-pad; its colours, border and scale switch to the focused ones
 * while it has focus. [content] is laid out in a column, clipped to the card's shape.
 */
@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: CardShape,
    colors: CardColors,
    scale: CardScale = CardDefaults.scale(),
    border: CardBorder = CardDefaults.border(),
    content: @Composable ColumnScope.() -> Unit,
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
    ) {
        Column(content = content)
    }
}
