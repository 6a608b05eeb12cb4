/*
 * Awaits a title lookup and sets the shared answered flag only on success; a thrown await leaves
 * it false.
 */
package com.sysalin.tv.data.mediaserver

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal class ItemIdsAwaiter(
    private val lookup: ServerMatcher.TitleLookup,
    private val answered: Ref.BooleanRef,
) {
    suspend operator fun CoroutineScope.invoke(): List<String> =
        lookup.result.await().also { answered.element = true }
}
