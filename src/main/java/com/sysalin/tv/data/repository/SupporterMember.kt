/*
 * Immutable card for one supporter, built by the repository with a unique key.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.MemberTier

data class SupporterMember(
    val key: String,
    val name: String,
    val avatarUrl: String?,
    val membershipLevel: MemberTier,
    val supporterSince: String?,
)
