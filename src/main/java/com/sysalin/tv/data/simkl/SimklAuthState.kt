package com.sysalin.tv.data.simkl

/**
 * The Simkl sign-in of the active profile.
 */
data class SimklAuthState(
    val profileId: Int,
    val isAuthenticated: Boolean = false,
    val userName: String? = null,
    val session: SimklPinSession? = null,
)
