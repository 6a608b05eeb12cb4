// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Makes the shape, colours, border and scale a Card takes. Content colours follow the container colours
 * (material3's contentColorFor); unset values come from material3's colour scheme.
 */
object CardDefaults {
    fun shape(shape: Shape): CardShape = CardShape(shape)

    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
        focusedContainerColor: Color = containerColor,
    ): CardColors = CardColors(
        containerColor = containerColor,
        contentColor = contentColorFor(containerColor),
        focusedContainerColor = focusedContainerColor,
        focusedContentColor = contentColorFor(focusedContainerColor),
    )

    fun scale(focusedScale: Float = 1.1f): CardScale = CardScale(focusedScale)

    @Composable
    @ReadOnlyComposable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = Border(BorderStroke(3.dp, MaterialTheme.colorScheme.outline), shape = RoundedCornerShape(8.dp)),
    ): CardBorder = CardBorder(border, focusedBorder)
}
