package com.sysalin.tv.domain.model

/** The set of unlocked cosmetics; [None] unlocks nothing. */
data class CosmeticEntitlements(
    val unlocked: Set<CosmeticEntitlement> = emptySet()
) {
    fun includes(entitlement: CosmeticEntitlement): Boolean = entitlement in unlocked

    companion object {
        val None = CosmeticEntitlements()
    }
}
