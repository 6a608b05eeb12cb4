// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * Makes the shape, colours and borders of a FilterChip. The selected colours, which the callers don't set, come
 * from material3's colour scheme as tv-material3 takes them from its own.
 */
object FilterChipDefaults {
    fun shape(shape: Shape): SelectableChipShape = SelectableChipShape(shape)

    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color,
        contentColor: Color,
        focusedContainerColor: Color,
        focusedContentColor: Color,
        pressedContainerColor: Color,
        pressedContentColor: Color,
        disabledContainerColor: Color,
        disabledContentColor: Color,
    ): SelectableChipColors = SelectableChipColors(
        containerColor = containerColor,
        contentColor = contentColor,
        focusedContainerColor = focusedContainerColor,
        focusedContentColor = focusedContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        selectedContainerColor = MaterialTheme.colorScheme.secondaryContainer.copy(alpha = 0.4f),
        selectedContentColor = MaterialTheme.colorScheme.onSecondaryContainer,
        focusedSelectedContainerColor = MaterialTheme.colorScheme.onPrimaryContainer,
        focusedSelectedContentColor = MaterialTheme.colorScheme.onPrimary,
    )

    fun border(border: Border, focusedBorder: Border, selectedBorder: Border, focusedSelectedBorder: Border): SelectableChipBorder =
        SelectableChipBorder(border, focusedBorder, selectedBorder, focusedSelectedBorder)
}
