package com.sysalin.tv.ui.screens.settings

/**
 * The Trakt account dialog's state: whether the active profile is signed in ([isConnected]), a
 * device code waiting to be entered at [verificationUrl] ([userCode], [expiresAtEpochMs],
 * [isPolling]), work running ([isLoading], [isSyncing]) and the last outcome.
 */
data class TraktUiState(
    val isConnected: Boolean = false,
    val userCode: String? = null,
    val verificationUrl: String? = null,
    val expiresAtEpochMs: Long? = null,
    val isLoading: Boolean = false,
    val isPolling: Boolean = false,
    val isSyncing: Boolean = false,
    val credentialsConfigured: Boolean = true,
    val statusMessage: String? = null,
    val errorMessage: String? = null,
)
