/*
 * Draws a small pill-shaped "synced" label next to a subtitle option. It uses an icon and a
 * localized string tinted from the theme's onSecondary colour. AutoSyncedChip reads
 * AutoSyncSyncedSubtitle.url as Compose state, so the chip appears or disappears on recomposition
 * whenever that shared URL changes.
 */
package com.sysalin.tv.ui.screens.player.autosync

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Sync
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The "synced" chip, shown only when [isSelected] is set and the currently synced
 * subtitle URL equals [subtitleUrl].
 */
@Composable
fun AutoSyncedChip(subtitleUrl: String, isSelected: Boolean) {
    // collectAsState subscribes for the lifetime of this composition, and each new URL emission
    // recomposes the chip.
    val syncedUrl by AutoSyncSyncedSubtitle.url.collectAsState()
    // The function returns before emitting any layout, so the chip takes no space when hidden.
    if (!isSelected || syncedUrl != subtitleUrl) return

    val highlight = SysalinTheme.colors.onSecondary
    // A 999.dp corner radius exceeds half the chip's height, which rounds both ends fully; the
    // fill is the highlight colour at 14% alpha.
    Row(
        modifier = Modifier
            .background(
                highlight.copy(alpha = 0.14f),
                RoundedCornerShape(999.dp),
            )
            .padding(horizontal = SysalinTheme.spacing.sm, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null because the neighbouring Text already gives the meaning, so
        // the icon stays decorative for accessibility.
        Icon(
            imageVector = Icons.Rounded.Sync,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = highlight.copy(alpha = 0.9f),
        )
        Text(
            text = stringResource(R.string.autosync_label_synced),
            color = highlight.copy(alpha = 0.9f),
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
