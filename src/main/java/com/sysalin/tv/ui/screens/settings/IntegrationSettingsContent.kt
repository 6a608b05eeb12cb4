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
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.R
import com.sysalin.tv.ui.theme.SysalinTheme

/**
 * The integrations section: the tracking accounts the active profile connects. The MDBList row
 * opens its account dialog (connect with a device code, sync, disconnect).
 */
@Composable
internal fun IntegrationSettingsContent(
    title: String,
    requester: FocusRequester?,
    mdbListTracker: MdbListTrackerViewModel = hiltViewModel(),
) {
    val mdbListState by mdbListTracker.uiState.collectAsStateWithLifecycle()
    var showMdbListDialog by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(SysalinTheme.spacing.md)) {
        SettingsDetailHeader(title = title)
        SettingsGroupCard(modifier = Modifier.fillMaxWidth()) {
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
                modifier = if (requester != null) Modifier.focusRequester(requester) else Modifier,
                onClick = { showMdbListDialog = true },
            )
        }
    }
    if (showMdbListDialog) {
        MdbListAccountDialog(
            state = mdbListState,
            onStartConnection = mdbListTracker::startConnection,
            onRetryPolling = mdbListTracker::retryPolling,
            onSync = mdbListTracker::sync,
            onDisconnect = mdbListTracker::disconnect,
            onDismiss = {
                // Closing before the code was approved drops the code.
                if (!mdbListState.isConnected) mdbListTracker.cancelConnection()
                showMdbListDialog = false
            },
        )
    }
}
