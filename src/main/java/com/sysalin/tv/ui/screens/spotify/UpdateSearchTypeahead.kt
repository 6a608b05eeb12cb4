/*
 * Stores up to six typeahead rows for the trimmed query.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import com.vellenix.plus.music.data.YtMusicRepository
import com.vellenix.plus.music.data.model.SearchResult

internal class UpdateSearchTypeahead(
    private val trimmed: String,
    private val searchTypeahead: MutableState<List<SearchResult>>
) {
    suspend operator fun invoke() {
        // A failed fetch or a null page writes an empty list, so old rows are not kept.
        val page = YtMusicRepository.searchTypeahead(trimmed).getOrNull()
        searchTypeahead.writeSearchTypeahead((page?.rows ?: emptyList()).take(6))
    }
}
