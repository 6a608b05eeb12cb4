package com.sysalin.tv.data.mediaserver

/** Access-ordered cache of title lookups, keeping at most 300 entries. */
internal class TitleLookupCache :
    LinkedHashMap<ServerMatcher.LookupKey, ServerMatcher.TitleLookup>(16, 0.75f, true) {
    /**
     * Access order means reads also refresh an entry, so inserting the 301st entry evicts the one
     * least recently used.
     */
    override fun removeEldestEntry(
        eldest: MutableMap.MutableEntry<ServerMatcher.LookupKey, ServerMatcher.TitleLookup>,
    ): Boolean = size > 300
}
