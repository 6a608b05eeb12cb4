/*
 * Identifies one profile's progress entry in the deduplicator's map of recent writes.
 */
package com.sysalin.tv.data.repository

internal data class RemoteProgressWriteKey(
    val profileId: Int,
    val progressKey: String
)
