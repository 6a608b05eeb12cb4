/*
 * Fetches the page after a continuation token, parses it with video preference only for the VIDEOS
 * filter, then drops duplicate rows.
 */
package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.SearchFilter

/** Body of [YtMusicRepository.searchContinuation]. */
internal suspend fun searchContinuationCall(token: String, filter: SearchFilter): YtMusicRepository.SearchPage {
    val page = InnertubeParser.parseSearchPage(Innertube.searchContinuation(token), preferVideo = filter == SearchFilter.VIDEOS)
    // distinctBy keeps the first row for each identity key, so row order is kept.
    return YtMusicRepository.SearchPage(page.rows.distinctBy(YtMusicRepository::identityKey), page.continuation)
}
