/*
 * Draws one settings row whose whole surface toggles a setting. The row follows its own focus in
 * local state and paints a rounded highlight behind itself while focused. The switch only shows
 * the current checked value. Every click goes to onToggle, and the caller must pass back the new
 * checked value.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * A settings row with a switch; the whole row is the click target. [isLast] drops the space kept
 * under the row for the next one.
 */
@Composable
fun SettingsToggleRow(
    title: String,
    subtitle: String?,
    checked: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    isLast: Boolean = false,
) {
    // This state only chooses the row background and is not kept across rows or recompositions
    // with a new key.
    var focused by remember { mutableStateOf(false) }
    // Modifier order matters here. The bottom gap comes before clip and background, so it stays
    // outside the highlight. clip comes before background, which rounds the highlight.
    // onFocusChanged sits before clickable, so it sees the focus that clickable takes. The inner
    // padding comes last, so it lies inside both the highlight and the click target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = if (isLast) SysalinTheme.spacing.none else SysalinTheme.spacing.xs)
            .clip(RoundedCornerShape(SysalinTheme.radii.sm))
            .background(if (focused) SysalinTheme.colors.focusBackground else Color.Transparent)
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onToggle)
            .padding(horizontal = SysalinTheme.spacing.md, vertical = SysalinTheme.spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width the spacer and switch leave, which keeps the
        // switch at the end while long titles wrap.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.bodyLarge, color = SysalinTheme.colors.textPrimary)
            // A null, empty or whitespace-only subtitle draws no second line, so the row keeps a
            // single-line height.
            if (!subtitle.isNullOrBlank()) {
                Text(text = subtitle, style = MaterialTheme.typography.bodySmall, color = SysalinTheme.colors.textSecondary)
            }
        }
        // Keeps a gap of at least spacing.md between the text and the switch.
        Spacer(modifier = Modifier.width(SysalinTheme.spacing.md))
        // With a null onCheckedChange the switch takes no input of its own, so the row's clickable
        // handles every toggle.
        Switch(checked = checked, onCheckedChange = null)
    }
}
