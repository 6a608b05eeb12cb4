// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/** How much a FilterChip grows while focused (tv-material3's default). */
private const val FilterChipFocusedScale = 1.1f

/**
 * A TV filter chip: focusable and clickable with the D-pad; its colours, border and scale follow its focus,
 * press and [selected] state. [content] is laid out in a row in the label text style.
 */
@Composable
fun FilterChip(
    selected: Boolean,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    shape: SelectableChipShape,
    colors: SelectableChipColors,
    border: SelectableChipBorder,
    content: @Composable RowScope.() -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val pressed by interactionSource.collectIsPressedAsState()
    FocusableSurface(
        onClick = onClick,
        modifier = modifier,
        enabled = true,
        role = Role.Checkbox,
        interactionSource = interactionSource,
        shape = shape.shape,
        containerColor = colors.containerColor(true, selected, focused, pressed),
        contentColor = colors.contentColor(true, selected, focused, pressed),
        border = border.border(selected, focused, pressed),
        scale = stateScale(true, focused, pressed, FilterChipFocusedScale),
        onLongClick = onLongClick,
    ) {
        ProvideTextStyle(MaterialTheme.typography.labelLarge) {
            Row(
                modifier = Modifier
                    .defaultMinSize(minHeight = 36.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}
