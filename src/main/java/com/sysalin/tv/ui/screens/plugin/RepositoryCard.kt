/*
 * Draws one repository as a rounded card row. A text column takes the spare width and shows the
 * name, the URL and how many scrapers are enabled. After it come a master switch and, for editable
 * profiles, refresh and remove buttons. The switch shows whether every scraper is on and hands its
 * new value to onToggle, leaving the caller to decide what that does.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Switch
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * One plugin repository: its name, address and how many of its scrapers are on, a switch for all
 * of them, refresh and remove. A read-only profile sees it without the controls.
 */
@Composable
internal fun RepositoryCard(
    repository: PluginRepository,
    scraperList: List<ScraperInfo>,
    onToggle: (Boolean) -> Unit,
    onRemove: () -> Unit,
    onRefresh: () -> Unit,
    isRefreshing: Boolean,
    isReadOnly: Boolean,
) {
    // The switch shows on only when the list has scrapers and every one is enabled. An empty list
    // shows off, and so does a repository with 3 of 4 scrapers on.
    val allEnabled = scraperList.isNotEmpty() && scraperList.all { it.enabled }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(SysalinTheme.colors.backgroundCard, RoundedCornerShape(SysalinTheme.radii.md))
            .padding(SysalinTheme.spacing.lg),
        horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text whatever room the switch and buttons leave, so long names and
        // URLs end in an ellipsis instead of pushing the controls aside.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.xs)) {
            Text(
                text = repository.name,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
                color = SysalinTheme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = repository.url,
                style = MaterialTheme.typography.bodySmall,
                color = SysalinTheme.colors.textTertiary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Shows the enabled count over the total, for example "2 / 5"; an empty list reads "0
            // / 0".
            Text(
                text = "${scraperList.count { it.enabled }} / ${scraperList.size}",
                style = MaterialTheme.typography.bodySmall,
                color = SysalinTheme.colors.textSecondary,
            )
        }
        // A null onCheckedChange makes the switch display-only. This applies to read-only profiles
        // and to repositories with no scrapers to toggle.
        Switch(checked = allEnabled, onCheckedChange = if (isReadOnly || scraperList.isEmpty()) null else onToggle)
        if (!isReadOnly) {
            // Refresh is disabled while isRefreshing, so this button cannot start a second re-read
            // while one is running. The remove button has no such guard.
            Button(onClick = onRefresh, enabled = !isRefreshing, content = ComposableSingletonsPluginScreen.refreshIconContent)
            Button(onClick = onRemove, content = ComposableSingletonsPluginScreen.removeIconContent)
        }
    }
}
