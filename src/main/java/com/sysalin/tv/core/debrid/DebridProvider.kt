package com.sysalin.tv.core.debrid

/**
 * A debrid service: its stored id, the name shown, and what it supports.
 */
data class DebridProvider(
    val id: String,
    val displayName: String,
    val capabilities: Set<DebridProviderCapability>,
) {
    fun supports(capability: DebridProviderCapability): Boolean = capability in capabilities
}
