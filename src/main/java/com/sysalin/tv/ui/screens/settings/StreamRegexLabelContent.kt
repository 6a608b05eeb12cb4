/*
 * Draws a preset's label as padded text inside a card's column. It uses the primary colour while
 * the shared focus flag is true and the normal text colour otherwise.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme

internal class StreamRegexLabelContent(
    private val label: String,
    private val isFocused: MutableState<Boolean>
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Horizontal padding is a fixed 14dp, while vertical padding follows the theme's sm
        // spacing.
        Text(
            text = label,
            modifier = Modifier.padding(
                horizontal = 14.dp,
                vertical = SysalinTheme.spacing.sm
            ),
            color = if (isStreamRegexFocused(isFocused)) {
                // The primary colour sets the focused label apart on the focus background that the
                // card uses when focused.
                SysalinTheme.colors.primary
            } else {
                SysalinTheme.colors.textPrimary
            },
            style = MaterialTheme.typography.labelLarge
        )
    }
}
