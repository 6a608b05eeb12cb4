/*
 * Keeps entries whose key contains every query term, ranks them with whole-query prefix matches
 * first, and returns at most 240 items.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvItem

// Every term must match; ranked starts-with > word-start > other, capped, item-only.
internal fun iptvSearchFilter(q: String, all: List<Searchable>): List<IptvItem> {
    // A blank q leaves no terms, so every entry passes.
    val terms = q.split(' ').filter { it.isNotBlank() }
    return all.asSequence()
        .filter { s -> terms.all { it in s.key } }
        .sortedBy {
            when {
                it.key.startsWith(q) -> 0
                (" $q") in it.key -> 1
                else -> 2
            }
        }
        .take(240)
        .map { it.item }
        .toList()
}
