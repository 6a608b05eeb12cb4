// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.runtime.Immutable

/** The borders of a Button, at rest and focused (pressed shows the focused one). */
@Immutable
class ButtonBorder internal constructor(internal val border: Border, internal val focusedBorder: Border)
