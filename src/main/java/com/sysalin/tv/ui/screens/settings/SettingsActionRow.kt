/*
 * Draws one tappable settings row whose highlight follows D-pad focus. The focused flag is local
 * state, set by onFocusChanged and read by both the background and the shared accent colour of the
 * icon, value and chevron. The modifier chain sets the layout: bottom gap, rounded clip, focus
 * background, focus tracking, click handling, then inner padding.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * A settings row that opens something: optional leading [icon], title and subtitle, the current
 * [value] on the right, then a chevron. A row that is not [enabled] can't be clicked.
 */
@Composable
fun SettingsActionRow(
    title: String,
    subtitle: String? = null,
    value: String? = null,
    icon: ImageVector? = null,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Remembered per row, so focus survives recomposition; it starts unfocused until the focus
    // system reports otherwise.
    var focused by remember { mutableStateOf(false) }
    // One colour is shared by the icon, value text and chevron, so all three change together when
    // focus moves.
    val accent = if (focused) SysalinTheme.colors.primary else SysalinTheme.colors.textSecondary
    // Order matters here. The bottom padding comes before the clip and background, so the gap
    // between rows stays outside the highlight. The clip comes before the background, so the
    // highlight has rounded corners. onFocusChanged sits before clickable and so reports
    // clickable's own focus. With enabled false, clickable also stops the row from taking focus,
    // so a disabled row never lights up.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = SysalinTheme.spacing.xs)
            .clip(RoundedCornerShape(SysalinTheme.radii.sm))
            .background(if (focused) SysalinTheme.colors.focusBackground else Color.Transparent)
            .onFocusChanged { focused = it.isFocused }
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = SysalinTheme.spacing.md, vertical = SysalinTheme.spacing.sm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an icon the spacer is skipped too, so the title starts at the inner padding with
        // no empty gap.
        if (icon != null) {
            Icon(imageVector = icon, contentDescription = null, tint = accent, modifier = Modifier.size(22.dp))
            Spacer(modifier = Modifier.width(SysalinTheme.spacing.md))
        }
        // The weight gives the text column all the width the value and chevron leave over, which
        // pushes them to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge,
                color = if (enabled) SysalinTheme.colors.textPrimary else SysalinTheme.colors.textSecondary,
            )
            // isNullOrBlank skips null, empty and whitespace-only subtitles alike, so " " adds no
            // empty line or height.
            if (!subtitle.isNullOrBlank()) {
                Text(text = subtitle, style = MaterialTheme.typography.bodySmall, color = SysalinTheme.colors.textSecondary)
            }
        }
        // The spacer is drawn only together with the value, so a row without a value has just the
        // small gap before the chevron.
        if (!value.isNullOrBlank()) {
            Spacer(modifier = Modifier.width(SysalinTheme.spacing.md))
            Text(text = value, style = MaterialTheme.typography.bodyMedium, color = accent)
        }
        Spacer(modifier = Modifier.width(SysalinTheme.spacing.sm))
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = accent,
            modifier = Modifier.size(20.dp),
        )
    }
}
