package com.sysalin.tv.data.remote.supabase

import com.sysalin.tv.domain.model.MemberTier

/**
 * Exact, case-sensitive match on enum names; null or an unknown tier string yields null.
 */
private fun String?.toMemberTier(): MemberTier? =
    MemberTier.entries.find { it.name == this }
