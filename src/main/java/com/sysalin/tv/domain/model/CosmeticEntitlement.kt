package com.sysalin.tv.domain.model

/** Cosmetic extras unlocked by a membership. */
enum class CosmeticEntitlement {
    PROFILE_BACKGROUNDS,
    PROFILE_AVATARS
}
