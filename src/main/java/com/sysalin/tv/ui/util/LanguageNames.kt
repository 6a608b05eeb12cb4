package com.sysalin.tv.ui.util

import java.util.Locale

/**
 * English name of a language code ("en", "pt-BR", "eng"), or null when the code names no known
 * language.
 */
fun languageCodeToName(code: String): String? {
    val tag = code.trim().replace('_', '-')
    if (tag.isEmpty()) return null
    val name = Locale.forLanguageTag(tag).getDisplayLanguage(Locale.ENGLISH)
    return name.takeIf { it.isNotBlank() && !it.equals(tag, ignoreCase = true) && !it.equals(tag.substringBefore('-'), ignoreCase = true) }
}
