// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** A border the TV components draw around themselves in one of their states: [border] drawn along [shape]. */
@Immutable
class Border(val border: BorderStroke, val shape: Shape) {
    companion object {
        /** No border: nothing is drawn. */
        val None: Border = Border(BorderStroke(0.dp, Color.Transparent), RectangleShape)
    }
}
