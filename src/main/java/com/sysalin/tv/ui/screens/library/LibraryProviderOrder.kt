package com.sysalin.tv.ui.screens.library

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibrarySourceMode

/**
 * Ranks are keyed as "type:id", so the same id under two types can rank differently.
 */
data class LibraryProviderOrder(
    val source: LibrarySourceMode,
    val listKey: String,
    val sortOption: LibrarySortOption,
    val ranks: Map<String, Int>
) {
    // Entries without a rank sort last; equal ranks fall back to the id
    fun comparator(): Comparator<LibraryEntry> =
        compareBy<LibraryEntry> { entry -> ranks["${entry.type}:${entry.id}"] ?: Int.MAX_VALUE }
            .thenBy { entry -> entry.id }
}
