package com.sysalin.tv.data.trailer

import kotlinx.coroutines.CompletableDeferred

/** Waits for the first reachable url to be completed. */
internal class AwaitFirstReachableUrl(private val result: CompletableDeferred<String?>) {
/**
 * Suspends until someone completes result; null means no url was reachable.
 */
suspend operator fun invoke(): String? = result.await()
}
