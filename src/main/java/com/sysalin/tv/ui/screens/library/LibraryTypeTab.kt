package com.sysalin.tv.ui.screens.library

/** A content-type filter of the library grid ("all", "movie", "series"...); [label] is its display text. */
data class LibraryTypeTab(
    val key: String,
    val label: String,
) {
    companion object {
        const val ALL_KEY = "all"

        /** Every type; the label is filled in from resources where the tab is shown. */
        val all = LibraryTypeTab(key = ALL_KEY, label = "")
    }
}
