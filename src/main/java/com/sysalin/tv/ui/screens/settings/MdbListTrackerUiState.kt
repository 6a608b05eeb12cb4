package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.mdblist.MdbListDeviceSession

/**
 * The MDBList account dialog's state: the sign-in of the active profile ([isConnected], [username]),
 * a device sign-in under way ([session], [isPolling]), work running ([isLoading], [isSyncing]) and
 * the last outcome as [statusMessage] or [errorMessage].
 */
data class MdbListTrackerUiState(
    val isConnected: Boolean = false,
    val username: String? = null,
    val session: MdbListDeviceSession? = null,
    val isLoading: Boolean = false,
    val isPolling: Boolean = false,
    val isSyncing: Boolean = false,
    val credentialsConfigured: Boolean = true,
    val statusMessage: String? = null,
    val errorMessage: String? = null,
)
