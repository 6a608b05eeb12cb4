package com.sysalin.tv.data.repository

/**
 * Parses a redirect `Location` into a (type, simklId) pair, using the last
 * `anime`, `tv` or `movies` path segment and the numeric segment after it.
 */
internal fun parseRedirectLocation(location: String): RedirectResult? {
    // Drop the query string before splitting the path.
    val path = location.substringBefore('?')
    // For "/tv/123?x=1" this gives segments "", "tv", "123", so the result is tv with id 123.
    val segments = path.split('/')
    // The id follows the last section segment.
    val idx = segments.indexOfLast { it == "anime" || it == "tv" || it == "movies" }
    if (idx == -1) return null
    val type = segments.getOrNull(idx) ?: return null
    // A missing or non-numeric next segment yields null, not a partial result.
    val idStr = segments.getOrNull(idx + 1).orEmpty()
    val id = idStr.toLongOrNull() ?: return null
    return RedirectResult(type = type, simklId = id)
}
