package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/**
 * The signed-in MDBList account.
 */
@Serializable
data class MdbListUser(
    val userId: Long? = null,
    val username: String? = null,
)
