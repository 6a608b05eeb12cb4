/*
 * Builds at most six suggestions, with the typed query first.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import com.vellenix.plus.music.data.YtMusicRepository

internal class UpdateSearchSuggestions(
    private val trimmed: String,
    private val searchSuggestions: MutableState<List<String>>
) {
    suspend operator fun invoke() {
        // Remote entries that equal the query ignoring case are removed. A failed fetch leaves
        // only the query.
        val remote = YtMusicRepository.searchSuggestions(trimmed).getOrNull().orEmpty()
            .filterNot { it.equals(trimmed, ignoreCase = true) }
        searchSuggestions.writeSearchSuggestions((listOf(trimmed) + remote).take(6))
    }
}
