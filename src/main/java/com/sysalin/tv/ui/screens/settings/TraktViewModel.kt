/*
 * Runs the Trakt device-code sign-in as one coroutine held in pollJob. startConnection requests a
 * code, publishes it in uiState and then falls into pollUntilDone, which polls at Trakt's interval
 * until the code is authorized, expires or is denied, or a request fails. The device code and the
 * current interval live only in private fields, while the user code, URL and expiry live in the
 * state flow; pollUntilDone reads the expiry back from there on every round. Both entry points
 * that start polling cancel the previous pollJob first, and on authorization a progress sync
 * follows in the same coroutine.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.core.network.NetworkResult
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.remote.api.TRAKT_CLIENT_ID
import com.sysalin.tv.data.repository.TraktAuthService
import com.sysalin.tv.data.repository.TraktDeviceTokenPoll
import com.sysalin.tv.data.repository.TraktProgressService
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Signs the active profile in to Trakt with a device code (entered at Trakt's verification URL on
 * another device), reads its progress again on demand, and signs it out. The tokens live in
 * [traktAuthDataStore] through [traktAuthService]; this holds the dialog's progress and messages.
 */
@Suppress("unused")
class TraktViewModel(
    private val traktAuthService: TraktAuthService,
    private val traktAuthDataStore: TraktAuthDataStore,
    private val traktProgressService: TraktProgressService,
    private val traktSettingsDataStore: TraktSettingsDataStore,
    private val context: Context,
) : ViewModel() {
    /**
     * credentialsConfigured is fixed at construction from whether a client id is present, and
     * nothing in this class changes it later.
     */
    private val _uiState = MutableStateFlow(TraktUiState(credentialsConfigured = TRAKT_CLIENT_ID.isNotBlank()))
    val uiState: StateFlow<TraktUiState> = _uiState.asStateFlow()

    private var pollJob: Job? = null
    private var deviceCode: String? = null
    private var pollIntervalMs = 0L

    init {
        viewModelScope.launch {
            // isConnected follows the auth service's flow for the whole lifetime of the view
            // model, so sign-in and sign-out reach the dialog through this collector rather than
            // through the actions below.
            traktAuthService.isAuthenticated.collect { connected -> _uiState.update { it.copy(isConnected = connected) } }
        }
    }

    /** Asks Trakt for a device code and waits for it to be entered. */
    fun startConnection() {
        // Cancelling first means a repeated Connect abandons the old code and its poll loop.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, statusMessage = null, errorMessage = null) }
            val result = traktAuthService.startDeviceAuthorization()
            _uiState.update { it.copy(isLoading = false) }
            when (result) {
                is NetworkResult.Success -> {
                    val code = result.data
                    deviceCode = code.deviceCode
                    // interval and expiresIn are treated as seconds. For example, an interval of 5
                    // gives a 5 000 ms wait, and an expiresIn of 600 puts the expiry ten minutes
                    // after now.
                    pollIntervalMs = code.interval * 1_000L
                    _uiState.update {
                        it.copy(
                            userCode = code.userCode,
                            verificationUrl = code.verificationUrl,
                            expiresAtEpochMs = System.currentTimeMillis() + code.expiresIn * 1_000L,
                        )
                    }
                    // Polling runs in the same job, so cancelling pollJob stops the wait as well
                    // as the code request.
                    pollUntilDone()
                }
                is NetworkResult.Error -> _uiState.update { it.copy(errorMessage = context.getString(R.string.trakt_error_request, result.message)) }
                // A Loading result is ignored, leaving no code and no message.
                NetworkResult.Loading -> Unit
            }
        }
    }

    /** Waits again for the code on screen, or asks for a new one when it has expired. */
    fun retryPolling() {
        val expiresAt = _uiState.value.expiresAtEpochMs
        // A fresh code is requested when none is saved or the one on screen has run out. Otherwise
        // the loop restarts with the saved code and the interval it had reached, including any
        // slow-down increase.
        if (deviceCode == null || expiresAt == null || expiresAt <= System.currentTimeMillis()) {
            startConnection()
            return
        }
        pollJob?.cancel()
        pollJob = viewModelScope.launch { pollUntilDone() }
    }

    /** Stops waiting for the code and forgets it (the dialog was closed before it was entered). */
    fun cancelConnection() {
        pollJob?.cancel()
        pollJob = null
        deviceCode = null
        // This clears everything the dialog shows for a pending code but keeps statusMessage and
        // errorMessage.
        _uiState.update { it.copy(isPolling = false, userCode = null, verificationUrl = null, expiresAtEpochMs = null) }
    }

    /** Reads the profile's progress from Trakt now. */
    fun sync() {
        // The call is ignored while a sync is running; syncNow sets and clears the flag.
        if (_uiState.value.isSyncing) return
        viewModelScope.launch { syncNow() }
    }

    /** Revokes the session at Trakt and signs the profile out. */
    fun disconnect() {
        // Any pending code poll stops before sign-out, but the code fields in the state are left
        // as they are.
        pollJob?.cancel()
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, statusMessage = null, errorMessage = null) }
            try {
                traktAuthService.signOut()
            } finally {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private suspend fun pollUntilDone() {
        // With no saved device code there is nothing to poll, and isPolling is never set.
        val code = deviceCode ?: return
        _uiState.update { it.copy(isPolling = true, errorMessage = null) }
        try {
            while (true) {
                // The delay comes before the first request, so the user always gets one full
                // interval to enter the code.
                delay(pollIntervalMs)
                // A null expiry in the state ends the loop without a message.
                val expiresAt = _uiState.value.expiresAtEpochMs ?: return
                // Once the expiry has passed, no request is made, and the Expired branch handles
                // the code exactly as if Trakt had reported it.
                val outcome = if (System.currentTimeMillis() >= expiresAt) {
                    TraktDeviceTokenPoll.Expired
                } else {
                    traktAuthService.pollDeviceToken(code)
                }
                when (outcome) {
                    TraktDeviceTokenPoll.Pending -> continue
                    // Trakt asks for a longer wait between polls.
                    TraktDeviceTokenPoll.SlowDown -> pollIntervalMs += SLOW_DOWN_STEP_MS
                    TraktDeviceTokenPoll.Authorized -> {
                        deviceCode = null
                        _uiState.update {
                            it.copy(
                                isPolling = false,
                                userCode = null,
                                verificationUrl = null,
                                expiresAtEpochMs = null,
                                statusMessage = context.getString(R.string.trakt_connected),
                            )
                        }
                        // The sync runs inside this poll job after isPolling is cleared. A
                        // successful sync replaces the connected message with the synced one.
                        syncNow()
                        return
                    }
                    TraktDeviceTokenPoll.Expired -> {
                        deviceCode = null
                        _uiState.update {
                            it.copy(userCode = null, expiresAtEpochMs = null, errorMessage = context.getString(R.string.trakt_error_code_expired))
                        }
                        return
                    }
                    TraktDeviceTokenPoll.Denied -> {
                        deviceCode = null
                        _uiState.update {
                            it.copy(userCode = null, expiresAtEpochMs = null, errorMessage = context.getString(R.string.trakt_error_access_denied))
                        }
                        return
                    }
                    is TraktDeviceTokenPoll.Failed -> {
                        // A failed request keeps deviceCode and the code on screen, so Retry can
                        // poll the same code again while it is still valid.
                        _uiState.update { it.copy(errorMessage = context.getString(R.string.trakt_error_request, outcome.message)) }
                        return
                    }
                }
            }
        } finally {
            // This runs on every exit from the loop, including cancellation, so isPolling never
            // stays set after the loop ends.
            _uiState.update { it.copy(isPolling = false) }
        }
    }

    private suspend fun syncNow() {
        _uiState.update { it.copy(isSyncing = true, errorMessage = null) }
        try {
            // A false result is turned into an exception so it shares the error path below.
            if (!traktProgressService.refreshNow()) throw IOException("progress not read")
            _uiState.update { it.copy(statusMessage = context.getString(R.string.trakt_synced)) }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled job stops instead of reporting an
            // error.
            throw e
        } catch (e: Exception) {
            _uiState.update { it.copy(errorMessage = context.getString(R.string.trakt_error_request, e.message ?: e.javaClass.simpleName)) }
        } finally {
            _uiState.update { it.copy(isSyncing = false) }
        }
    }

    private companion object {
        const val SLOW_DOWN_STEP_MS = 5_000L
    }
}
