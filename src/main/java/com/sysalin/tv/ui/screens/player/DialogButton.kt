/*
 * Wraps the TV Material Button as the player's dialog button, with the theme's small corner
 * radius, label-large text, and one of two colour sets chosen by filled. focusedScale 1f turns off
 * the grow-on-focus effect, so focus shows only as a change of colour.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * A button of the player's side panels and dialogs: [filled] in the secondary colour for the main
 * action, quiet otherwise; focus lights either up.
 */
@Composable
fun DialogButton(
    text: String,
    onClick: () -> Unit,
    filled: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val colors = SysalinTheme.colors
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        scale = ButtonDefaults.scale(focusedScale = 1f),
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(SysalinTheme.radii.sm)),
        colors = if (filled) {
            // These are the same secondary and secondaryVariant pairs as the party keypad's join
            // button.
            ButtonDefaults.colors(
                containerColor = colors.secondary,
                contentColor = colors.onSecondary,
                focusedContainerColor = colors.secondaryVariant,
                focusedContentColor = colors.onSecondaryVariant,
            )
        } else {
            // The quiet set matches the party keypad keys: a card background that lights to
            // focusBackground with primary text.
            ButtonDefaults.colors(
                containerColor = colors.backgroundCard,
                contentColor = colors.textPrimary,
                focusedContainerColor = colors.focusBackground,
                focusedContentColor = colors.primary,
            )
        },
    ) {
        Text(text = text, style = MaterialTheme.typography.labelLarge)
    }
}
