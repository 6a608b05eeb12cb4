package com.sysalin.tv.core.sync

/** A comparator which compares pairs' first elements. */
internal class PairFirstComparator<T> : Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: T, b: T): Int {
        // The cast is unchecked, so a non-Pair argument throws ClassCastException here;
        // compareValues orders null first.
        val aFirst = (a as Pair<String, *>).first
        val bFirst = (b as Pair<String, *>).first
        return compareValues(aFirst, bFirst)
    }
}
