/*
 * Wraps the TV Material button in the app theme's colours and shape with a slight grow on focus,
 * passing the caller's click handler, enabled flag and content straight through.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The app's standard TV button: card-coloured at rest, the theme's secondary colour when focused,
 * with the theme's medium rounded shape.
 */
@Composable
fun SysalinButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    // focusedScale 1.05 enlarges the focused button by 5% so D-pad focus is visible, while the
    // focused colours switch to secondary/onSecondary.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = ButtonDefaults.shape(SysalinTheme.buttonShapeMd),
        colors = ButtonDefaults.colors(
            containerColor = SysalinTheme.colors.backgroundCard,
            contentColor = SysalinTheme.colors.textPrimary,
            focusedContainerColor = SysalinTheme.colors.secondary,
            focusedContentColor = SysalinTheme.colors.onSecondary,
        ),
        scale = ButtonDefaults.scale(focusedScale = 1.05f),
        content = content,
    )
}
