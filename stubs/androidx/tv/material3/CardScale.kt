// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.runtime.Immutable

/** How much a Card grows while focused. */
@Immutable
class CardScale internal constructor(internal val focusedScale: Float)
