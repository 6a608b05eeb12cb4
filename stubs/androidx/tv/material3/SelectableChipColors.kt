// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The container and content colours of a FilterChip in each state, unselected and selected. */
@Immutable
class SelectableChipColors internal constructor(
    internal val containerColor: Color,
    internal val contentColor: Color,
    internal val focusedContainerColor: Color,
    internal val focusedContentColor: Color,
    internal val pressedContainerColor: Color,
    internal val pressedContentColor: Color,
    internal val disabledContainerColor: Color,
    internal val disabledContentColor: Color,
    internal val selectedContainerColor: Color,
    internal val selectedContentColor: Color,
    internal val focusedSelectedContainerColor: Color,
    internal val focusedSelectedContentColor: Color,
) {
    internal fun containerColor(enabled: Boolean, selected: Boolean, focused: Boolean, pressed: Boolean): Color = when {
        !enabled -> disabledContainerColor
        selected && (focused || pressed) -> focusedSelectedContainerColor
        selected -> selectedContainerColor
        pressed -> pressedContainerColor
        focused -> focusedContainerColor
        else -> containerColor
    }

    internal fun contentColor(enabled: Boolean, selected: Boolean, focused: Boolean, pressed: Boolean): Color = when {
        !enabled -> disabledContentColor
        selected && (focused || pressed) -> focusedSelectedContentColor
        selected -> selectedContentColor
        pressed -> pressedContentColor
        focused -> focusedContentColor
        else -> contentColor
    }
}
