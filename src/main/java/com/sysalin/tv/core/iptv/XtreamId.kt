/*
 * Builds and parses colon-separated Xtream identifiers. contentId names the item, and videoId adds
 * an episode suffix only when episodeId is set.
 */
package com.sysalin.tv.core.iptv

/**
 * Xtream item identifier, encoded as
 * xtream:<serverKey>:<kind>:<itemId>[:episode:<episodeId>].
 */
data class XtreamId(
    val serverKey: String,
    val kind: IptvKind,
    val itemId: String,
    val episodeId: String? = null
) {
    val contentId: String
        get() = "$PREFIX:$serverKey:${kind.id}:$itemId"
    val videoId: String
        get() = episodeId?.let { "$contentId:episode:$it" } ?: contentId

    companion object {
        private const val PREFIX = "xtream"

        fun isXtream(raw: String?): Boolean = parse(raw) != null

        fun parse(raw: String?): XtreamId? {
            if (raw == null) return null
            val parts = raw.split(':')
            // Only four parts (an item) or six parts (an episode) with the xtream prefix are
            // accepted, so a serverKey or itemId containing ':' does not parse.
            if (parts.size != 4 && parts.size != 6 || parts[0] != PREFIX) return null
            val kind = IptvKind.entries.firstOrNull { it.id == parts[2] } ?: return null
            if (parts[1].isBlank() || parts[3].isBlank()) return null
            val episode = if (parts.size == 6 && parts[4] == "episode") parts[5].takeIf { it.isNotBlank() } else null
            // A six-part id whose fifth part isn't "episode", or whose episode id is blank, is
            // rejected rather than read as an item.
            if (parts.size == 6 && episode == null) return null
            return XtreamId(parts[1], kind, parts[3], episode)
        }
    }
}
