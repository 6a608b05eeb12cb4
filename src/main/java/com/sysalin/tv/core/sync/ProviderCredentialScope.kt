package com.sysalin.tv.core.sync

/**
 * Key pairing a user with one of their profiles.
 */
private data class ProviderCredentialScope(
    val userId: String,
    val profileId: Int
)
