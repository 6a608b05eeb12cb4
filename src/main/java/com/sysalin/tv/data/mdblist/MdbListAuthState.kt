package com.sysalin.tv.data.mdblist

/**
 * The MDBList sign-in state of the active profile.
 */
data class MdbListAuthState(
    val scope: MdbListAuthScope,
    val isAuthenticated: Boolean = false,
    val user: MdbListUser? = null,
    val session: MdbListDeviceSession? = null,
    val error: MdbListAuthError? = null,
)
