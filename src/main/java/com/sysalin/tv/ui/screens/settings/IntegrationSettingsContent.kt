/*
 * Lists the profile's tracking integrations and runs their account dialogs.
 * IntegrationSettingsContent collects the Trakt, Simkl and MDBList view model states and shows one
 * row for each with its connection status. A single openDialog brand decides which dialog is
 * shown. The Trakt and Simkl dialogs take their view model and choose between the connected view
 * and the device-code sign-in, while the MDBList dialog gets the tracker's methods as callbacks.
 * Dismissing any dialog while not connected cancels the pending connection before openDialog is
 * cleared.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.R
import com.sysalin.tv.ui.components.SysalinDialog
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The integrations section: the tracking accounts the active profile connects. Each row opens its
 * account dialog (connect with a device code or PIN, sync, disconnect): Trakt, Simkl, MDBList. The
 * last row opens the plugin manager.
 */
@Composable
internal fun IntegrationSettingsContent(
    title: String,
    requester: FocusRequester?,
    trakt: TraktViewModel = hiltViewModel(),
    simkl: SimklSettingsViewModel = hiltViewModel(),
    mdbListTracker: MdbListTrackerViewModel = hiltViewModel(),
    onOpenPlugins: () -> Unit = {},
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // rows and dialogs pick up the latest value once the screen is visible again.
    val traktState by trakt.uiState.collectAsStateWithLifecycle()
    val simklState by simkl.uiState.collectAsStateWithLifecycle()
    val mdbListState by mdbListTracker.uiState.collectAsStateWithLifecycle()
    // At most one dialog is open, named by its brand, and null means none is open. remember keeps
    // the value only while this composable stays in the composition.
    var openDialog by remember { mutableStateOf<TrackingDialogBrand?>(null) }
    Column(verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)) {
        SettingsDetailHeader(title = title)
        SettingsGroupCard(modifier = Modifier.fillMaxWidth()) {
            // The section's focus requester is on this first row, so a caller that requests focus
            // for the section lands on the Trakt row.
            SettingsActionRow(
                title = stringResource(R.string.settings_integration_trakt_account),
                value = stringResource(if (traktState.isConnected) R.string.tracking_connected else R.string.mdblist_not_connected),
                modifier = if (requester != null) Modifier.focusRequester(requester) else Modifier,
                onClick = { openDialog = TrackingDialogBrand.TRAKT },
            )
            // When connected, Simkl names the user through the connected-as text if userName is
            // set, and falls back to the plain connected text when it is null.
            SettingsActionRow(
                title = stringResource(R.string.settings_integration_simkl_account),
                value = if (simklState.isConnected) {
                    simklState.userName?.let { stringResource(R.string.mdblist_connected_as, it) }
                        ?: stringResource(R.string.tracking_connected)
                } else {
                    stringResource(R.string.mdblist_not_connected)
                },
                onClick = { openDialog = TrackingDialogBrand.SIMKL },
            )
            // When connected, MDBList always uses the connected-as text. A null username is
            // replaced by the account fallback string, so the name is never left out.
            SettingsActionRow(
                title = stringResource(R.string.settings_integration_mdblist_account),
                value = if (mdbListState.isConnected) {
                    stringResource(
                        R.string.mdblist_connected_as,
                        mdbListState.username ?: stringResource(R.string.mdblist_account_fallback),
                    )
                } else {
                    stringResource(R.string.mdblist_not_connected)
                },
                onClick = { openDialog = TrackingDialogBrand.MDBLIST },
            )
            // The plugin row shows no value and only forwards to onOpenPlugins, which does nothing
            // by default.
            SettingsActionRow(title = stringResource(R.string.plugin_title), onClick = onOpenPlugins)
        }
    }
    when (openDialog) {
        // traktState is read through its delegate when the dismiss lambda runs, so an account that
        // connected while the dialog was open is not cancelled.
        TrackingDialogBrand.TRAKT -> TraktAccountDialog(
            state = traktState,
            viewModel = trakt,
            onDismiss = {
                // Closing before the code was entered drops the code.
                if (!traktState.isConnected) trakt.cancelConnection()
                openDialog = null
            },
        )
        TrackingDialogBrand.SIMKL -> SimklAccountDialog(
            state = simklState,
            viewModel = simkl,
            onDismiss = {
                if (!simklState.isConnected) simkl.cancelConnection()
                openDialog = null
            },
        )
        // Unlike the other two, the MDBList dialog gets bound method references and never receives
        // the tracker itself.
        TrackingDialogBrand.MDBLIST -> MdbListAccountDialog(
            state = mdbListState,
            onStartConnection = mdbListTracker::startConnection,
            onRetryPolling = mdbListTracker::retryPolling,
            onSync = mdbListTracker::sync,
            onDisconnect = mdbListTracker::disconnect,
            onDismiss = {
                // Closing before the code was approved drops the code.
                if (!mdbListState.isConnected) mdbListTracker.cancelConnection()
                openDialog = null
            },
        )
        // When no brand is selected, no dialog is composed.
        null -> Unit
    }
}

