/*
 * Orders elements, which must be map entries, by their String keys in natural order, nulls first.
 */
package com.sysalin.tv.core.sync

/** Compares map entries by key. */
internal class EntryKeyComparator<T> : Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: T, b: T): Int {
        val aKey = (a as Map.Entry<String, *>).key
        val bKey = (b as Map.Entry<String, *>).key
        return compareValues(aKey, bKey)
    }
}
