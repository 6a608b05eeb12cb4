/*
 * A provider's credential field and value, with its JSON form for pushing.
 */
package com.sysalin.tv.core.sync

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

data class ProviderCredentialValue(
    val provider: String,
    val field: String,
    val value: String
) {
    fun credentialJson(): JsonObject {
        return buildJsonObject {
            // Trimmed only here; value itself keeps any whitespace.
            put(field, value.trim())
        }
    }
}
