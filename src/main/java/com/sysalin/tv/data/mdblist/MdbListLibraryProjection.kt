package com.sysalin.tv.data.mdblist

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab

/** What the library shows of MDBList: list options, tabs, entries, and which lists hold each title. */
data class MdbListLibraryProjection(
    val listOptions: List<MdbListLibraryListOption>,
    val tabs: List<LibraryListTab>,
    val entries: List<LibraryEntry>,
    private val listsByItem: Map<String, Set<String>> = emptyMap(),
) {
    constructor(snapshot: MdbListLibrarySnapshot) : this(
        listOptions = snapshot.listOptions(),
        tabs = snapshot.visibleTabs(),
        entries = snapshot.selectedEntries(),
        listsByItem = buildMap<String, MutableSet<String>> {
            snapshot.itemsByList.forEach { (listKey, items) ->
                items.forEach { item -> getOrPut("${item.contentType}:${item.contentId}") { mutableSetOf() } += listKey }
            }
        },
    )

    /** The keys of the lists holding the title [id] of [type] ("movie" or "series"). */
    fun membership(id: String, type: String): Set<String> = listsByItem["$type:$id"].orEmpty()
}
