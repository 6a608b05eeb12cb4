package com.sysalin.tv.data.mediaserver

/** Fetches the next external-ID page of a library, starting after the entries already loaded. */
internal class FetchEntriesPage(
    private val library: ServerLibrary,
    private val entries: List<ServerIndexEntry>,
) {
    /**
     * The offset is the count of entries already loaded, so each call asks for up to 500 entries
     * after them; an empty list starts at offset zero.
     */
    suspend operator fun invoke(
        provider: ServerProvider,
        session: ServerSession,
    ): ServerPage<ServerIndexEntry> =
        provider.externalIdIndex(
            session,
            library,
            entries.size,
            500,
        )
}
