package com.sysalin.tv.domain.model

/**
 * Kind of content an addon catalog or meta describes. Addons may name types the app does not
 * know; those become UNKNOWN and keep their raw name next to this value (see rawType fields).
 */
enum class ContentType {
    MOVIE,
    SERIES,
    CHANNEL,
    TV,
    UNKNOWN;

    /**
     * The type name used in addon URLs. UNKNOWN has no name of its own, so it takes the raw name
     * the addon gave (trimmed), or "movie" when that is blank too.
     */
    fun toApiString(rawType: String? = null): String = when (this) {
        MOVIE -> "movie"
        SERIES -> "series"
        CHANNEL -> "channel"
        TV -> "tv"
        UNKNOWN -> rawType?.trim().orEmpty().ifEmpty { "movie" }
    }

    companion object {
        /** Reads an addon type name, ignoring case and surrounding blanks; others are UNKNOWN. */
        fun fromString(value: String): ContentType = when (value.trim().lowercase()) {
            "movie" -> MOVIE
            "series" -> SERIES
            "channel" -> CHANNEL
            "tv" -> TV
            else -> UNKNOWN
        }
    }
}
