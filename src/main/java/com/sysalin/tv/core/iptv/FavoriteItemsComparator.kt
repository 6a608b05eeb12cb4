/*
 * Orders pairs ascending by their Int first value, ignoring the second.
 */
package com.sysalin.tv.core.iptv

internal class FavoriteItemsComparator<T> : Comparator<Pair<Int, *>> {
    override fun compare(a: Pair<Int, *>, b: Pair<Int, *>): Int = compareValues(a.first, b.first)
}
