// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.runtime.Immutable

/** The borders of a FilterChip: at rest and focused (pressed shows the focused one), unselected and selected. */
@Immutable
class SelectableChipBorder internal constructor(
    internal val border: Border,
    internal val focusedBorder: Border,
    internal val selectedBorder: Border,
    internal val focusedSelectedBorder: Border,
) {
    internal fun border(selected: Boolean, focused: Boolean, pressed: Boolean): Border = when {
        selected && (focused || pressed) -> focusedSelectedBorder
        selected -> selectedBorder
        focused || pressed -> focusedBorder
        else -> border
    }
}
