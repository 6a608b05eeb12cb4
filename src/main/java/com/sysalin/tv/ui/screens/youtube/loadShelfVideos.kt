/*
 * Caps concurrent requests with a semaphore shared by callers. It picks one YoutubeInnerTube call
 * from the shelf's fields.
 */
package com.sysalin.tv.ui.screens.youtube

import android.content.Context

import com.vellenix.plus.YoutubeInnerTube

import java.util.concurrent.CancellationException

import kotlinx.coroutines.sync.Semaphore

// Loads a shelf's videos (the home feed when no shelf is given); failures yield an empty list.
internal suspend fun loadShelfVideos(
    limit: Semaphore,
    shelf: YoutubeShelf?,
    context: Context,
): List<YoutubeInnerTube.YtVideo> {
    // Acquiring before the try means the finally releases only a permit actually held.
    limit.acquire()
    return try {
        if (shelf == null) {
            YoutubeInnerTube.browse(context, "FEwhat_to_watch").items
        } else if (shelf.channel != null) {
            // A channel shelf wins over any query it also has.
            YoutubeInnerTube.channelMix(context, shelf.channel, shelf.channelTab)
        } else {
            YoutubeInnerTube.search(context, shelf.query, shelf.filter).items
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of turning into an empty list.
        throw e
    } catch (_: Exception) {
        emptyList()
    } finally {
        limit.release()
    }
}
