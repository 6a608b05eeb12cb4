/*
 * Holds one scheduled reminder, either a match or an EPG programme, with start and end times in
 * epoch milliseconds, and converts it to and from org.json objects so a list of them can be stored
 * as one JSON string. toJson writes absent optional strings as empty strings, and fromJson turns
 * blank strings back into null, so nulls survive the round trip but a blank logo, channel or
 * category id comes back as null.
 */
package com.sysalin.tv.core.iptv

import org.json.JSONArray
import org.json.JSONObject

data class LiveReminder(
    val id: String,
    val kind: String,
    val title: String,
    val subtitle: String,
    val startMillis: Long,
    val endMillis: Long,
    val logo: String? = null,
    val channelId: String? = null,
    val categoryId: String? = null,
    val channelNames: List<String> = emptyList()
) {
    fun toJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("kind", kind)
        .put("title", title)
        .put("subtitle", subtitle)
        .put("start", startMillis)
        .put("end", endMillis)
        .put("logo", logo ?: "")
        .put("channelId", channelId ?: "")
        .put("categoryId", categoryId ?: "")
        .put("names", JSONArray(channelNames))

    companion object {
        const val KIND_MATCH = "match"
        const val KIND_EPG = "epg"

        // Builds an id from channel and start time in seconds, e.g. channel "12" with start 3600
        // gives "epg:12:3600", so the same programme always maps to the same id.
        fun epgId(channelId: String, startSeconds: Long): String = "epg:$channelId:$startSeconds"

        fun fromJson(o: JSONObject): LiveReminder? {
            val id = o.optString("id")
            // A record with a missing or blank id yields null, which lets callers skip it.
            if (id.isBlank()) return null
            val namesArray = o.optJSONArray("names")
            // A missing "names" array gives an empty list rather than failing.
            val names = namesArray?.let { a -> (0 until a.length()).map { a.optString(it) } } ?: emptyList()
            return LiveReminder(
                id = id,
                kind = o.optString("kind"),
                title = o.optString("title"),
                subtitle = o.optString("subtitle"),
                startMillis = o.optLong("start"),
                endMillis = o.optLong("end"),
                logo = o.optString("logo").takeIf { it.isNotBlank() },
                channelId = o.optString("channelId").takeIf { it.isNotBlank() },
                categoryId = o.optString("categoryId").takeIf { it.isNotBlank() },
                channelNames = names
            )
        }
    }
}
