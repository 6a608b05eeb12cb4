package com.sysalin.tv.core.tmdb

/**
 * The title to show: the localized one, else (for another language than English) the English
 * one, else the original; null when none is usable.
 */
internal fun resolveDisplayLabel(
    title: String?,
    originalTitle: String?,
    englishTitle: String?,
    normalizedLanguage: String,
): String? {
    title?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
    if (!normalizedLanguage.startsWith("en", ignoreCase = true)) {
        englishTitle?.trim()?.takeIf { it.isNotEmpty() }?.let { return it }
    }
    return originalTitle?.trim()?.takeIf { it.isNotEmpty() }
}
