/*
 * Decides whether a remote progress write should go out. For each profile and progress key it
 * keeps the last progress sent, with lastWatched zeroed, and rejects an equal one within windowMs.
 * A rejected duplicate does not refresh the stored time, so the window runs from the first send.
 */
package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.WatchProgress

class RemoteProgressWriteDeduplicator(
    private val windowMs: Long = 5000L
) {
    private val lock = Any()
    private val recentWrites = mutableMapOf<RemoteProgressWriteKey, RemoteProgressWrite>()

    fun shouldSend(
        profileId: Int,
        progressKey: String,
        progress: WatchProgress,
        nowMs: Long
    ): Boolean {
        synchronized(lock) {
            recentWrites.entries.removeAll { (_, write) ->
                val age = nowMs - write.sentAtMs
                // With windowMs 5000, a write sent at 1000 expires at now 6000; a negative age,
                // from an earlier nowMs, expires it too.
                age < 0L || age >= windowMs
            }

            val writeKey = RemoteProgressWriteKey(profileId = profileId, progressKey = progressKey)
            // Clear the timestamp so otherwise identical progress counts as a duplicate.
            val copiedProgress = progress.copy(lastWatched = 0L)
            val lastWrite = recentWrites[writeKey]
            if (lastWrite?.progress == copiedProgress) return false

            recentWrites[writeKey] = RemoteProgressWrite(
                progress = copiedProgress,
                sentAtMs = nowMs
            )
            return true
        }
    }

}