/** Trakt's account dialog: the connected account, or the device-code sign-in. */
@Composable
private fun TraktAccountDialog(state: TraktUiState, viewModel: TraktViewModel, onDismiss: () -> Unit) {
    // The same logo painter is used by both the connected view and the sign-in view.
    val logoPainter = painterResource(R.drawable.trakt_logo)
    // The view shown depends only on isConnected, so the dialog changes from sign-in to the
    // connected view in place once the connection completes.
    if (state.isConnected) {
        ConnectedTrackingAccountDialog(TrackingDialogBrand.TRAKT, logoPainter, onDismiss) {
            // Trakt's account line is the plain connected text with no user name. working is true
            // while loading or syncing.
            ConnectedTrackingAccountContent(
                brand = TrackingDialogBrand.TRAKT,
                logoPainter = logoPainter,
                brandLabel = stringResource(R.string.trakt_name),
                accountLabel = stringResource(R.string.tracking_connected),
                description = stringResource(R.string.trakt_tracking_description),
                statusMessage = state.statusMessage,
                errorMessage = state.errorMessage,
                working = state.isLoading || state.isSyncing,
                onDisconnect = viewModel::disconnect,
                onSync = viewModel::sync,
            )
        }
    } else {
        // When not connected, sign-in runs in a 720 dp dialog, wider than the 560 dp dialog used
        // once connected, with usePlatformDefaultWidth turned off.
        SysalinDialog(onDismiss = onDismiss, title = "", width = 720.dp, usePlatformDefaultWidth = false) {
            // Trakt passes its user code, verification URL and expiry directly from its state, and
            // no complete verification URI. Start and retry go to the view model.
            TrackingDeviceAuthContent(
                title = stringResource(R.string.trakt_name),
                logoPainter = logoPainter,
                brandLabel = stringResource(R.string.trakt_name),
                description = stringResource(R.string.trakt_qr_description),
                awaitingInstruction = stringResource(R.string.trakt_awaiting_instruction),
                userCode = state.userCode,
                verificationUri = state.verificationUrl,
                verificationUriComplete = null,
                expiresAtEpochMs = state.expiresAtEpochMs,
                isLoading = state.isLoading,
                isPolling = state.isPolling,
                credentialsConfigured = state.credentialsConfigured,
                statusMessage = state.statusMessage,
                errorMessage = state.errorMessage,
                missingCredentialsMessage = stringResource(R.string.trakt_missing_client),
                connectContentDescription = stringResource(R.string.trakt_name),
                onStart = viewModel::startConnection,
                onRetry = viewModel::retryPolling,
                onDismiss = onDismiss,
            )
        }
    }
}

/** Simkl's account dialog: the connected account, or the PIN sign-in. */
@Composable
private fun SimklAccountDialog(state: SimklSettingsUiState, viewModel: SimklSettingsViewModel, onDismiss: () -> Unit) {
    // Follows the same structure as the Trakt dialog, with Simkl's own logo and strings.
    val logoPainter = painterResource(R.drawable.simkl_logo)
    if (state.isConnected) {
        ConnectedTrackingAccountDialog(TrackingDialogBrand.SIMKL, logoPainter, onDismiss) {
            // The account line names the Simkl user when userName is set and otherwise shows the
            // plain connected text. working again covers loading or syncing.
            ConnectedTrackingAccountContent(
                brand = TrackingDialogBrand.SIMKL,
                logoPainter = logoPainter,
                brandLabel = stringResource(R.string.simkl_name),
                accountLabel = state.userName?.let { stringResource(R.string.mdblist_connected_as, it) }
                    ?: stringResource(R.string.tracking_connected),
                description = stringResource(R.string.simkl_tracking_description),
                statusMessage = state.statusMessage,
                errorMessage = state.errorMessage,
                working = state.isLoading || state.isSyncing,
                onDisconnect = viewModel::disconnect,
                onSync = viewModel::sync,
            )
        }
    } else {
        // The sign-in dialog is 720 dp wide, the same as Trakt's.
        SysalinDialog(onDismiss = onDismiss, title = "", width = 720.dp, usePlatformDefaultWidth = false) {
            // The code, URL and expiry come from the optional session, and all three are null
            // until a session exists.
            TrackingDeviceAuthContent(
                title = stringResource(R.string.simkl_name),
                logoPainter = logoPainter,
                brandLabel = stringResource(R.string.simkl_name),
                description = stringResource(R.string.simkl_qr_description),
                awaitingInstruction = stringResource(R.string.simkl_awaiting_instruction),
                userCode = state.session?.userCode,
                verificationUri = state.session?.verificationUrl,
                verificationUriComplete = null,
                expiresAtEpochMs = state.session?.expiresAtEpochMs,
                isLoading = state.isLoading,
                isPolling = state.isPolling,
                credentialsConfigured = state.credentialsConfigured,
                statusMessage = state.statusMessage,
                errorMessage = state.errorMessage,
                missingCredentialsMessage = stringResource(R.string.simkl_missing_client),
                connectContentDescription = stringResource(R.string.simkl_name),
                onStart = viewModel::startConnection,
                onRetry = viewModel::retryPolling,
                onDismiss = onDismiss,
            )
        }
    }
}
