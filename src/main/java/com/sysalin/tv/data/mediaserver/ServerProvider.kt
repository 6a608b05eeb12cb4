package com.sysalin.tv.data.mediaserver

/**
 * The media servers the app signs in to. Jellyfin and Emby speak the same MediaBrowser API.
 */
enum class ServerProvider(val displayName: String) {
    JELLYFIN("Jellyfin"),
    EMBY("Emby");

    suspend fun libraries(session: ServerSession): List<ServerLibrary> = session.client.libraries(session)

    suspend fun items(session: ServerSession, library: ServerLibrary, offset: Int, limit: Int, search: String? = null): ServerPage<ServerItem> =
        session.client.items(session, library, offset, limit, search)

    suspend fun item(session: ServerSession, itemId: String): ServerItem = session.client.item(session, itemId)

    internal suspend fun playStates(session: ServerSession, played: Boolean, limit: Int): List<MediaBrowserClient.PlayState> =
        session.client.playStates(session, played, limit)
}
