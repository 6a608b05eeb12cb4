package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/** One provider's credential for one profile, as the account keeps it ("provider_credentials"). */
@Serializable
data class SupabaseProviderCredential(
    @SerialName("user_id") val userId: String,
    @SerialName("profile_id") val profileId: Int,
    val provider: String,
    @SerialName("credential_json") val credentialJson: JsonObject,
    @SerialName("client_id") val clientId: String? = null,
)
