/*
 * Updates a stored MdbList sync snapshot. It reads remote activity markers first, then refetches,
 * reuses or journal-patches each bucket. Watched history is journal-patched only when a baseline
 * exists and the watermark is recent. The result always stores the new server time as its
 * watermark and clears invalidated buckets.
 */
package com.sysalin.tv.data.mdblist

class MdbListSyncEngine(
    private val remote: MdbListSyncRemote,
    private val now: () -> Long = System::currentTimeMillis
) {
    suspend fun synchronize(previous: MdbListSyncSnapshot): MdbListSyncSnapshot {
        val activities = remote.activities()
        val hasActivityBaseline = previous.isInitialized && previous.activities != null
        // The journal can only be replayed while the stored watermark lies within the retention window.
        val cursorExpired = previous.watermark
            ?.let { mdbListTimestamp(activities.serverTime) - mdbListTimestamp(it) !in 0 until JOURNAL_RETENTION_MS }
            ?: true
        // A missing baseline or an expired cursor forces a full refetch of every bucket, and
        // activity comparisons are ignored.
        val must = !hasActivityBaseline ||
            cursorExpired

        val watched = when {
            must || previous.invalidatedBuckets.contains(MdbListSyncBucket.WATCHED) -> remote.watched()
            !activities.watchedChanged(previous.activities) -> previous.watched
            else -> {
                // Reaching this branch means cursorExpired was false, so the watermark is
                // non-null. A page flagged requiresFullSync falls back to a full watched fetch.
                val page = remote.journal(previous.watermark!!)
                if (page.requiresFullSync) remote.watched() else applyMdbListJournal(previous, page.items)
            }
        }

        val playback = if (must || previous.invalidatedBuckets.contains(MdbListSyncBucket.PLAYBACK) ||
                activities.playbackChanged(previous.activities)
            ) remote.playback() else previous.playback
        val dropped = if (must || previous.invalidatedBuckets.contains(MdbListSyncBucket.DROPPED) ||
                activities.droppedChanged(previous.activities)
            ) remote.dropped() else previous.dropped

        val result = previous.copy(
            watched = watched,
            playback = playback,
            dropped = dropped,
            activities = activities,
            watermark = activities.serverTime,
            lastSyncedAt = now(),
            isInitialized = true,
            invalidatedBuckets = emptySet()
        )
        // This uses identity comparison, so normalization runs only when watched or playback was
        // replaced.
        return if (watched === previous.watched && playback === previous.playback) result else normalizeMedia(result)
    }

    private companion object {
        const val JOURNAL_RETENTION_MS = 30L * 24 * 60 * 60 * 1000
    }
}

fun applyMdbListJournal(snapshot: MdbListSyncSnapshot, journal: List<MdbListJournalRecord>): List<MdbListWatchedRecord> {
    val media = MdbListMediaIndex(snapshot)
    // Every entry's ids are registered before anything is resolved, so existing records and
    // journal entries map to the same media and their keys match.
    journal.forEach { media.add(it.type, MdbListMedia(it.ids)) }
    val records = snapshot.watched
        .associateBy { it.copy(media = media.resolve(it.type, it.media.ids)).key }
        .toMutableMap()
    // Entries are applied in actionAt order, so a later removal or re-watch of the same key
    // overrides an earlier one.
    journal.sortedBy { mdbListTimestamp(it.actionAt) }.forEach { item ->
        val resolved = media.resolve(item.type, item.ids)
        val record = MdbListWatchedRecord(
            type = item.type,
            media = resolved,
            watchedAt = item.watchedAt ?: item.actionAt,
            season = item.season,
            episode = item.episode,
            episodeTmdbId = item.episodeTmdbId,
            episodeTvdbId = item.episodeTvdbId
        )
        when {
            item.removed -> records.remove(record.key)
            else -> {
                val previous = records[record.key]
                // The upsert keeps the replaced record's episode title and fills in any missing
                // episode ids from it.
                records[record.key] = record.copy(
                    episodeTitle = previous?.episodeTitle,
                    episodeTmdbId = record.episodeTmdbId ?: previous?.episodeTmdbId,
                    episodeTvdbId = record.episodeTvdbId ?: previous?.episodeTvdbId
                )
            }
        }
    }
    return records.values.toList()
}
