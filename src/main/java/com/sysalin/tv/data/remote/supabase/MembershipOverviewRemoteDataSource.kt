/*
 * Calls the get_membership_overview remote procedure through Postgrest, decodes the JSON reply
 * into the private Response and maps it to a MembershipOverview. Absent fields fall back to
 * defaults, so a sparse reply still gives an overview.
 */
package com.sysalin.tv.data.remote.supabase

import com.sysalin.tv.domain.model.MemberTier
import com.sysalin.tv.domain.model.MembershipOverview
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Asks the account service for the signed-in member's membership: status, tier and billing
 * period.
 */
class MembershipOverviewRemoteDataSource(private val postgrest: Postgrest) {
    /**
     * Unknown keys are skipped, so extra fields in the reply do not fail decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /** Throws when the call or the decoding fails. */
    suspend fun fetchOverview(): MembershipOverview {
        val response = json.decodeFromString(Response.serializer(), postgrest.rpc(FUNCTION).data)
        // A null status becomes "inactive", and a null or unmatched tier becomes null.
        return MembershipOverview(
            status = response.status ?: "inactive",
            tier = response.tier.toMemberTier(),
            verifiedAt = response.verifiedAt,
            supporterSince = response.supporterSince,
            providerConnected = response.providerConnected,
            currentPeriodEnd = response.currentPeriodEnd,
            cancelsAtPeriodEnd = response.cancelsAtPeriodEnd,
        )
    }

    /**
     * Every field has a default, so missing keys decode instead of throwing.
     */
    @Serializable
    private data class Response(
        val status: String? = null,
        val tier: String? = null,
        @SerialName("verified_at") val verifiedAt: String? = null,
        @SerialName("supporter_since") val supporterSince: String? = null,
        @SerialName("provider_connected") val providerConnected: Boolean = false,
        @SerialName("current_period_end") val currentPeriodEnd: String? = null,
        @SerialName("cancels_at_period_end") val cancelsAtPeriodEnd: Boolean = false,
    )

    private companion object {
        const val FUNCTION = "get_membership_overview"
    }
}

/**
 * Compares against the enum constant names exactly, so case must match; a null or unmatched string
 * gives null.
 */
private fun String?.toMemberTier(): MemberTier? =
    MemberTier.entries.find { it.name == this }
