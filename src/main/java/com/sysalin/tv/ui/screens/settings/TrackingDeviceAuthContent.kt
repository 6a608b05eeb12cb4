/*
 * Lays out the body of the device-code sign-in dialog for a tracking service. It is driven
 * entirely by the caller's flags and callbacks, and its only state of its own is the countdown
 * clock in CodeExpiry. The three content branches are exclusive and are checked in order, so a
 * missing client shows only the error text even when a user code is present. The action row always
 * offers Close. It adds Connect or Retry only while credentials exist and no request or polling is
 * running, so the caller must clear isLoading and isPolling before the user can act again.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R
import com.sysalin.tv.core.qr.QrCodeGenerator
import com.sysalin.tv.ui.theme.SysalinTheme
import kotlinx.coroutines.delay

/**
 * Connecting a tracking account with a device code. Before a code is asked for it offers Connect
 * (or says the build has no client for the service); with a code it shows a QR code of the
 * approval link, the link and the code, and waits while [isPolling]. A code no longer waited for
 * offers Retry.
 */
@Composable
fun TrackingDeviceAuthContent(
    title: String,
    logoPainter: Painter,
    brandLabel: String,
    description: String,
    awaitingInstruction: String,
    userCode: String?,
    verificationUri: String?,
    verificationUriComplete: String?,
    expiresAtEpochMs: Long?,
    isLoading: Boolean,
    isPolling: Boolean,
    credentialsConfigured: Boolean,
    statusMessage: String?,
    errorMessage: String?,
    missingCredentialsMessage: String,
    connectContentDescription: String,
    onStart: () -> Unit,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = logoPainter, contentDescription = brandLabel, modifier = Modifier.size(48.dp))
        Text(text = title, style = MaterialTheme.typography.titleLarge, color = SysalinTheme.colors.textPrimary)
    }
    Text(text = description, style = MaterialTheme.typography.bodyMedium, color = SysalinTheme.colors.textSecondary)

    if (!credentialsConfigured) {
        Text(text = missingCredentialsMessage, style = MaterialTheme.typography.bodyMedium, color = SysalinTheme.colors.error)
    } else if (userCode != null) {
        // The complete URI is preferred for the QR code because in the device flow it carries the
        // user code, so scanning needs no typing. The plain verificationUri is the fallback, and
        // it is also what is printed as text beside the code.
        val link = verificationUriComplete ?: verificationUri
        Row(
            horizontalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.lg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The bitmap is remembered per link, so recomposition does not generate it again. A
            // null link or any failure during generation yields null, which simply omits the QR
            // image while the link and code text still show.
            val qr = remember(link) { link?.let { runCatching { QrCodeGenerator.generate(it, 360).asImageBitmap() }.getOrNull() } }
            if (qr != null) {
                // The white background plus padding gives the code a light border whatever the
                // theme colour behind it.
                Image(
                    bitmap = qr,
                    contentDescription = link,
                    modifier = Modifier.size(180.dp).background(Color.White).padding(SysalinTheme.spacing.xs),
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.sm)) {
                verificationUri?.let {
                    Text(text = it, style = MaterialTheme.typography.bodyMedium, color = SysalinTheme.colors.textSecondary)
                }
                Text(text = userCode, style = MaterialTheme.typography.headlineMedium, color = SysalinTheme.colors.textPrimary)
                // The countdown appears only when the caller knows the expiry, and it keeps
                // running whether or not polling is active.
                if (expiresAtEpochMs != null) CodeExpiry(expiresAtEpochMs)
                if (isPolling) {
                    Text(text = awaitingInstruction, style = MaterialTheme.typography.bodySmall, color = SysalinTheme.colors.textSecondary)
                }
            }
        }
    }
    TrackingDialogMessages(statusMessage, errorMessage)
    SettingsDialogActionRow {
        SettingsDialogActionButton(text = stringResource(R.string.action_close), onClick = onDismiss)
        // The primary action is hidden while loading or polling, so a second request cannot start
        // on top of one in flight. With no code yet the action is Connect; otherwise it is Retry,
        // which goes through onRetry.
        if (credentialsConfigured && !isLoading && !isPolling) {
            // The wrapping Row carries connectContentDescription, so Connect and Retry share one
            // accessibility description.
            Row(modifier = Modifier.semantics { contentDescription = connectContentDescription }) {
                if (userCode == null) {
                    SettingsDialogActionButton(text = stringResource(R.string.tracking_connect), onClick = onStart, primary = true)
                } else {
                    SettingsDialogActionButton(text = stringResource(R.string.action_retry), onClick = onRetry, primary = true)
                }
            }
        }
    }
}

/** Minutes left on the code, counted down while shown. */
@Composable
private fun CodeExpiry(expiresAtEpochMs: Long) {
    // now is remembered once per composition, not per expiry. A new expiresAtEpochMs restarts the
    // effect but keeps the last reading until the first 30-second tick.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(expiresAtEpochMs) {
        // The time is refreshed every 30 seconds, and the loop stops once the expiry is reached,
        // so an expired code leaves no coroutine running; leaving composition cancels it too.
        while (now < expiresAtEpochMs) {
            delay(30_000)
            now = System.currentTimeMillis()
        }
    }
    // This rounds up to whole minutes and floors at zero. For example, 61 000 ms left gives (61
    // 000 + 59 999) / 60 000 = 2, 1 ms left gives 1, and a passed expiry gives 0.
    val minutes = ((expiresAtEpochMs - now).coerceAtLeast(0) + 59_999) / 60_000
    Text(
        text = stringResource(R.string.tracking_code_expires, minutes.toInt()),
        style = MaterialTheme.typography.bodySmall,
        color = SysalinTheme.colors.textTertiary,
    )
}
