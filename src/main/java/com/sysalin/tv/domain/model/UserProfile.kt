package com.sysalin.tv.domain.model

/**
 * A local viewing profile. Profile 1 is the primary profile; the others may share its addons and
 * plugins when [usesPrimaryAddons] / [usesPrimaryPlugins] are set.
 */
data class UserProfile(
    val id: Int,
    val name: String,
    val avatarColorHex: String,
    val usesPrimaryAddons: Boolean = false,
    val usesPrimaryPlugins: Boolean = false,
    val avatarId: String? = null,
    val avatarUrl: String? = null,
    val profileBackgroundId: String? = null,
    val profileBackgroundUrl: String? = null
) {
    val isPrimary: Boolean
        get() = id == PRIMARY_PROFILE_ID

    companion object {
        const val PRIMARY_PROFILE_ID = 1
    }
}
