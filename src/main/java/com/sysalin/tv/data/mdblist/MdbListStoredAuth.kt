package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/**
 * What is kept for one profile: its tokens once signed in, the account, and a pending device
 * sign-in with its device code.
 */
@Serializable
internal data class MdbListStoredAuth(
    val tokens: MdbListTokens? = null,
    val user: MdbListUser? = null,
    val session: MdbListDeviceSession? = null,
    val deviceCode: String? = null,
) {
    override fun toString(): String =
        "MdbListStoredAuth(signedIn=${tokens != null}, user=$user, session=${session != null})"
}
