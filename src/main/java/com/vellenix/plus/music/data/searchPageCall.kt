/*
 * Runs a search with the filter's params and the anonymous flag, parses the response, and returns
 * deduplicated rows plus the continuation token.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.SearchFilter

/** Body of [YtMusicRepository.searchPage]. */
internal suspend fun searchPageCall(query: String, filter: SearchFilter, anonymous: Boolean): YtMusicRepository.SearchPage {
    // preferVideo is true only for SearchFilter.VIDEOS; every other filter parses with it false.
    val page = InnertubeParser.parseSearchPage(
        Innertube.search(query, filter.params, anonymous),
        preferVideo = filter == SearchFilter.VIDEOS,
    )
    // Dedup on the stable identity key.
    return YtMusicRepository.SearchPage(
        rows = page.rows.distinctBy(YtMusicRepository::identityKey),
        continuation = page.continuation,
    )
}
