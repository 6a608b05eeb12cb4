package com.vellenix.plus.music.data.model

private fun isGoogleImageHost(url: String): Boolean {
    // Falls back to protocol-relative `//host/...` URLs; a URL with neither form yields an empty
    // host and no match.
    val afterScheme = url.substringAfter("://", "").ifEmpty { url.substringAfter("//", "") }
    val host = afterScheme.substringBefore('/').substringBefore(':').substringBefore('?').lowercase()
    return host == "ggpht.com" || host.endsWith(".ggpht.com") ||
        host == "googleusercontent.com" || host.endsWith(".googleusercontent.com")
}

// Dimension token inside artwork URLs, e.g. `=w60-h60-l90-rj` or `w60-h60-l90-rj`.
private val SIZE_HINT = Regex("""w\d+-h\d+""")

// Size-only token used by googleusercontent.com / ggpht.com, e.g. `=s60`.
private val PARAM_SIZE_HINT = Regex("""=s\d+""")

/**
 * Returns this artwork URL with its dimension hint rewritten to [px], or null
 * when there is no art. URLs without a hint pass through unchanged.
 */
fun String?.artworkAt(px: Int): String? {
    if (this == null) return null
    val resized = SIZE_HINT.replace(this, "w$px-h$px")
    // The `=s` rewrite is limited to Google image hosts, so `=s` text in other URLs is left alone.
    return if (isGoogleImageHost(this)) PARAM_SIZE_HINT.replace(resized, "=s$px") else resized
}

/** Convenience overload for a song's own artwork. */
fun Song.artworkAt(px: Int): String? = thumbnailUrl.artworkAt(px)

// Artwork edge sizes in pixels, per surface.
const val HEADER_ART_PX = 720

const val PLAYER_ART_PX = 1_200

const val NOTIFICATION_ART_PX = 544

const val ROW_ART_PX = 160

const val CARD_ART_PX = 480

/** Video id prefix marking a pending Spotify track. */
const val SPOTIFY_PENDING_PREFIX = "spotify:pending:"

private const val REPEAT_SHELF_SHARE = 0.6

private fun HomeShelf.browseKeys(): Set<String> {
    val keys = HashSet<String>()
    for (item in items) {
        val browseId = item.browseId
        if (browseId != null) keys.add(browseId)
    }
    return keys
}

/**
 * Removes shelves that mostly repeat a shelf in [existing] or an earlier kept one:
 * a shelf is dropped when its shared browse ids reach [REPEAT_SHELF_SHARE] of the
 * shorter shelf's item count.
 */
fun List<HomeShelf>.withoutRepeatsOf(existing: List<HomeShelf>): List<HomeShelf> {
    val seen = existing.toMutableList()
    val accepted = ArrayList<HomeShelf>()
    for (shelf in this) {
        val ids = shelf.browseKeys()
        // Shelves with no browse ids are always kept, since they cannot be compared.
        val duplicate = ids.isNotEmpty() && seen.any { prior ->
            val priorIds = prior.browseKeys()
            val shared = priorIds.count { it in ids }
            // Example: shelves of 5 and 8 items sharing 3 ids give 3 >= 5 * 0.6 = 3.0, so the
            // later shelf is dropped.
            shared > 0 && shared >= minOf(shelf.items.size, prior.items.size) * REPEAT_SHELF_SHARE
        }
        if (duplicate) continue
        // Kept shelves join the comparison set, so later shelves are also checked against them.
        seen.add(shelf)
        accepted.add(shelf)
    }
    return accepted
}

/** True when [other] has the same title and artist as this song. */
fun Song.isSameTrackAs(other: Song?): Boolean =
    other != null && title == other.title && artist == other.artist

/**
 * Returns a predicate marking the row of [rows] that is playing [current]: by
 * `setVideoId` when that placement is among the rows, else by `videoId`, else
 * by the first row with the same title and artist.
 */
fun playingRowMatcher(rows: List<Song>, current: Song?): (Song) -> Boolean {
    if (current == null) return { false }
    val sameVideo = rows.filter { it.videoId == current.videoId }
    if (sameVideo.isNotEmpty()) {
        val wanted = current.setVideoId
        // A video can sit in a playlist more than once; setVideoId singles out the placement that
        // is playing.
        if (wanted != null && sameVideo.any { it.setVideoId == wanted }) {
            return { it.videoId == current.videoId && it.setVideoId == wanted }
        }
        return { it.videoId == current.videoId }
    }
    // Title/artist fallback matches one row by equality, so only one row lights up.
    val match = rows.firstOrNull { it.isSameTrackAs(current) } ?: return { false }
    return { it == match }
}

/**
 * Ordered moves converting [current] into [target]. Each move places one item
 * before another; the moves are computed against a working copy of the order.
 */
fun playlistMoves(current: List<String>, target: List<String>): List<PlaylistMove> {
    if (current == target) return emptyList()
    val working = current.toMutableList()
    val moves = mutableListOf<PlaylistMove>()
    for (position in target.indices) {
        val id = target[position]
        val from = working.indexOf(id)
        // Ids missing from current are skipped; move anchors come from the working copy, not from
        // target.
        if (from < 0 || from == position) continue
        working.removeAt(from)
        // Read after removal, so this is the item the moved id will sit before; null means the
        // end.
        val before = working.getOrNull(position)
        working.add(position, id)
        moves += PlaylistMove(id, before)
    }
    return moves
}

/** Parses an `m:ss` or `h:mm:ss` label to milliseconds; 0 when missing or unparseable. */
fun String?.durationMillis(): Long {
    // Returns 0 from the whole function on the first non-numeric part.
    val text = this?.trim()?.takeIf(String::isNotEmpty) ?: return 0L
    val parts = text.split(":").map { it.trim().toLongOrNull() ?: return 0L }
    val seconds = when (parts.size) {
        2 -> parts[0] * 60 + parts[1]
        3 -> parts[0] * 3_600 + parts[1] * 60 + parts[2]
        else -> return 0L
    }
    // Negative parts such as "-1:00" clamp to 0.
    return (seconds * 1_000).coerceAtLeast(0L)
}

fun Song.durationMillis(): Long = durationText.durationMillis()
