package com.sysalin.tv.data.mediaserver

import com.sysalin.tv.domain.model.ContentType
import java.text.Normalizer

/** A movie or show looked up on a server by its title and, when known, its year. */
data class ServerTitleQuery(
    val type: ContentType,
    val title: String,
    val year: Int?,
)

/**
 * The ids of the items that are [query]'s title: same type, same title ignoring case, spacing,
 * punctuation and Unicode form ("é" as one character or as e + accent), and a year at most one off
 * when both have one.
 */
internal fun List<ServerItem>.verifiedTitleMatches(query: ServerTitleQuery): List<String> {
    val wanted = normalizedTitle(query.title)
    return filter { item ->
        item.type == query.type &&
            normalizedTitle(item.name) == wanted &&
            (query.year == null || item.year == null || kotlin.math.abs(item.year - query.year) <= 1)
    }.map { it.id }
}

private fun normalizedTitle(title: String): String =
    Normalizer.normalize(title, Normalizer.Form.NFC).lowercase().filter { it.isLetterOrDigit() }
