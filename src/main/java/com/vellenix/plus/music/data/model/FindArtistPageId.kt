/*
 * Searches with the artists filter and returns the browse id of the first artist result whose
 * title exactly matches the given name, or null when none does.
 */
package com.vellenix.plus.music.data.model

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.BrowseType
import com.vellenix.plus.music.data.model.SearchFilter
import com.vellenix.plus.music.data.model.SearchResult
import com.vellenix.plus.music.data.model.isExactArtistMatch
import com.vellenix.plus.music.data.model.normalizedArtistName

suspend fun findArtistPageId(name: String): String? {
    // A name that normalizes to empty returns null without sending a search request.
    if (name.normalizedArtistName().isEmpty()) return null
    val results = SearchFilter.ARTISTS.let { filter ->
        Innertube.search(name, filter.params)
            .let { InnertubeParser.parseSearchPage(it) }
            .rows.filterIsInstance<SearchResult.Browse>().map { it.item }
    }
    // Search order decides which artist is picked when several titles match.
    return results.firstOrNull {
        it.type == BrowseType.ARTIST && isExactArtistMatch(it.title, name)
    }?.browseId
}
