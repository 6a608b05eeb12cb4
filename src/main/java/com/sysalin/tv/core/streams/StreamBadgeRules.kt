package com.sysalin.tv.core.streams

import kotlinx.serialization.Serializable

/**
 * The badge filter sets the user imported, each from its own source URL.
 */
@Serializable
data class StreamBadgeRules(
    val imports: List<StreamBadgeImport> = emptyList(),
) {
    val hasImport: Boolean get() = imports.isNotEmpty()

    /**
     * Imports with a blank source URL or no filters are dropped, URLs are trimmed, and a repeated
     * URL (ignoring case) keeps the later import in the earlier one's place.
     */
    fun normalized(): StreamBadgeRules {
        val kept = ArrayList<StreamBadgeImport>(imports.size)
        imports.forEach { import ->
            val url = import.sourceUrl.trim()
            if (url.isBlank() || import.filters.isEmpty()) return@forEach
            val cleaned = import.copy(sourceUrl = url)
            val existing = kept.indexOfFirst { it.sourceUrl.equals(url, ignoreCase = true) }
            if (existing >= 0) kept[existing] = cleaned else kept += cleaned
        }
        return StreamBadgeRules(kept)
    }
}
