/*
 * Draws a connected tracking account for the integration settings. ConnectedTrackingAccountDialog
 * frames the content in a dialog tinted with the brand accent. ConnectedTrackingAccountContent
 * lays out the logo, the names, the description, the outcome line and the two actions.
 * TrackingDialogMessages chooses which outcome to show. The caller passes working, and both
 * actions ignore clicks while it is true.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.ui.theme.SysalinTheme

/** The dialog around a connected tracking account, edged in the service's colour. */
@Composable
fun ConnectedTrackingAccountDialog(
    brand: TrackingDialogBrand,
    logoPainter: Painter,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The dialog is 560 dp wide and tinted with brand.accent, and the caller's content goes
    // straight into its body.
    SysalinDialog(
        onDismiss = onDismiss,
        title = "",
        width = 560.dp,
        color = brand.accent,
        content = content,
    )
}

/**
 * A connected tracking account: the service's logo and name, who is connected, what syncing
 * does, the last outcome, and Sync / Disconnect (both held while [working]).
 */
@Composable
fun ConnectedTrackingAccountContent(
    brand: TrackingDialogBrand,
    logoPainter: Painter,
    brandLabel: String,
    accountLabel: String,
    description: String,
    statusMessage: String?,
    errorMessage: String?,
    working: Boolean,
    onDisconnect: () -> Unit,
    onSync: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // brandLabel is also the logo's content description, so accessibility services read the
        // service's name for the image.
        Image(painter = logoPainter, contentDescription = brandLabel, modifier = Modifier.size(48.dp))
        Column {
            Text(text = brandLabel, style = MaterialTheme.typography.titleLarge, color = SysalinTheme.colors.textPrimary)
            // The account line uses the brand accent, which matches the dialog edge.
            Text(text = accountLabel, style = MaterialTheme.typography.bodyMedium, color = brand.accent)
        }
    }
    Text(text = description, style = MaterialTheme.typography.bodyMedium, color = SysalinTheme.colors.textSecondary)
    TrackingDialogMessages(statusMessage, errorMessage)
    SettingsDialogActionRow {
        // Neither button is disabled. While working, clicks are dropped, so a second disconnect or
        // sync cannot start until the first one finishes.
        SettingsDialogActionButton(
            text = stringResource(R.string.tracking_disconnect),
            onClick = { if (!working) onDisconnect() },
        )
        // This is the primary button, and its label changes to the syncing text while working.
        SettingsDialogActionButton(
            text = stringResource(if (working) R.string.tracking_syncing else R.string.tracking_sync_now),
            onClick = { if (!working) onSync() },
            primary = true,
        )
    }
}

/** The outcome line of a tracking dialog: the error when there is one, else the status. */
@Composable
internal fun TrackingDialogMessages(statusMessage: String?, errorMessage: String?) {
    // When both messages are set, the error is shown. When both are null nothing is drawn, because
    // the when has no else branch.
    when {
        errorMessage != null -> Text(text = errorMessage, style = MaterialTheme.typography.bodySmall, color = SysalinTheme.colors.error)
        statusMessage != null -> Text(text = statusMessage, style = MaterialTheme.typography.bodySmall, color = SysalinTheme.colors.textSecondary)
    }
}
