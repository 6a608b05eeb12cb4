package com.vellenix.plus.music.data

import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.innertube.InnertubeParser
import com.vellenix.plus.music.data.model.HomeFeed

/**
 * The home feed's next page, together with the token for the page after it.
 */
internal suspend fun moreHome(token: String): HomeFeed {
    val response = Innertube.browseContinuation(token)
    // Items and the next token both come from this one response, so each call advances the feed by
    // exactly one page.
    return HomeFeed(
        InnertubeParser.parseHomeContinuation(response),
        InnertubeParser.continuationToken(response),
    )
}
