package com.sysalin.tv.domain.model

/**
 * Account sign-in state. Only [FullAccount] carries a user; [Loading] is the state before the
 * stored session has been read.
 */
sealed interface AuthState {
    data object Loading : AuthState

    data object SignedOut : AuthState

    data class FullAccount(
        val userId: String,
        val email: String? = null
    ) : AuthState
}
