// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** Makes the shape, colours, border and scale a Button takes; unset colours come from material3's colour scheme. */
object ButtonDefaults {
    fun shape(shape: Shape): ButtonShape = ButtonShape(shape)

    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
        contentColor: Color = MaterialTheme.colorScheme.surface,
        focusedContainerColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContentColor: Color = MaterialTheme.colorScheme.inverseOnSurface,
    ): ButtonColors = ButtonColors(containerColor, contentColor, focusedContainerColor, focusedContentColor)

    fun border(border: Border = Border.None, focusedBorder: Border = border): ButtonBorder =
        ButtonBorder(border, focusedBorder)

    fun scale(focusedScale: Float = 1.1f): ButtonScale = ButtonScale(focusedScale)
}
