/*
 * Fans the title query out to every library at once through the matcher's repository for this
 * connection. It then merges each library's verified matches into one list with duplicates
 * removed.
 */
package com.sysalin.tv.data.mediaserver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Looks up a title in all libraries in parallel; null if any library lookup failed. */
internal class FindTitleAcrossLibraries(
    private val libraries: List<ServerLibrary>,
    private val matcher: ServerMatcher,
    private val connection: ServerConnection,
    private val query: ServerTitleQuery,
) {
    suspend operator fun CoroutineScope.invoke(): List<String>? {
        val results = libraries
            .map { library ->
                async {
                    matcher.repository.call(connection.id) { provider, session ->
                        provider.lookupTitle(session, library, query)
                    }
                }
            }
            .awaitAll()
        // A single failed library discards the results of all the others, so callers never get a
        // partial list.
        if (results.any { it == null }) return null
        return results.flatMap { it.orEmpty().verifiedTitleMatches(query) }.distinct()
    }
}
