// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** The container and content colours of a Button, at rest and focused (pressed shows the focused ones). */
@Immutable
class ButtonColors internal constructor(
    internal val containerColor: Color,
    internal val contentColor: Color,
    internal val focusedContainerColor: Color,
    internal val focusedContentColor: Color,
)
