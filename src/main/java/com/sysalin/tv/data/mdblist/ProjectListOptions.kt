package com.sysalin.tv.data.mdblist

import kotlinx.coroutines.flow.map

/** Exposes the snapshot's list options, or an empty list when there is no snapshot. */
internal fun kotlinx.coroutines.flow.Flow<MdbListLibrarySnapshot?>.projectListOptions(): kotlinx.coroutines.flow.Flow<List<MdbListLibraryListOption>> = map { it?.listOptions().orEmpty() }
