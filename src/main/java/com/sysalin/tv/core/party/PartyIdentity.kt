/*
 * A plain value type where only deviceId and displayName must be given.
 */
package com.sysalin.tv.core.party

data class PartyIdentity(
    val deviceId: String,
    val displayName: String,
    val avatarUrl: String?,
    val avatarColor: String?,
    val profileIndex: Int?
)
