/*
 * Turns the lines of an M3U playlist into an in-memory catalog and answers Xtream-Codes player_api
 * actions from it as JSON strings. parse pairs each #EXTINF line, plus an optional #EXTGRP tag,
 * with the next URL line. It sorts each entry into live, movie or series episode and gives it a
 * decimal id taken from a hash of its URL. The constructor then indexes entries by id and groups
 * series episodes under ids hashed from group and show name. respond and urlFor only read these
 * structures, and the ids are recomputed the same way each time, so an id a client gets from one
 * listing resolves in later requests.
 */
package com.sysalin.tv.core.iptv

import org.json.JSONArray
import org.json.JSONObject

/** A parsed M3U playlist as a searchable catalog backing the Xtream-Codes responder. */
class M3uCatalog private constructor(private val entries: List<Entry>) {

    data class Entry(
        val kind: IptvKind,
        val id: String,
        val name: String,
        val url: String,
        val logo: String?,
        val group: String,
        val tvgId: String?,
        val extension: String,
        val seriesName: String? = null,
        val season: Int = 1,
        val episode: Int = 0
    )

    /**
     * Ids are unique here because parse keeps only the first entry for each id, so no entry is
     * lost by associateBy.
     */
    private val byId = entries.associateBy { it.id }
    /**
     * groupBy keeps first-appearance order, so series are listed in playlist order and each list
     * holds its episodes in playlist order; shows with the same name in different groups stay
     * separate.
     */
    private val series = entries
        .filter { it.kind == IptvKind.SERIES }
        .groupBy { seriesId(it.group, it.seriesName ?: it.name) }

    val size: Int get() = entries.size

    fun count(kind: IptvKind): Int = entries.count { it.kind == kind }

    val isEmpty: Boolean get() = entries.isEmpty()

    /** Lists each distinct group of one kind as an Xtream category, in playlist order. */
    private fun categories(kind: IptvKind): String = JSONArray().also { out ->
        val seen = LinkedHashSet<String>()
        // A group gets its category_id from its first entry, but categoryId depends only on kind
        // and group, so every entry of that group yields the same id.
        entries.filter { it.kind == kind }.forEach { entry ->
            if (seen.add(entry.group)) {
                out.put(
                    JSONObject()
                        .put("category_id", categoryId(entry))
                        .put("category_name", entry.group)
                        .put("parent_id", 0)
                )
            }
        }
    }.toString()

