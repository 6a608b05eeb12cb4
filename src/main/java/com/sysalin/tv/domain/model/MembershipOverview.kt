package com.sysalin.tv.domain.model

/**
 * The membership as the account service reports it. It is active only when the status is
 * "active" and a tier is known.
 */
data class MembershipOverview(
    val status: String = "inactive",
    val tier: MemberTier? = null,
    val verifiedAt: String? = null,
    val supporterSince: String? = null,
    val providerConnected: Boolean = false,
    val currentPeriodEnd: String? = null,
    val cancelsAtPeriodEnd: Boolean = false
) {
    val active: Boolean
        get() = status == "active" && tier != null
}
