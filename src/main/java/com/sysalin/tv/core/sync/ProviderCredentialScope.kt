/*
 * Pairs a user id with a profile id as one comparable value.
 */
package com.sysalin.tv.core.sync

internal data class ProviderCredentialScope(
    val userId: String,
    val profileId: Int
)
