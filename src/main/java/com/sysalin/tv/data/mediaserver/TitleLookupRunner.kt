/*
 * Runs a title search for a cached lookup and settles its deferred result, so each awaiter gets
 * either the matched ids or the failure.
 */
package com.sysalin.tv.data.mediaserver

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class TitleLookupRunner(
    private val lookup: ServerMatcher.TitleLookup,
    private val matcher: ServerMatcher,
    private val connection: ServerConnection,
    private val query: ServerTitleQuery,
    private val libraries: List<ServerLibrary>,
) {
    suspend operator fun CoroutineScope.invoke() {
        val deferred = lookup.result
        try {
            deferred.complete(
                matcher.findTitle(connection, query, libraries),
            )
        } catch (throwable: Throwable) {
            // The lookup is marked failed before its deferred is settled, so the flag is already
            // set when awaiters resume.
            lookup.failed = true
            deferred.completeExceptionally(throwable)
            // Only cancellation propagates; other failures are reported through the deferred.
            if (throwable is CancellationException) throw throwable
        }
    }
}
