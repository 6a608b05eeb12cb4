package com.sysalin.tv.testutil

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.XtreamLoopbackServer
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.screens.player.PlayerRuntimeController
import kotlinx.coroutines.runBlocking

/**
 * Episode 1x1 of the loopback IPTV server's series (two seasons), as its details page plays it: [block] gets the
 * signed-in repository, the IPTV server's base url and the player's arguments; the server is closed after it.
 */
fun withIptvSeriesFirstEpisode(context: Context, block: (XtreamRepository, String, SavedStateHandle) -> Unit) {
    val xtreamServer = XtreamLoopbackServer()
    try {
        val xtream = XtreamRepository(IptvSessionStore(context))
        val seriesId = runBlocking {
            xtream.loginDirect(xtreamServer.baseUrl, "ana", "s3nha")
            xtream.items(IptvKind.SERIES, "30").single().id
        }
        val first = runBlocking { xtream.metadata(seriesId) }.videos.first { it.season == 1 && it.episode == 1 }
        val args = SavedStateHandle(
            mapOf(
                PlayerRuntimeController.ARG_STREAM_URL to xtream.playbackUrl(first.id),
                PlayerRuntimeController.ARG_TITLE to "Casa Grande",
                PlayerRuntimeController.ARG_CONTENT_ID to seriesId,
                PlayerRuntimeController.ARG_CONTENT_TYPE to "series",
                PlayerRuntimeController.ARG_VIDEO_ID to first.id,
                PlayerRuntimeController.ARG_SEASON to "1",
                PlayerRuntimeController.ARG_EPISODE to "1",
            ),
        )
        block(xtream, xtreamServer.baseUrl, args)
    } finally {
        xtreamServer.close()
    }
}
