package com.sysalin.tv.data.local

import com.squareup.moshi.JsonClass

/**
 * Stored form of one profile in ProfileDataStore; read and written by ProfileJsonJsonAdapter.
 * Profiles written before a field existed fall back to these defaults.
 */
@JsonClass(generateAdapter = true)
data class ProfileJson(
    val id: Int,
    val name: String,
    val avatarColorHex: String,
    val usesPrimaryAddons: Boolean = false,
    val usesPrimaryPlugins: Boolean = false,
    val avatarId: String? = null,
    val avatarUrl: String? = null,
    val profileBackgroundId: String? = null,
    val profileBackgroundUrl: String? = null,
)
