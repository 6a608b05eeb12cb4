/*
 * Suspends until the preload deferred completes; await rethrows a failure, so only success returns
 * true.
 */
package com.sysalin.tv.ui.screens.stream

import kotlinx.coroutines.CompletableDeferred

internal suspend fun awaitPreload(preloadCompleted: CompletableDeferred<Unit>): Boolean {
    preloadCompleted.await()
    return true
}
