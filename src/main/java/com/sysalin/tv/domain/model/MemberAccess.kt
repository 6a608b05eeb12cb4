package com.sysalin.tv.domain.model

/**
 * What the signed-in member may use. [None] (no tier, no entitlements) is the state for anyone
 * whose membership has not been confirmed.
 */
data class MemberAccess(
    val tier: MemberTier? = null,
    val entitlements: CosmeticEntitlements = CosmeticEntitlements.None
) {
    companion object {
        val None = MemberAccess()
    }
}
