package com.sysalin.tv.data.mediaserver

import kotlinx.serialization.Serializable

/**
 * A media server a profile signed in to, with the libraries it offers.
 */
@Serializable
data class ServerConnection(
    val id: String,
    val provider: ServerProvider,
    val name: String,
    val baseUrl: String,
    val userId: String,
    val userName: String,
    val accessToken: String,
    val libraries: List<ServerLibrary> = emptyList(),
) {
    override fun toString(): String = "ServerConnection($id, $provider, $baseUrl, $userName)"
}
