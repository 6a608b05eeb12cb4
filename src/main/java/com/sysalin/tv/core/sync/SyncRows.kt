package com.sysalin.tv.core.sync

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One profile's synced document (addon list, collections...) in a `*_sync` table. */
@Serializable
internal data class ProfileBlobRow(
    @SerialName("user_id") val userId: String,
    @SerialName("profile_id") val profileId: Int,
    val data: String,
    @SerialName("updated_at_ms") val updatedAtMs: Long,
    @SerialName("client_id") val clientId: String? = null,
)