    /** Builds the Xtream JSON for a player_api action. */
    fun respond(action: String?, extra: Map<String, String>, nowSeconds: Long): String {
        // A blank or "*" category_id means no filtering, the same as leaving the parameter out.
        val categoryFilter = extra["category_id"]?.takeIf { it.isNotBlank() && it != "*" }
        return when (action) {
            // With no action the request is treated as a login, and a fixed active account is
            // returned along with the caller's current time.
            null -> JSONObject()
                .put("user_info", JSONObject()
                    .put("auth", 1)
                    .put("status", "Active")
                    .put("exp_date", JSONObject.NULL)
                    .put("is_trial", "0")
                    .put("max_connections", "1")
                    .put("active_cons", "0"))
                .put("server_info", JSONObject()
                    .put("timestamp_now", nowSeconds)
                    .put("m3u", true))
                .toString()

            "get_live_categories" -> categories(IptvKind.LIVE)
            "get_vod_categories" -> categories(IptvKind.MOVIE)
            "get_series_categories" -> categories(IptvKind.SERIES)

            "get_live_streams", "get_vod_streams", "get_series" -> {
                val kind = when (action) {
                    "get_vod_streams" -> IptvKind.MOVIE
                    "get_series" -> IptvKind.SERIES
                    else -> IptvKind.LIVE
                }
                val out = JSONArray()
                // num counts only the items actually written, so it stays 1, 2, 3 even when the
                // category filter skips entries.
                var num = 0
                if (kind == IptvKind.SERIES) {
                    series.forEach { (seriesKey, episodes) ->
                        val first = episodes.first()
                        if (categoryFilter != null && categoryId(first) != categoryFilter) return@forEach
                        out.put(JSONObject()
                            .put("num", ++num)
                            .put("name", first.seriesName ?: first.name)
                            .put("series_id", seriesKey)
                            .put("cover", episodes.firstNotNullOfOrNull { it.logo } ?: "")
                            .put("category_id", categoryId(first))
                            .put("category_ids", JSONArray().put(categoryId(first))))
                    }
                } else {
                    entries.filter { it.kind == kind }
                        .filter { categoryFilter == null || categoryId(it) == categoryFilter }
                        .forEach { entry ->
                            val item = JSONObject()
                                .put("num", ++num)
                                .put("name", entry.name)
                                .put("stream_type", if (kind == IptvKind.MOVIE) "movie" else "live")
                                .put("stream_id", entry.id)
                                .put("stream_icon", entry.logo ?: "")
                            // Movies report a file extension for building their URL, and live
                            // channels report an EPG id, written as JSON null when the playlist
                            // gave none.
                            if (kind == IptvKind.MOVIE) {
                                item.put("container_extension", entry.extension)
                            } else {
                                item.put("epg_channel_id", entry.tvgId ?: JSONObject.NULL)
                            }
                            out.put(item
                                .put("category_id", categoryId(entry))
                                .put("category_ids", JSONArray().put(categoryId(entry))))
                        }
                }
                out.toString()
            }

            "get_series_info" -> {
                // A missing or unknown series_id yields an empty episode list, so the reply has an
                // empty name and an empty episodes object rather than an error.
                val episodes = extra["series_id"]?.let { series[it] } ?: emptyList()
                val bySeason = JSONObject()
                // toSortedMap orders seasons numerically, so season 10 comes after season 2 even
                // though the JSON keys are strings.
                episodes.groupBy { it.season }.toSortedMap().forEach { (season, list) ->
                    val arr = JSONArray()
                    // An episode parsed without a number (stored as 0) is numbered by its position
                    // after sorting; for example, two unnumbered entries in a season become
                    // episodes 1 and 2.
                    list.sortedBy { it.episode }.forEachIndexed { i, ep ->
                        arr.put(JSONObject()
                            .put("id", ep.id)
                            .put("episode_num", if (ep.episode > 0) ep.episode else i + 1)
                            .put("title", ep.name)
                            .put("season", season)
                            .put("container_extension", ep.extension)
                            .put("info", JSONObject().put("movie_image", ep.logo ?: "")))
                    }
                    bySeason.put(season.toString(), arr)
                }
                val first = episodes.firstOrNull()
                JSONObject()
                    .put("info", JSONObject()
                        .put("name", first?.seriesName ?: first?.name ?: "")
                        .put("cover", episodes.firstNotNullOfOrNull { it.logo } ?: ""))
                    .put("episodes", bySeason)
                    .toString()
            }

            "get_vod_info" -> {
                // An unknown vod_id still produces the full shape, with empty fields and extension
                // "mp4".
                val entry = extra["vod_id"]?.let { byId[it] }
                JSONObject()
                    .put("info", JSONObject()
                        .put("name", entry?.name ?: "")
                        .put("movie_image", entry?.logo ?: ""))
                    .put("movie_data", JSONObject()
                        .put("stream_id", entry?.id ?: "")
                        .put("name", entry?.name ?: "")
                        .put("container_extension", entry?.extension ?: "mp4"))
                    .toString()
            }

            "get_short_epg", "get_simple_data_table" ->
                JSONObject().put("epg_listings", JSONArray()).toString()

            else -> "[]"
        }
    }

    /**
     * Returns null for an id that is not in the catalog.
     */
    fun urlFor(id: String): String? = byId[id]?.url

