/*
 * Pairs an item's type with its identifiers as a kotlinx-serializable record.
 */
package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

@Serializable
data class MdbListLibraryOrderItem(
    val type: MdbListItemType,
    val ids: MdbListIds
)
