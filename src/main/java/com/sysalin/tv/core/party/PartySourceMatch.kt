package com.sysalin.tv.core.party

import com.sysalin.tv.domain.model.Stream

/**
 * Decides whether a stream loaded by a member matches the host's selected [PartySource].
 * Prefers torrent infohash (+ optional fileIdx), then falls back to the stream filename.
 * Quality/name/addon_id are never used.
 */
fun PartySource.matches(stream: Stream): Boolean {
    val wantHash = infoHash?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
    val gotHash = stream.effectiveInfoHash?.lowercase()
    if (wantHash != null && gotHash != null) {
        val wantIdx = fileIdx
        val gotIdx = stream.effectiveFileIdx
        // When both sides have an infohash the result is final: a hash mismatch never falls back
        // to filename. A fileIdx missing on either side is treated as matching any file.
        return wantHash == gotHash && (wantIdx == null || gotIdx == null || wantIdx == gotIdx)
    }
    // Reached when either side lacks an infohash.
    val wantFile = filename?.trim()?.takeIf { it.isNotEmpty() }
    if (wantFile != null) {
        // behaviorHints filename wins over clientResolve's.
        val gotFile = stream.behaviorHints?.filename?.trim()
            ?: stream.clientResolve?.filename?.trim()
        if (!gotFile.isNullOrEmpty() && wantFile.equals(gotFile, ignoreCase = true)) return true
    }
    return false
}
