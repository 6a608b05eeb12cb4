package com.sysalin.tv.data.mediaserver

/**
 * A signed-in user of a server: where it is, who, and the client that talks to it.
 */
class ServerSession internal constructor(
    val baseUrl: String,
    val userId: String,
    internal val accessToken: String,
    internal val client: MediaBrowserClient,
) {
    override fun toString(): String = "ServerSession($baseUrl, $userId)"
}
