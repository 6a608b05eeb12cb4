// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** Makes the colours of a non-clickable Surface; the content colour follows the container (material3's contentColorFor). */
object SurfaceDefaults {
    @Composable
    @ReadOnlyComposable
    fun colors(containerColor: Color): SurfaceColors = SurfaceColors(containerColor, contentColorFor(containerColor))
}
