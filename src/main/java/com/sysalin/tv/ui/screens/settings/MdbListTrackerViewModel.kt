/*
 * Runs the MDBList device sign-in, sync and sign-out for the settings dialog. The sign-in state
 * comes from `authStore` and is collected into `_uiState`, while loading, polling, syncing and
 * messages are set here. `startConnection` requests a code and then polls in the same job,
 * `pollJob`, which `retryPolling`, `cancelConnection` and `disconnect` cancel first, so at most
 * one poll loop runs from here. A successful approval leads straight into `syncNow`, and all
 * failures are turned into user text by `errorMessage`.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.data.mdblist.MdbListApiException
import com.sysalin.tv.data.mdblist.MdbListAuthError
import com.sysalin.tv.data.mdblist.MdbListAuthException
import com.sysalin.tv.data.mdblist.MdbListAuthRepository
import com.sysalin.tv.data.mdblist.MdbListAuthStore
import com.sysalin.tv.data.mdblist.MdbListDevicePollResult
import com.sysalin.tv.data.mdblist.MdbListLibraryService
import com.sysalin.tv.data.mdblist.MdbListSyncRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Connects the active profile to MDBList with a device code (shown as a link and QR code and
 * approved on another device), syncs its history and lists, and disconnects it. The sign-in itself
 * lives in [authStore]; this holds the dialog's progress and messages.
 */