    companion object {
        /**
         * The lazy prefix and optional separators split "Show Name - S02E05" into name "Show
         * Name", season 2 and episode 5; the word boundary rejects "S01E02x".
         */
        private val EPISODE = Regex("(?i)^(.*?)[\\s._-]*S(\\d{1,2})[\\s._-]*E(\\d{1,4})\\b")

        /** Parses the lines of an M3U playlist. */
        fun parse(lines: Sequence<String>): M3uCatalog {
            val out = ArrayList<Entry>()
            var pendingExtinf: String? = null
            var pendingGroup: String? = null
            var autoId = 0
            for (raw in lines) {
                // The byte-order mark is removed before trimming, so a first line that starts with
                // one is still recognised as a tag.
                val line = raw.removePrefix("\ufeff").trim()
                if (line.isEmpty() || line.startsWith("#EXTM3U")) continue
                when {
                    line.startsWith("#EXTINF", ignoreCase = true) -> {
                        pendingExtinf = line
                        // Each #EXTINF clears any earlier group tag, so a #EXTGRP applies only
                        // when it follows its own #EXTINF.
                        pendingGroup = null
                    }
                    line.startsWith("#EXTGRP:", ignoreCase = true) ->
                        pendingGroup = line.substringAfter(':').trim()
                    line.startsWith("#") -> Unit
                    // Placeholder URL lines are skipped and leave the pending #EXTINF in place.
                    pendingExtinf != null && line != "http://0.0.0.0:1234" -> {
                        // A URL line with no pending #EXTINF matches no branch and is dropped;
                        // autoId grows only when an entry is made, so it numbers the fallback
                        // names.
                        out += entry(
                            pendingExtinf!!,
                            pendingGroup,
                            line,
                            ++autoId
                        )
                        pendingExtinf = null
                    }
                }
            }
            // Ids come from the URL, so a URL listed twice keeps only its first entry.
            return M3uCatalog(out.distinctBy { it.id })
        }

        private fun entry(extinf: String, groupTag: String?, url: String, seq: Int): Entry {
            val parsed = M3uExtinf.parse(extinf)
            // The name falls back from the title text to a name attribute to "Item n", where n is
            // the entry's sequence number.
            val name = parsed.name.ifBlank { parsed.attr("name").orEmpty() }.ifBlank { "Item $seq" }
            // The group falls back from group-title to a group attribute to the #EXTGRP tag to
            // "Sem categoria", and blank values are skipped at each step.
            val group = (parsed.attr("group-title") ?: parsed.attrs["group"])?.takeIf { it.isNotBlank() }
                ?: groupTag?.takeIf { it.isNotBlank() }
                ?: "Sem categoria"
            val cleanUrl = url.substringBefore('?').lowercase()
            val query = url.substringAfter('?', "").lowercase()
            // The extension is the text after the last dot of the last path segment, kept only
            // when 2 to 5 characters long; "…/live/u/p/42" gives "", and "…/show.m3u8" gives
            // "m3u8".
            val ext = cleanUrl.substringAfterLast('/').substringAfterLast('.', "").takeIf { it.length in 2..5 }.orEmpty()
            val episode = EPISODE.find(name)
            // Explicit path segments decide first; otherwise the file extension and an SxxEyy title do.
            val wantsMovie = cleanUrl.contains("/movie/") || cleanUrl.contains("/movies/") ||
                cleanUrl.contains("/vod/") || cleanUrl.contains("/video/") ||
                query.contains("=movie")
            val kind = when {
                cleanUrl.contains("/series/") || query.contains("=series") -> IptvKind.SERIES
                // A movie-style path still becomes a series episode when the title has SxxEyy and
                // the file is a known video type; for example, "/movie/…/7.mkv" titled "Dark
                // S01E03" becomes SERIES.
                wantsMovie -> if (episode != null && ext in VIDEO_EXT) IptvKind.SERIES else IptvKind.MOVIE
                cleanUrl.contains("/live/") -> IptvKind.LIVE
                // Without any path hint, a known video extension means a movie or an episode, and
                // anything else, such as "ts" or "m3u8", is treated as live.
                ext in VIDEO_EXT -> if (episode != null) IptvKind.SERIES else IptvKind.MOVIE
                else -> IptvKind.LIVE
            }
            val seriesName = if (kind == IptvKind.SERIES)
                // If the text before SxxEyy is blank, as in a title "S01E01", the full title
                // serves as the series name.
                episode?.groupValues?.get(1)?.trim()?.trimEnd('-', '.', ' ')?.takeIf { it.isNotBlank() } ?: name
            else null
            val finalId = numericId(url)
            return Entry(
                kind = kind,
                id = finalId,
                name = name,
                url = url,
                logo = parsed.attr("logo"),
                group = group,
                tvgId = parsed.attr("id"),
                extension = ext.ifBlank { if (kind == IptvKind.LIVE) "ts" else "mp4" },
                seriesName = seriesName,
                season = episode?.groupValues?.get(2)?.toIntOrNull() ?: 1,
                episode = episode?.groupValues?.get(3)?.toIntOrNull() ?: 0
            )
        }

        /**
         * Twelve hex digits are at most 48 bits, so toLong(16) always fits and the id is a
         * non-negative decimal string.
         */
        private fun numericId(text: String): String =
            M3uSource.sha(text).take(12).toLong(16).toString()

        /**
         * The kind is hashed in along with the group, so a live and a movie group with the same
         * name get different category ids.
         */
        fun categoryId(e: Entry): String = numericId("${e.kind.id}|${e.group}")

        /**
         * Trimming and lowercasing the name makes "Show" and "show " map to one series within the
         * same group.
         */
        fun seriesId(group: String, name: String): String =
            numericId("series|$group|${name.trim().lowercase()}")

        private val VIDEO_EXT = setOf("mp4", "mkv", "avi", "m4v", "mov", "wmv", "flv", "webm", "mpg", "mpeg")
    }
}
