package com.sysalin.tv.data.mdblist

import kotlinx.coroutines.flow.map

/** Projects the current snapshot into list options, tabs and entries, or an empty projection when there is none. */
internal fun kotlinx.coroutines.flow.Flow<MdbListLibrarySnapshot?>.projectLibrary(): kotlinx.coroutines.flow.Flow<MdbListLibraryProjection> = map { snapshot ->
    snapshot?.let {
        // Options, tabs and entries all come from the same snapshot, so one emission never mixes
        // lists; a null snapshot yields three empty lists.
        MdbListLibraryProjection(
            listOptions = it.listOptions(),
            tabs = it.visibleTabs(),
            entries = it.selectedEntries()
        )
    } ?: MdbListLibraryProjection(emptyList(), emptyList(), emptyList())
}
