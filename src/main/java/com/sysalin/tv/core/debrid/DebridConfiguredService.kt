package com.sysalin.tv.core.debrid

/**
 * A debrid service the user entered a key for.
 */
data class DebridConfiguredService(
    val provider: DebridProvider,
    val apiKey: String,
) {
    override fun toString(): String = "DebridConfiguredService(${provider.id})"
}
