// Stand-in for androidx.tv:tv-material3 (not served by any registry), written from the project's callers:
// only the members they call, handing the work on to Compose foundation/material3.
package androidx.tv.material3

import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composable

/** An on/off switch; material3's Switch does the work (with no [onCheckedChange] it only shows [checked]). */
@Composable
fun Switch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    colors: SwitchColors = androidx.compose.material3.SwitchDefaults.colors(),
) {
    androidx.compose.material3.Switch(checked = checked, onCheckedChange = onCheckedChange, colors = colors)
}
