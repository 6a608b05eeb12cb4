/*
 * Renders one small explanatory line in the secondary colour for the debrid settings list, inset
 * by the theme's medium horizontal and extra-small vertical spacing.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme

/** An explanatory line in the debrid settings list. */
@Composable
fun DebridInfoText(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.bodySmall,
        color = SysalinTheme.colors.textSecondary,
        modifier = Modifier.padding(horizontal = SysalinTheme.spacing.md, vertical = SysalinTheme.spacing.xs),
    )
}
