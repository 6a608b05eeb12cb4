package com.vellenix.plus.music.data.model

import java.text.Normalizer

private val MARKS = Regex("\\p{Mn}+")
private val SPACES = Regex("\\s+")

/**
 * The folded form of an artist name used to compare names: accents removed,
 * lower case, runs of whitespace collapsed to one space, trimmed.
 */
fun String.normalizedArtistName(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace(MARKS, "")
        .lowercase()
        .replace(SPACES, " ")
        .trim()

/** True when [title] names the artist [name] exactly, once both are folded; an empty name matches nothing. */
fun isExactArtistMatch(title: String, name: String): Boolean {
    val wanted = name.normalizedArtistName()
    return wanted.isNotEmpty() && title.normalizedArtistName() == wanted
}
