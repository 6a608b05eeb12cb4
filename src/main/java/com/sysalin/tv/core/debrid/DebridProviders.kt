/*
 * A fixed table of the debrid services the app knows and their capabilities. The list order of
 * all() is the order configuredServices returns them in, and the order the resolver tries them in.
 */
package com.sysalin.tv.core.debrid

import com.sysalin.tv.domain.model.DebridSettings

/**
 * The debrid services the app knows, in the order they are offered and tried.
 */
object DebridProviders {
    /**
     * Real-Debrid lacks CacheCheck and CloudLibrary, so it is never cache-checked before resolving
     * and never listed in the cloud library.
     */
    val REAL_DEBRID = DebridProvider(
        id = "realdebrid",
        displayName = "Real-Debrid",
        capabilities = setOf(DebridProviderCapability.DirectResolve),
    )
    val PREMIUMIZE = DebridProvider(
        id = "premiumize",
        displayName = "Premiumize",
        capabilities = setOf(
            DebridProviderCapability.CacheCheck,
            DebridProviderCapability.DirectResolve,
            DebridProviderCapability.CloudLibrary,
        ),
    )
    val TORBOX = DebridProvider(
        id = "torbox",
        displayName = "TorBox",
        capabilities = setOf(DebridProviderCapability.DirectResolve, DebridProviderCapability.CloudLibrary),
    )

    fun all(): List<DebridProvider> = listOf(REAL_DEBRID, PREMIUMIZE, TORBOX)

    /**
     * The lookup trims the id and ignores case, so " TorBox" finds TORBOX; an unknown id gives
     * null.
     */
    fun provider(id: String): DebridProvider? = all().firstOrNull { it.id.equals(id.trim(), ignoreCase = true) }

    /** The services with a non-blank key, in [all] order. */
    fun configuredServices(settings: DebridSettings): List<DebridConfiguredService> =
        all().mapNotNull { provider ->
            settings.apiKeyFor(provider.id).trim().takeIf { it.isNotEmpty() }?.let { DebridConfiguredService(provider, it) }
        }
}
