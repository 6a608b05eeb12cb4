/*
 * Holds a member's tier and entitlement names, serializable with kotlinx.serialization.
 */
package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.Serializable

@Serializable
data class MemberAccessResponse(
    val tier: String,
    val entitlements: List<String>
)
