package com.sysalin.tv.domain.model

import kotlin.math.roundToInt

/**
 * Null, blank or non-magnet text yields false; leading whitespace and letter case are ignored.
 */
internal fun String?.isMagnetLink(): Boolean {
    return this?.trimStart()?.startsWith("magnet:", ignoreCase = true) == true
}

const val AUDIO_DELAY_MIN_MS = -60_000
const val AUDIO_DELAY_MAX_MS = 60_000

/**
 * Returns null for null, NaN or infinite input; otherwise rounds and clamps, so 75000.4 becomes
 * 60000.
 */
fun Number?.toStreamAudioDelayMs(): Int? {
    return this?.toDouble()
        ?.takeIf { it.isFinite() }
        ?.roundToInt()
        ?.coerceIn(AUDIO_DELAY_MIN_MS, AUDIO_DELAY_MAX_MS)
}

/**
 * One playable source for a title, as an addon's stream resource (or a local scraper) lists it.
 * A source is reached by [url], by torrent ([infoHash] and [fileIdx], or a magnet / torrent: URL),
 * by YouTube id, or only in a browser ([externalUrl]).
 */
data class Stream(
    val name: String?,
    val title: String?,
    val description: String?,
    val url: String?,
    val ytId: String?,
    val infoHash: String?,
    val fileIdx: Int?,
    val externalUrl: String?,
    val behaviorHints: StreamBehaviorHints?,
    val addonName: String,
    val addonLogo: String?,
    /** What a debrid-aware addon says about resolving this source on the client. */
    val clientResolve: StreamClientResolve? = null,
    /** Whether the user's debrid service has this torrent cached, once checked. */
    val debridCacheStatus: StreamDebridCacheStatus? = null,
    val badges: List<StreamBadge> = emptyList()
) {
    /**
     * The torrent's info hash: the stream's own, else the client-resolve one, else the one in a
     * magnet or torrent: link. Null for sources that are not torrents.
     */
    val effectiveInfoHash: String?
        get() = infoHash?.takeIf { it.isNotBlank() }
            ?: clientResolve?.infoHash?.takeIf { it.isNotBlank() }
            ?: sourceLinks().firstNotNullOfOrNull { it.linkInfoHash() }

    /** The file's index within the torrent, found the same way as [effectiveInfoHash]. */
    val effectiveFileIdx: Int?
        get() = fileIdx
            ?: clientResolve?.fileIdx
            ?: sourceLinks().firstNotNullOfOrNull { it.torrentLinkFileIdx() }

    private fun sourceLinks(): List<String> = listOfNotNull(url, externalUrl)
}

private const val TORRENT_SCHEME = "torrent:"

/** Parts after "torrent:" / "torrent://" and before any query: "HASH/FILEIDX". */
private fun String.torrentLinkPath(): List<String>? {
    val text = trim()
    if (!text.startsWith(TORRENT_SCHEME, ignoreCase = true)) return null
    return text.substring(TORRENT_SCHEME.length).removePrefix("//")
        .substringBefore('?').trimEnd('/').split('/')
}

/** A 40 (hex) or 32 (base32) character hash, as torrent links and magnets carry. */
private fun String.asInfoHash(): String? = takeIf { it.length == 40 || it.length == 32 }

private fun String.linkInfoHash(): String? {
    torrentLinkPath()?.let { return it.firstOrNull()?.asInfoHash() }
    if (!isMagnetLink()) return null
    val btih = substringAfter("urn:btih:", "")
    return btih.substringBefore('&').substringBefore('?').asInfoHash()
}

private fun String.torrentLinkFileIdx(): Int? = torrentLinkPath()?.getOrNull(1)?.toIntOrNull()
