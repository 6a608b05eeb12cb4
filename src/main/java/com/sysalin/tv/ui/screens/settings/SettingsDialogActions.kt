/*
 * Lays out the action buttons at the foot of a settings dialog: SettingsDialogActionRow is a
 * full-width row that packs its children against the end edge with a fixed gap, and
 * SettingsDialogActionButton is the button placed in it. The button picks one of two colour sets
 * from its primary flag and takes its shape, spacing and colours from the SysalinTheme tokens.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme

/** The buttons at the foot of a settings dialog, aligned to the end. */
@Composable
fun SettingsDialogActionRow(content: @Composable RowScope.() -> Unit) {
    // spacedBy with Alignment.End puts the medium gap between buttons and pushes the whole group
    // to the end edge when the row is wider than the buttons are.
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = SysalinTheme.spacing.lg),
        horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md, androidx.compose.ui.Alignment.End),
        content = content,
    )
}

/** A dialog button; the [primary] one is filled with the secondary colour, the others are quiet. */
@Composable
fun SettingsDialogActionButton(text: String, onClick: () -> Unit, primary: Boolean = false) {
    val colors = SysalinTheme.colors
    // A focusedScale of 1f keeps the button at its own size when focused, so only the colour
    // change marks focus.
    Button(
        onClick = onClick,
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(SysalinTheme.radii.sm)),
        scale = ButtonDefaults.scale(focusedScale = 1f),
        colors = if (primary) {
            ButtonDefaults.colors(
                containerColor = colors.secondary,
                contentColor = colors.onSecondary,
                focusedContainerColor = colors.secondaryVariant,
                focusedContentColor = colors.onSecondaryVariant,
            )
        } else {
            ButtonDefaults.colors(
                containerColor = colors.backgroundCard,
                contentColor = colors.textPrimary,
                focusedContainerColor = colors.focusBackground,
                focusedContentColor = colors.textPrimary,
            )
        },
    ) {
        Text(text = text, style = MaterialTheme.typography.labelLarge)
    }
}
