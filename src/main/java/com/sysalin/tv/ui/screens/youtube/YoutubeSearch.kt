package com.sysalin.tv.ui.screens.youtube

import android.content.Context
import androidx.compose.runtime.MutableState
import com.vellenix.plus.YoutubeInnerTube
import com.vellenix.plus.YoutubeInnerTube.YtVideo
import java.util.concurrent.CancellationException

/**
 * Runs the search for the current query; any failure gives null, but cancellation is
 * rethrown so the caller's coroutine still stops.
 */
internal suspend fun searchYoutube(
    context: Context,
    currentQuery: MutableState<String>
): List<YtVideo>? {
    return try {
        YoutubeInnerTube.search(context, currentQuery.value).items
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
