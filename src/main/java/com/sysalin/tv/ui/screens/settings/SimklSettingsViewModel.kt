package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.data.simkl.SimklAuthRepository
import com.sysalin.tv.data.simkl.SimklPinPollResult
import com.sysalin.tv.data.simkl.SimklSyncRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Signs the active profile in to Simkl with a PIN (entered at Simkl's PIN page on another device),
 * syncs its history on demand, and signs it out. The sign-in itself lives in [authRepository];
 * this holds the dialog's progress and messages.
 */
class SimklSettingsViewModel(
    private val authRepository: SimklAuthRepository,
    private val syncRepository: SimklSyncRepository,
    private val context: Context,
) : ViewModel() {
    private val _uiState = MutableStateFlow(SimklSettingsUiState(credentialsConfigured = authRepository.hasRequiredCredentials()))
    val uiState: StateFlow<SimklSettingsUiState> = _uiState.asStateFlow()

    private var pollJob: Job? = null

    init {
        // The sign-in follows the repository, which also switches with the active profile.
        viewModelScope.launch {
            authRepository.state.collect { state ->
                _uiState.update {
                    it.copy(isConnected = state.isAuthenticated, userName = state.userName, session = state.session)
                }
            }
        }
    }

    /** Asks Simkl for a PIN and waits for it to be entered. */
    fun startConnection() {
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, statusMessage = null, errorMessage = null) }
            val started = try {
                authRepository.startPinAuthorization()
                true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = errorMessage(e)) }
                false
            } finally {
                _uiState.update { it.copy(isLoading = false) }
            }
            if (started) pollUntilDone()
        }
    }

    /** Waits again for the PIN on screen, or asks for a new one when there is none. */
    fun retryPolling() {
        if (authRepository.state.value.session == null) {
            startConnection()
            return
        }
        pollJob?.cancel()
        pollJob = viewModelScope.launch { pollUntilDone() }
    }

    /** Stops waiting for the PIN (the dialog was closed before it was entered). */
    fun cancelConnection() {
        pollJob?.cancel()
        pollJob = null
        _uiState.update { it.copy(isPolling = false) }
    }

    /** Reads the profile's history from Simkl now. */
    fun sync() {
        if (_uiState.value.isSyncing) return
        viewModelScope.launch { syncNow() }
    }

    /** Signs the profile out of Simkl. */
    fun disconnect() {
        pollJob?.cancel()
        authRepository.disconnect()
    }

    private suspend fun pollUntilDone() {
        _uiState.update { it.copy(isPolling = true, errorMessage = null) }
        try {
            while (true) {
                val session = authRepository.state.value.session ?: break
                val wait = session.nextPollAtEpochMs - System.currentTimeMillis()
                if (wait > 0) delay(wait)
                when (authRepository.pollPinAuthorization()) {
                    SimklPinPollResult.PENDING -> continue
                    SimklPinPollResult.AUTHORIZED -> {
                        _uiState.update { it.copy(isPolling = false, statusMessage = context.getString(R.string.simkl_connected)) }
                        syncNow()
                        return
                    }
                    SimklPinPollResult.EXPIRED -> {
                        _uiState.update { it.copy(errorMessage = context.getString(R.string.simkl_error_code_expired)) }
                        return
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _uiState.update { it.copy(errorMessage = errorMessage(e)) }
        } finally {
            _uiState.update { it.copy(isPolling = false) }
        }
    }

    private suspend fun syncNow() {
        _uiState.update { it.copy(isSyncing = true, errorMessage = null) }
        try {
            syncRepository.refresh(TrackingRefreshIntent.USER_INITIATED)
            // The repository keeps a failed sync's reason in its state rather than throwing it.
            val failure = syncRepository.state.value.errorMessage
            _uiState.update {
                if (failure != null) it.copy(errorMessage = context.getString(R.string.simkl_error_request, failure))
                else it.copy(statusMessage = context.getString(R.string.simkl_synced))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _uiState.update { it.copy(errorMessage = errorMessage(e)) }
        } finally {
            _uiState.update { it.copy(isSyncing = false) }
        }
    }

    private fun errorMessage(error: Exception): String =
        context.getString(R.string.simkl_error_request, error.message ?: error.javaClass.simpleName)
}
