/*
 * Draws a rounded card in the card background colour and stacks an optional heading above the
 * caller's content in one Column, so the content lambda runs in that ColumnScope.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme

/** A card holding a group of settings rows, with an optional heading. */
@Composable
fun SettingsGroupCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // clip comes before background so the fill takes the rounded shape, and the padding comes last
    // so it insets the heading and content inside the fill.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(SysalinTheme.radii.md))
            .background(SysalinTheme.colors.backgroundCard)
            .padding(SysalinTheme.spacing.md),
    ) {
        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                color = SysalinTheme.colors.textPrimary,
                modifier = Modifier.padding(horizontal = SysalinTheme.spacing.sm),
            )
            // The subtitle is only checked inside the title branch, so a subtitle given without a
            // non-blank title is not shown.
            if (!subtitle.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(SysalinTheme.spacing.xxs))
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = SysalinTheme.colors.textSecondary,
                    modifier = Modifier.padding(horizontal = SysalinTheme.spacing.sm),
                )
            }
            // The gap under the heading is added only when there is a heading; without one the
            // content starts right at the top padding.
            Spacer(modifier = Modifier.height(SysalinTheme.spacing.sm))
        }
        content()
    }
}
