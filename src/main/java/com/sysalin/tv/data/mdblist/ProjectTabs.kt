package com.sysalin.tv.data.mdblist

import com.sysalin.tv.domain.model.LibraryListTab
import kotlinx.coroutines.flow.map

/** Exposes the snapshot's visible tabs, or an empty list when there is no snapshot. */
internal fun kotlinx.coroutines.flow.Flow<MdbListLibrarySnapshot?>.projectTabs(): kotlinx.coroutines.flow.Flow<List<LibraryListTab>> = map { it?.visibleTabs().orEmpty() }
