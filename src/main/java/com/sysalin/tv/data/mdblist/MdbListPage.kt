package com.sysalin.tv.data.mdblist

/** A journal page; [requiresFullSync] when MDBList can no longer replay from the watermark. */
data class MdbListPage<T>(
    val items: List<T>,
    val requiresFullSync: Boolean = false,
)
