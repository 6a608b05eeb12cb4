package com.sysalin.tv.domain.model

/** Paid supporter tiers. No membership is a null tier, never a constant here. */
enum class MemberTier {
    SUPPORTER,
    SUPPORTER_PLUS
}
