package com.sysalin.tv.data.mediaserver

/** A title search reads at most this many hits of one library. */
private const val TITLE_LOOKUP_LIMIT = 50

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

    internal suspend fun externalIdIndex(session: ServerSession, library: ServerLibrary, offset: Int, limit: Int): ServerPage<ServerIndexEntry> =
        session.client.externalIdIndex(session, library, offset, limit)

    /** The library's items found by searching for [query]'s title (not yet checked against it). */
    internal suspend fun lookupTitle(session: ServerSession, library: ServerLibrary, query: ServerTitleQuery): List<ServerItem> =
        items(session, library, 0, TITLE_LOOKUP_LIMIT, query.title).items

    internal suspend fun playStates(session: ServerSession, played: Boolean, limit: Int): List<MediaBrowserClient.PlayState> =
        session.client.playStates(session, played, limit)
}
