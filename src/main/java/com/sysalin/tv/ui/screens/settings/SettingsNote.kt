/*
 * Renders a small caption in the tertiary text colour, inset horizontally by the same medium
 * spacing that settingsHeaderInset returns.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme

/** A small muted note under a group of settings rows. */
@Composable
fun SettingsNote(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        style = MaterialTheme.typography.bodySmall,
        color = SysalinTheme.colors.textTertiary,
        modifier = modifier.padding(horizontal = SysalinTheme.spacing.md, vertical = SysalinTheme.spacing.xs),
    )
}
