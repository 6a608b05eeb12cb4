package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.LibraryListTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** Merges the latest tab lists of all flows into one list, keeping flow order. */
internal fun combineTabLists(flows: List<Flow<List<LibraryListTab>>>): Flow<List<LibraryListTab>> =
    combine(flows) { lists -> lists.flatMap { it } }
