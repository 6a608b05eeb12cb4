package com.sysalin.tv.core.sync

import io.github.jan.supabase.postgrest.Postgrest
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

/** The account's document of [profileId] in [table], or null when it has none. */
internal suspend fun Postgrest.profileBlobRow(table: String, userId: String, profileId: Int): ProfileBlobRow? =
    from(table).select {
        filter {
            eq("user_id", userId)
            eq("profile_id", profileId)
        }
    }.decodeList<ProfileBlobRow>().firstOrNull()
