/*
 * Remote calls the sync engine makes: activity markers, full bucket lists, and a watched journal
 * since a watermark.
 */
package com.sysalin.tv.data.mdblist

interface MdbListSyncRemote {
    suspend fun activities(): MdbListActivities
    suspend fun watched(): List<MdbListWatchedRecord>
    suspend fun journal(since: String): MdbListPage<MdbListJournalRecord>
    suspend fun playback(): List<MdbListPlayback>
    suspend fun dropped(): List<MdbListDroppedRecord>
}
