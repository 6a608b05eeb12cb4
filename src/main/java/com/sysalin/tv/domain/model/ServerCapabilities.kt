/*
 * Holds server feature flags; watchParty is false when not given.
 */
package com.sysalin.tv.domain.model

data class ServerCapabilities(
    val emailPasswordAuth: Boolean,
    val tvLogin: Boolean,
    val watchParty: Boolean = false
)