@Suppress("UNUSED_PARAMETER")
class MdbListTrackerViewModel(
    private val auth: MdbListAuthRepository,
    private val authStore: MdbListAuthStore,
    private val sync: MdbListSyncRepository,
    private val library: MdbListLibraryService,
    profiles: ProfileManager,
    private val context: Context,
) : ViewModel() {
    /**
     * Whether the credentials are configured is checked once, when the model is created, and never
     * again.
     */
    private val _uiState = MutableStateFlow(MdbListTrackerUiState(credentialsConfigured = auth.hasRequiredCredentials()))
    val uiState: StateFlow<MdbListTrackerUiState> = _uiState.asStateFlow()

    /**
     * The running request-and-poll coroutine. It is kept so that a new start, a retry, a cancel or
     * a disconnect can stop it first.
     */
    private var pollJob: Job? = null

    init {
        // The sign-in follows the store, which also switches with the active profile.
        viewModelScope.launch {
            // Only the three sign-in fields are overwritten; flags and messages set by this class
            // stay as they are.
            authStore.state.collect { state ->
                _uiState.update {
                    // `username` becomes null whenever the store has no user, for example while a
                    // code is still pending.
                    it.copy(
                        isConnected = state.isAuthenticated,
                        username = state.user?.username,
                        session = state.session,
                    )
                }
            }
        }
    }

    /** Asks MDBList for a device code and waits for it to be approved. */
    fun startConnection() {
        // Cancelling first stops an older loop from polling a code that is about to be replaced.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, statusMessage = null, errorMessage = null) }
            // `started` is true only if the request returned without throwing; on false the error
            // is already on screen and no polling follows.
            val started = try {
                auth.startDeviceAuthorization()
                true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = errorMessage(e)) }
                false
            } finally {
                // Runs on success, failure and cancellation alike, so the spinner never stays on.
                _uiState.update { it.copy(isLoading = false) }
            }
            // Polling runs inside the same job, so cancelling `pollJob` stops the code request and
            // the wait together.
            if (started) pollUntilDone()
        }
    }

    /** Waits again for the code on screen to be approved, e.g. after a failed poll. */
    fun retryPolling() {
        // With no pending code in the store there is nothing to poll, so a fresh code is requested
        // instead.
        if (authStore.state.value.session == null) {
            startConnection()
            return
        }
        pollJob?.cancel()
        pollJob = viewModelScope.launch { pollUntilDone() }
    }

    /** Stops waiting for a device code and drops it (the dialog was closed before approval). */
    fun cancelConnection() {
        pollJob?.cancel()
        pollJob = null
        _uiState.update { it.copy(isPolling = false) }
        // The code is dropped only while it is still waiting for approval; once the profile is
        // signed in, closing the dialog leaves the sign-in alone.
        if (authStore.state.value.session != null && !authStore.state.value.isAuthenticated) {
            auth.cancelDeviceAuthorization()
        }
    }

    /** Reads history and lists from MDBList now. */
    fun sync() {
        // Guards against a second sync while one is shown as running; the flag is cleared in
        // `syncNow`'s finally block.
        if (_uiState.value.isSyncing) return
        viewModelScope.launch { syncNow() }
    }

    /** Signs the profile out of MDBList and asks MDBList to revoke the connection. */
    fun disconnect() {
        // A pending poll is stopped first so that it cannot report a result after the sign-out.
        pollJob?.cancel()
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, statusMessage = null, errorMessage = null) }
            try {
                auth.disconnect()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _uiState.update { it.copy(errorMessage = errorMessage(e)) }
            } finally {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private suspend fun pollUntilDone() {
        // The scope is read once, and that one value is used for every poll and for the user load
        // in this loop.
        val scope = authStore.scope()
        _uiState.update { it.copy(isPolling = true, errorMessage = null) }
        try {
            while (true) {
                // The session is read again on each pass; if the store no longer holds one, the
                // loop ends and the finally block clears `isPolling`.
                val session = authStore.state.value.session ?: break
                // For example, if the next poll is due 5000 ms from now, the loop waits 5000 ms;
                // if that time is already past, the wait is zero or negative and it polls at once.
                val wait = session.nextPollAtEpochMs - System.currentTimeMillis()
                if (wait > 0) delay(wait)
                when (auth.pollDeviceAuthorization(scope)) {
                    // A pending result loops back to read the session again, so a new
                    // `nextPollAtEpochMs` written by the poll decides the next wait.
                    MdbListDevicePollResult.PENDING -> continue
                    MdbListDevicePollResult.AUTHORIZED -> {
                        // The account's name and id go with the sign-in (the row's "Connected as").
                        runCatching { library.api.loadUser(scope) }.onFailure { if (it is CancellationException) throw it }
                        // `isPolling` is cleared before the sync starts, so the dialog shows the
                        // connected message while syncing runs.
                        _uiState.update { it.copy(isPolling = false, statusMessage = context.getString(R.string.mdblist_connected)) }
                        syncNow()
                        return
                    }
                    // Denied and expired both end the loop with a message, and the user may call
                    // `retryPolling` or `startConnection` next.
                    MdbListDevicePollResult.DENIED -> {
                        _uiState.update { it.copy(errorMessage = context.getString(R.string.mdblist_error_access_denied)) }
                        return
                    }
                    MdbListDevicePollResult.EXPIRED -> {
                        _uiState.update { it.copy(errorMessage = context.getString(R.string.mdblist_error_code_expired)) }
                        return
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _uiState.update { it.copy(errorMessage = errorMessage(e)) }
        } finally {
            // Runs on every exit, including the returns inside the loop.
            _uiState.update { it.copy(isPolling = false) }
        }
    }

    private suspend fun syncNow() {
        // Only the error is cleared here; a previous status message stays shown until this sync
        // succeeds.
        _uiState.update { it.copy(isSyncing = true, errorMessage = null) }
        try {
            // The tracking sync runs before the library refresh, and `getOrThrow` turns a failed
            // result into an exception, so a failure here skips the library refresh and goes to
            // the catch below.
            sync.refresh(sync.currentScope(), TrackingRefreshIntent.USER_INITIATED).getOrThrow()
            library.refresh(TrackingRefreshIntent.USER_INITIATED).getOrThrow()
            // The "synced" message appears only when both refreshes succeed.
            _uiState.update { it.copy(statusMessage = context.getString(R.string.mdblist_synced)) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _uiState.update { it.copy(errorMessage = errorMessage(e)) }
        } finally {
            _uiState.update { it.copy(isSyncing = false) }
        }
    }

    /**
     * Auth errors map to a fixed message for each kind. An API error shows its error text, or its
     * status as a number when the text is null. Any other exception shows its message, or its
     * class's simple name when the message is null.
     */
    private fun errorMessage(error: Exception): String = when (error) {
        is MdbListAuthException -> when (error.error) {
            MdbListAuthError.MISSING_CLIENT_ID -> context.getString(R.string.mdblist_missing_client)
            MdbListAuthError.INVALID_RESPONSE -> context.getString(R.string.mdblist_error_invalid_response)
            MdbListAuthError.CODE_EXPIRED -> context.getString(R.string.mdblist_error_code_expired)
            MdbListAuthError.ACCESS_DENIED -> context.getString(R.string.mdblist_error_access_denied)
            MdbListAuthError.AUTHORIZATION_REVOKED -> context.getString(R.string.mdblist_error_revoked)
        }
        is MdbListApiException -> context.getString(R.string.mdblist_error_request, error.error ?: error.status.toString())
        else -> context.getString(R.string.mdblist_error_request, error.message ?: error.javaClass.simpleName)
    }
}
