// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.text.TextStyle

/** The text style Text uses by default: material3's, which the components here provide. */
val LocalTextStyle: ProvidableCompositionLocal<TextStyle>
    get() = androidx.compose.material3.LocalTextStyle
