/*
 * Exposes the current member's access and tier to composables by reading LocalMemberAccess from
 * the enclosing composition.
 */
package com.sysalin.tv.ui.membership

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.MemberTier

/** One-stop: `Membership.access.*` / `Membership.tier` read the current member's access. */
object Membership {
    /**
     * Without a provider this yields MemberAccess.None.
     */
    val access: MemberAccess @Composable @ReadOnlyComposable get() = LocalMemberAccess.current
    val tier: MemberTier? @Composable @ReadOnlyComposable get() = access.tier
}
