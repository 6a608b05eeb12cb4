/*
 * Tracks whether a server sign-in is connecting and any failure it reported.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.mediaserver.ServerFailure

data class ServerSignInState(
    val connecting: Boolean = false,
    val error: ServerFailure? = null,
)
