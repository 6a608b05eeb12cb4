/*
 * Sorts index-tagged results by index alone, ascending, ignoring the item.
 */
package com.sysalin.tv.ui.screens.home

class ProgressIndexComparator : Comparator<Pair<Int, ContinueWatchingItem>> {
    override fun compare(o1: Pair<Int, ContinueWatchingItem>, o2: Pair<Int, ContinueWatchingItem>): Int =
        compareValues(o1.first, o2.first)
}
