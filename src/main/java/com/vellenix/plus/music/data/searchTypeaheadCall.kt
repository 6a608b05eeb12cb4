package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser

/** Body of [YtMusicRepository.searchTypeahead]. Typeahead pages get the
 *  same dedup as search pages. */
internal suspend fun searchTypeaheadCall(input: String): YtMusicRepository.SearchPage {
    // preferVideo is always false here, since typeahead has no filter to ask for videos.
    val page = InnertubeParser.parseSearchPage(
        Innertube.searchTypeahead(input), preferVideo = false,
    )
    // Dedup keeps the first row per identity key; the continuation passes through unchanged.
    return YtMusicRepository.SearchPage(page.rows.distinctBy(YtMusicRepository::identityKey), page.continuation)
}
