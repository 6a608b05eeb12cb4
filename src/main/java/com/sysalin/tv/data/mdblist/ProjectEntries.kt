package com.sysalin.tv.data.mdblist

import com.sysalin.tv.domain.model.LibraryEntry
import kotlinx.coroutines.flow.map

/** Exposes the entries of each projection. */
internal fun kotlinx.coroutines.flow.Flow<MdbListLibraryProjection>.projectEntries(): kotlinx.coroutines.flow.Flow<List<LibraryEntry>> = map { it.entries }
