/*
 * Draws a page's bold headline and, when given, a secondary line under it. The block is indented
 * by settingsHeaderInset() and has a large bottom gap that sets it apart from the page content.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.ui.theme.SysalinTheme

/** Title of a settings page, with an optional line under it. */
@Composable
fun SettingsDetailHeader(
    title: String,
    subtitle: String? = null,
    modifier: Modifier = Modifier,
) {
    // The start inset comes from settingsHeaderInset() rather than a fixed theme spacing, so the
    // header's indent is set in that one function.
    Column(modifier = modifier.fillMaxWidth().padding(start = settingsHeaderInset(), bottom = SysalinTheme.spacing.lg)) {
        Text(
            text = title,
            style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
            color = SysalinTheme.colors.textPrimary,
        )
        // A null, empty or blank subtitle drops both the spacer and the text, so the header is
        // then exactly the title's height plus its padding.
        if (!subtitle.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(SysalinTheme.spacing.xs))
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodyMedium,
                color = SysalinTheme.colors.textSecondary,
            )
        }
    }
}
