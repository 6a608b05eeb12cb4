/*
 * Holds the counts and flags that one watched-marks sync pass reports.
 */
package com.sysalin.tv.core.sync

data class WatchedItemsRemoteSyncResult(
    val upsertedItems: Int,
    val deletedItems: Int,
    val usedSnapshot: Boolean,
    val preservedLocalItems: Boolean
)
