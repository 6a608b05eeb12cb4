package com.sysalin.tv.ui.screens.home

/**
 * Sorts strings so that those starting with "tt" come first.
 */
private class TtPrefixComparator : Comparator<String> {
    /**
     * false sorts before true, so "tt" ids come first; order within each side is otherwise kept as
     * equal.
     */
    override fun compare(a: String, b: String): Int =
        (!a.startsWith("tt")).compareTo(!b.startsWith("tt"))
}
