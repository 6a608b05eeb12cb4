package com.sysalin.tv.core.torrent

import com.sysalin.engine.SysalinEngineStats

/** A short, log-safe form of an engine id. */
internal fun diagnosticId(value: String?): String = value?.trim()?.take(12)?.ifBlank { null } ?: "none"

/** An engine message on one line, cut to a log-friendly length. */
internal fun diagnosticMessage(value: String?): String =
    value?.replace('\n', ' ')?.replace('\r', ' ')?.take(160) ?: "none"

internal fun diagnosticSummary(stats: SysalinEngineStats): String =
    "peers=${stats.connectedPeers} seeds=${stats.connectedSeeds} " +
        "downBps=${stats.downloadRateBytesPerSecond} upBps=${stats.uploadRateBytesPerSecond} " +
        "buffered=${stats.streamBufferedBytes} delivered=${stats.streamDeliveredBytes}"

/**
 * The error state for a torrent error event, or null when the event answers a request of ours
 * (it carries a request id) or concerns a torrent other than the current one.
 */
internal fun unexpectedTorrentError(
    requestId: String?,
    torrentId: String?,
    currentTorrentId: String?,
    message: String?,
    unknownMessage: String,
): TorrentState.Error? {
    if (requestId != null) return null
    if (torrentId == null || torrentId != currentTorrentId) return null
    return TorrentState.Error(message?.takeIf { it.isNotBlank() } ?: unknownMessage)
}

/**
 * The error state for a stream that stopped without being asked to, or null when the stop was
 * requested (it carries a request id) or concerns another stream.
 */
internal fun unexpectedStreamStopError(
    requestId: String?,
    streamId: String?,
    currentStreamId: String?,
    message: String?,
    unknownMessage: String,
): TorrentState.Error? {
    if (requestId != null) return null
    if (streamId == null || streamId != currentStreamId) return null
    return TorrentState.Error(message?.takeIf { it.isNotBlank() } ?: unknownMessage)
}
