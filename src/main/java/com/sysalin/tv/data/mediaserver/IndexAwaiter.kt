/*
 * Suspends until the index build's deferred result completes, then returns it.
 */
package com.sysalin.tv.data.mediaserver

import kotlinx.coroutines.CoroutineScope

internal class IndexAwaiter(
    private val build: ServerMatcher.IndexBuild,
) {
    suspend operator fun CoroutineScope.invoke(): LibraryIndex = build.result.await()
}
