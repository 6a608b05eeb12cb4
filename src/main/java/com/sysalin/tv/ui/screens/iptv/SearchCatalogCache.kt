package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvKind
import java.util.concurrent.ConcurrentHashMap

// Process-lifetime cache of the already computed search catalog.
//
// Bounded: at most one entry per IptvKind. An entry is replaced wholesale by put, and get
// only returns it while both the version and the grouped flag still match.
internal object SearchCatalogCache {
    /**
     * The triple holds the version, the grouped flag and the computed list.
     */
    private val entries = ConcurrentHashMap<IptvKind, Triple<Any, Boolean, List<Searchable>>>()

    /** @param version version of the underlying items for this kind, compared by equality. */
    fun get(kind: IptvKind, version: Any, grouped: Boolean): List<Searchable>? =
        entries[kind]?.takeIf { it.first == version && it.second == grouped }?.third

    /**
     * This overwrites any entry for the kind, whatever its version or grouping, so an older put
     * can replace a newer one.
     */
    fun put(kind: IptvKind, version: Any, grouped: Boolean, list: List<Searchable>) {
        entries[kind] = Triple(version, grouped, list)
    }

    /** Drops the kind's catalog: the next search prepares it again from the items it reads. */
    fun drop(kind: IptvKind) {
        entries.remove(kind)
    }
}
