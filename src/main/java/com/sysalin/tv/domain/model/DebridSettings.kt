package com.sysalin.tv.domain.model

/**
 * Debrid services: API keys by provider id, plus whether the debrid cloud library is shown.
 */
data class DebridSettings(
    val enabled: Boolean = false,
    val cloudLibraryEnabled: Boolean = true,
    val providerApiKeys: Map<String, String> = emptyMap()
) {
    /** The stored key for [providerId], "" when none. */
    fun apiKeyFor(providerId: String): String = providerApiKeys[providerId].orEmpty()
}
