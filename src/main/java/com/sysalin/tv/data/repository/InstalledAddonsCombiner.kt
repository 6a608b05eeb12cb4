/*
 * Suspending four-argument function object that puts its URL list, name map and enabled-state map
 * into a Triple unchanged, for use where a combining function of this shape is expected.
 */
package com.sysalin.tv.data.repository

internal object InstalledAddonsCombiner : suspend (
    List<String>,
    Map<String, String?>,
    Map<String, Boolean>,
    Long
) -> Triple<List<String>, Map<String, String?>, Map<String, Boolean>> {
    override suspend fun invoke(
        urls: List<String>,
        userNames: Map<String, String?>,
        enabledByUrl: Map<String, Boolean>,
        now: Long,
    ): Triple<List<String>, Map<String, String?>, Map<String, Boolean>> = Triple(urls, userNames, enabledByUrl)
}
