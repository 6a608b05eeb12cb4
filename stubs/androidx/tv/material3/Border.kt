// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A border the TV components draw around themselves in one of their states: [border] drawn along [shape],
 * [inset] outside the bounds (the project's own border node reads it). Equal when all three are equal, so
 * modifier elements holding one can skip updates.
 */
@Immutable
class Border(val border: BorderStroke, val inset: Dp = 0.dp, val shape: Shape) {
    override fun equals(other: Any?): Boolean =
        this === other || (other is Border && border == other.border && inset == other.inset && shape == other.shape)

    override fun hashCode(): Int = (border.hashCode() * 31 + inset.hashCode()) * 31 + shape.hashCode()

    companion object {
        /** No border: nothing is drawn. */
        val None: Border = Border(BorderStroke(0.dp, Color.Transparent), shape = RectangleShape)
    }
}
