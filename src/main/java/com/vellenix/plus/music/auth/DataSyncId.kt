package com.vellenix.plus.music.auth

/**
 * Normalizes a dataSyncId to a single bare ID.
 *
 * Blank input yields null. A value containing `||` yields the part after `||`, or the part
 * before it if the part after is blank; null if both are blank. Any other value is returned as is.
 */
fun normalizeDataSyncId(raw: String?): String? {
    val value = raw?.takeIf { it.isNotBlank() } ?: return null
    if ("||" in value) {
        // The part after the separator is preferred, so "a||b" yields "b" and "a||" falls back to
        // "a".
        val left = value.substringAfter("||").takeIf { it.isNotBlank() }
        if (left != null) return left
        val right = value.substringBefore("||")
        // "||" alone or " || " yields null.
        return right.takeIf { it.isNotBlank() }
    }
    return value
}
