package com.sysalin.tv.ui.screens.collection

import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * True for a bare number after trimming, or text containing a Trakt list path.
 */
private fun String.isTraktListIdentifierInput(): Boolean {
    val value = trim()
    return value.toLongOrNull() != null ||
        value.contains("trakt.tv/lists/", ignoreCase = true) ||
        value.contains(Regex("trakt\\.tv/users/[^/]+/lists/", RegexOption.IGNORE_CASE))
}
