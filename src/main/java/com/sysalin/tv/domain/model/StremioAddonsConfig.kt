/*
 * Holds an optional issuer and signature, both null by default.
 */
package com.sysalin.tv.domain.model

data class StremioAddonsConfig(
    val issuer: String? = null,
    val signature: String? = null
)
