/*
 * Maps each id, in the given order, to its stored category item count, using 0 when nothing is
 * stored.
 */
package com.sysalin.tv.core.iptv

/** Per-category item counts, read from the index store. */
internal fun categoryCounts(
    ids: List<String>,
    repository: XtreamRepository,
    server: IptvServer,
    kind: IptvKind,
): Map<String, Int> {
    val out = LinkedHashMap<String, Int>(maxOf(ids.size * 4 / 3 + 1, 16))
    for (id in ids) {
        out[id] = repository.indexStore.readCategory(server.key, kind, id)?.size ?: 0
    }
    return out
}
