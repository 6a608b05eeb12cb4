package com.sysalin.tv.core.auth

import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.StartupAuthNotice
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerConfiguration
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.status.SessionStatus
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

/**
 * The account session. Follows the sign-in service's session status: a session with a user is a
 * [AuthState.FullAccount]; a session that ends without the user signing out (revoked, refresh
 * refused, at start too) leaves a startup notice, and every end of a session clears the account's
 * local data; a start without a stored session changes nothing.
 */
class AuthManager(
    private val auth: Auth,
    private val postgrest: Postgrest,
    private val httpClient: OkHttpClient,
    private val customServerHttpClient: OkHttpClient,
    private val authSessionNoticeDataStore: AuthSessionNoticeDataStore,
    private val accountLocalDataResetService: AccountLocalDataResetService,
    private val authDiagnosticReportRepository: AuthDiagnosticReportRepository,
    private val serverConfiguration: ServerConfiguration,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val _authState = MutableStateFlow<AuthState>(AuthState.Loading)
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    val isAuthenticated: Boolean
        get() = _authState.value is AuthState.FullAccount

    /** The signed-in user's id, or null. */
    val currentUserId: String?
        get() = (_authState.value as? AuthState.FullAccount)?.userId

    init {
        scope.launch {
            auth.sessionStatus.collect { status -> onSessionStatus(status) }
        }
    }

    private suspend fun onSessionStatus(status: SessionStatus) {
        val previous = _authState.value
        val next = when (status) {
            is SessionStatus.Authenticated -> status.session.user
                ?.let { AuthState.FullAccount(it.id, it.email) }
                ?: AuthState.SignedOut
            is SessionStatus.NotAuthenticated -> AuthState.SignedOut
            SessionStatus.Initializing -> AuthState.Loading
            // A refresh that failed keeps the session until the service answers either way.
            is SessionStatus.RefreshFailure -> previous
        }
        _authState.value = next
        // A stored session the service refuses at start (revoked, refresh refused) is cleared while still Loading.
        val refusedAtStart = previous is AuthState.Loading && status is SessionStatus.NotAuthenticated && status.isSignOut
        if (previous is AuthState.FullAccount && next is AuthState.SignedOut || refusedAtStart) {
            if (status is SessionStatus.NotAuthenticated && !status.isSignOut || refusedAtStart) {
                authSessionNoticeDataStore.addNotice(StartupAuthNotice.SYSALIN)
            }
            accountLocalDataResetService.resetLocalAccountData()
        }
    }

    /** Signs in with e-mail and password; the failure carries the service's error. */
    suspend fun signInWithEmail(email: String, password: String): Result<Unit> = runAuth {
        auth.signInWith(Email) {
            this.email = email.trim()
            this.password = password
        }
    }

    /** Creates an account; with e-mail confirmation on, no session starts until it is confirmed. */
    suspend fun signUpWithEmail(email: String, password: String): Result<Unit> = runAuth {
        auth.signUpWith(Email) {
            this.email = email.trim()
            this.password = password
        }
    }

    suspend fun signOut(): Result<Unit> = runAuth { auth.signOut() }

    private suspend fun runAuth(block: suspend () -> Unit): Result<Unit> = try {
        block()
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
