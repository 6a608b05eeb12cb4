package com.sysalin.tv.data.repository

import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.data.local.DebugSettingsDataStore
import com.sysalin.tv.data.local.MemberAccessDataStore
import com.sysalin.tv.data.remote.supabase.MemberAccessRemoteDataSource
import com.sysalin.tv.domain.model.MemberAccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The member's access as the server confirms it. Anyone not signed in, and any account whose
 * fetch fails, holds [MemberAccess.None].
 */
class MemberAccessRepository(
    private val debugSettingsDataStore: DebugSettingsDataStore,
    private val authManager: AuthManager,
    private val remoteDataSource: MemberAccessRemoteDataSource,
    private val memberAccessDataStore: MemberAccessDataStore
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val _access = MutableStateFlow(MemberAccess.None)
    val access: StateFlow<MemberAccess> = _access.asStateFlow()

    init {
        scope.launch {
            authManager.authState.collect { state ->
                if (state is AuthState.FullAccount) refresh() else _access.value = MemberAccess.None
            }
        }
    }

    /** Fetches the access again; signed out or on failure nothing is granted. */
    suspend fun refresh(): MemberAccess {
        val next = if (authManager.isAuthenticated) {
            runCatching { remoteDataSource.fetchAccess() }.getOrDefault(MemberAccess.None)
        } else {
            MemberAccess.None
        }
        // A sign-out during the fetch wins: its answer is dropped.
        val granted = if (authManager.isAuthenticated) next else MemberAccess.None
        _access.value = granted
        return granted
    }
}
