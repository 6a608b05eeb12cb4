package com.sysalin.tv.domain.model

/**
 * The account backend the app talks to: the built-in one or a server the user set
 * ([isCustom]), and what that server offers.
 */
data class ServerConfiguration(
    val backendUrl: String,
    val capabilities: ServerCapabilities,
    val isCustom: Boolean
)
