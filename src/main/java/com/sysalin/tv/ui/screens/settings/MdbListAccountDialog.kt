/*
 * Shows the MDBList account dialog, picking one of two layouts from a single state: a connected
 * view with sync and disconnect, or a device-code sign-in view. Every user action goes out through
 * the callbacks, so the dialog keeps no state of its own apart from the logo painter.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.R
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.ui.util.rememberRawSvgPainter

/**
 * Only state.isConnected picks the layout; the session, polling and credentials fields are read
 * only in the sign-in branch.
 */
@Composable
fun MdbListAccountDialog(
    state: MdbListTrackerUiState,
    onStartConnection: () -> Unit,
    onRetryPolling: () -> Unit,
    onSync: () -> Unit,
    onDisconnect: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The painter is made before the branch, so both layouts share it and its logo size.
    val logoPainter = rememberRawSvgPainter(resId = R.raw.mdblist_logo, sizePx = 150)

    if (state.isConnected) {
        ConnectedTrackingAccountDialog(TrackingDialogBrand.MDBLIST, logoPainter, onDismiss) {
            // The account label uses a generic string when username is null, and working is true
            // while either loading or syncing.
            ConnectedTrackingAccountContent(
                brand = TrackingDialogBrand.MDBLIST,
                logoPainter = logoPainter,
                brandLabel = stringResource(R.string.mdblist_name),
                accountLabel = stringResource(
                    R.string.mdblist_connected_as,
                    state.username ?: stringResource(R.string.mdblist_account_fallback),
                ),
                description = stringResource(R.string.mdblist_tracking_description),
                statusMessage = state.statusMessage,
                errorMessage = state.errorMessage,
                working = state.isLoading || state.isSyncing,
                onDisconnect = onDisconnect,
                onSync = onSync,
            )
        }
    } else {
        // The title is left empty because it goes to the content instead, and the platform default
        // width is turned off so the explicit 720 dp width applies.
        SysalinDialog(
            onDismiss = onDismiss,
            title = "",
            width = 720.dp,
            usePlatformDefaultWidth = false,
        ) {
            // With no session, the user code, both URIs and the expiry are all passed as null.
            TrackingDeviceAuthContent(
                title = stringResource(R.string.mdblist_name),
                logoPainter = logoPainter,
                brandLabel = stringResource(R.string.mdblist_name),
                description = stringResource(R.string.mdblist_qr_description),
                awaitingInstruction = stringResource(R.string.mdblist_awaiting_instruction),
                userCode = state.session?.userCode,
                verificationUri = state.session?.verificationUri,
                verificationUriComplete = state.session?.verificationUriComplete,
                expiresAtEpochMs = state.session?.expiresAtEpochMs,
                isLoading = state.isLoading,
                isPolling = state.isPolling,
                credentialsConfigured = state.credentialsConfigured,
                statusMessage = state.statusMessage,
                errorMessage = state.errorMessage,
                missingCredentialsMessage = stringResource(R.string.mdblist_missing_client),
                connectContentDescription = stringResource(R.string.mdblist_name),
                onStart = onStartConnection,
                onRetry = onRetryPolling,
                onDismiss = onDismiss,
            )
        }
    }
}
