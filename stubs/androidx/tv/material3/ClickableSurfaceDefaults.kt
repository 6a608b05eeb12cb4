// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * Makes the shape, colours, scale and border of a clickable Surface. Content colours follow the container
 * colours (material3's contentColorFor).
 */
object ClickableSurfaceDefaults {
    fun shape(shape: Shape): ClickableSurfaceShape = ClickableSurfaceShape(shape)

    @Composable
    @ReadOnlyComposable
    fun colors(containerColor: Color, focusedContainerColor: Color): ClickableSurfaceColors = ClickableSurfaceColors(
        containerColor = containerColor,
        contentColor = contentColorFor(containerColor),
        focusedContainerColor = focusedContainerColor,
        focusedContentColor = contentColorFor(focusedContainerColor),
    )

    fun scale(focusedScale: Float): ClickableSurfaceScale = ClickableSurfaceScale(focusedScale)

    fun border(border: Border, focusedBorder: Border): ClickableSurfaceBorder = ClickableSurfaceBorder(border, focusedBorder)
}
