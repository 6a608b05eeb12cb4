package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/** A show the user dropped; it leaves progress and next up. */
@Serializable
data class MdbListDroppedRecord(
    val media: MdbListMedia,
    val droppedAt: String? = null,
)
