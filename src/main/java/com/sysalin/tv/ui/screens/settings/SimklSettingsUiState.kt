package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.simkl.SimklPinSession

/**
 * The Simkl account dialog's state: the sign-in of the active profile ([isConnected], [userName]),
 * a PIN waiting to be entered ([session], [isPolling]), work running ([isLoading], [isSyncing])
 * and the last outcome.
 */
data class SimklSettingsUiState(
    val isConnected: Boolean = false,
    val userName: String? = null,
    val session: SimklPinSession? = null,
    val isLoading: Boolean = false,
    val isPolling: Boolean = false,
    val isSyncing: Boolean = false,
    val credentialsConfigured: Boolean = true,
    val statusMessage: String? = null,
    val errorMessage: String? = null,
)
