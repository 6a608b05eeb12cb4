/*
 * Draws a section heading in the theme's secondary text colour, as a semi-bold large label style
 * with padding on three sides.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme

/** A small heading over a run of settings rows. */
@Composable
fun SettingsSectionLabel(title: String) {
    // No end padding is set, and the start inset of spacing.md matches the horizontal padding
    // inside SettingsToggleRow, so the heading lines up with the row text below it.
    Text(
        text = title,
        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold),
        color = SysalinTheme.colors.textSecondary,
        modifier = Modifier.padding(
            start = SysalinTheme.spacing.md,
            top = SysalinTheme.spacing.md,
            bottom = SysalinTheme.spacing.xs,
        ),
    )
}
