package com.sysalin.tv.data.mediaserver

/** The item ids of a server's movie and show libraries by external id. */
class LibraryIndex(entries: List<ServerIndexEntry>) {
    private val itemIdsByKey: Map<String, List<String>> = entries
        .flatMap { entry -> entry.externalIds.map { (provider, id) -> key(provider, id) to entry.itemId } }
        .groupBy({ it.first }, { it.second })
        .mapValues { it.value.distinct() }

    /** The items carrying [id] of [provider] (e.g. "imdb", "tt0133093"); ids compare case-insensitively. */
    fun itemIds(provider: String, id: String): List<String> = itemIdsByKey[key(provider, id)].orEmpty()

    private fun key(provider: String, id: String): String = "${provider.lowercase()}:${id.trim().lowercase()}"
}
