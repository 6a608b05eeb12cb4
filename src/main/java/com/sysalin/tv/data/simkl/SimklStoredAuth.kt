package com.sysalin.tv.data.simkl

import kotlinx.serialization.Serializable

/**
 * What is kept for one profile: the Simkl token once signed in, the account name, and a pending
 * PIN sign-in.
 */
@Serializable
internal data class SimklStoredAuth(
    val accessToken: String? = null,
    val userName: String? = null,
    val session: SimklPinSession? = null,
) {
    override fun toString(): String = "SimklStoredAuth(signedIn=${accessToken != null}, session=${session != null})"
}
