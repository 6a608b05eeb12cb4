// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

/** The shape of a clickable Surface, made by ClickableSurfaceDefaults.shape. */
@Immutable
class ClickableSurfaceShape internal constructor(internal val shape: Shape)
