/*
 * Holds one profile's provider credential values and overlays remote values onto them, returning a
 * new snapshot that keeps the same profileId and order.
 */
package com.sysalin.tv.core.sync

import com.sysalin.tv.data.remote.supabase.SupabaseProviderCredential

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

data class ProviderCredentialSnapshot(
    val profileId: Int,
    val values: List<ProviderCredentialValue>
) {
    init {
        // Duplicate provider names, compared case-sensitively, throw IllegalArgumentException.
        require(values.map { it.provider }.distinct().size == values.size)
    }

    fun mergeRemote(rows: List<SupabaseProviderCredential>): ProviderCredentialSnapshot {
        // Remote rows are keyed by lowercased provider; a local value without a matching row stays
        // unchanged.
        val remoteByProvider = rows.associateBy { it.provider.lowercase() }
        val mergedValues = values.map { value ->
            val remote = remoteByProvider[value.provider] ?: return@map value
            // A missing or non-primitive field, or JSON null, throws and aborts the whole merge.
            val primitive = remote.credentialJson[value.field] as? JsonPrimitive
                ?: error("Invalid credential payload for ${value.provider}")
            val remoteValue = primitive.contentOrNull
                ?: error("Invalid credential value for ${value.provider}")
            value.copy(value = remoteValue.trim())
        }
        return copy(values = mergedValues)
    }
}
