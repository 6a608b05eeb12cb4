package com.sysalin.tv.data.mdblist

/** The snapshot held for [scope]; null until one was loaded or synced. */
data class MdbListSyncState(
    val scope: MdbListAuthScope,
    val snapshot: MdbListSyncSnapshot? = null,
)
