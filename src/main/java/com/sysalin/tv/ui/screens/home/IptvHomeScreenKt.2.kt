package com.sysalin.tv.ui.screens.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.saveable.SaverScope
import com.sysalin.tv.core.iptv.ContinueEntry
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.PhoneUiPolicy
import com.sysalin.tv.data.trailer.InAppYouTubeExtractor
import com.sysalin.tv.domain.model.Meta
import com.vellenix.plus.YoutubeInnerTube
import com.vellenix.plus.YoutubeMobilePlayerActivity
import com.vellenix.plus.YoutubePlayerActivity
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.playback.MusicPlaybackController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun openContinue(context: Context, e: ContinueEntry, onItemClick: (IptvKind, IptvItem, String) -> Unit) {
    // Only id, name and image are known here; the remaining fields are left empty.
    val item = IptvItem(e.id, e.name, e.image, null, null, emptySet())
    // Unknown types fall through and do nothing.
    when (e.tipo) {
        "live" -> onItemClick(IptvKind.LIVE, item, e.extra.optString("category"))
        "movie" -> onItemClick(IptvKind.MOVIE, item, "")
        "series" -> onItemClick(IptvKind.SERIES, item, "")
        "youtube" -> {
            // Phones get the mobile player activity, other devices the TV one.
            val cls = if (PhoneUiPolicy.isPhone(context)) YoutubeMobilePlayerActivity::class.java
                else YoutubePlayerActivity::class.java
            // A failed launch is swallowed so a bad entry does not crash the home screen.
            runCatching {
                context.startActivity(
                    Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("youtube_video_id", e.id)
                        .putExtra("youtube_title", e.name)
                        .putExtra("youtube_channel", e.extra.optString("channel"))
                        .putExtra("youtube_thumb", e.image)
                )
            }
        }
        "spotify" -> MusicPlaybackController.playSongWithRadio(
            context,
            Song(e.id, e.name, e.extra.optString("artist"), e.image)
        )
    }
}

/**
 * Strips bracketed and parenthesized text and quality/language tags, then collapses spaces, so
 * "Movie [4K] (2020) HD" becomes "Movie".
 */
private fun cleanIptvTrailerTitle(raw: String): String =
    raw
        .replace(Regex("""\[[^\]]*]"""), " ")
        .replace(Regex("""\([^)]*\)"""), " ")
        .replace(
            Regex(
                """\b(4K|UHD|FHD|HD|SD|DUB|LEG|DUBLADO|LEGENDADO|DUAL|H265|HEVC)\b""",
                RegexOption.IGNORE_CASE,
            ),
            " ",
        )
        .replace(Regex("\\s+"), " ")
        .trim()

suspend fun resolveIptvTrailer(
    context: Context,
    trailerExtractor: InAppYouTubeExtractor,
    meta: Meta?,
    title: String,
    releaseInfo: String?,
): Triple<String?, String?, String?>? = withContext(Dispatchers.IO) {
    // A non-blank trailer id from the metadata skips search entirely; otherwise a localized query
    // runs first, then a bare "<title> trailer" query, each taking the first non-live result, and
    // any search failure counts as no result.
    val trailerVideoId = meta?.trailerYtIds?.firstOrNull()?.takeIf { it.isNotBlank() }
        ?: run {
            val cleanTitle = cleanIptvTrailerTitle(meta?.name ?: title).ifBlank { title }
            // Only the first four characters are kept, e.g. "2019–2021" becomes "2019"; with no
            // release info the year is empty and trim drops the extra space.
            val year = (meta?.releaseInfo ?: releaseInfo).orEmpty().take(4)
            val query = "$cleanTitle $year trailer oficial dublado legendado".trim()
            runCatching { YoutubeInnerTube.search(context, query) }.getOrNull()
                ?.items?.firstOrNull { !it.isLive }
                ?: runCatching { YoutubeInnerTube.search(context, "$cleanTitle trailer") }.getOrNull()
                    ?.items?.firstOrNull { !it.isLive }
        }?.videoId
        ?: return@withContext null

    val background = "https://i.ytimg.com/vi/$trailerVideoId/maxresdefault.jpg"
    // The extractor result wins when present; InnerTube playback is only the fallback, and if that
    // also fails the caller still gets the thumbnail with null URLs.
    trailerExtractor.extractPlaybackSource("https://www.youtube.com/watch?v=$trailerVideoId", 1080)
        ?.let { return@withContext Triple(background, it.videoUrl, it.audioUrl) }

    val playback = runCatching { YoutubeInnerTube.playback(context, trailerVideoId) }
        .getOrNull()
        ?: return@withContext Triple(background, null, null)

    val mp4Formats = playback.videoFormats.filter { it.height > 0 }
    // Height preference: 720–1080 first, then anything at or above 720, then any positive height;
    // e.g. heights [480, 1440] yield 1440.
    val preferredHeight = mp4Formats.filter { it.height in 720..1080 }.ifEmpty { mp4Formats.filter { it.height >= 720 } }.ifEmpty { mp4Formats }
    // Highest height wins, and among equal heights the lowest bitrate is chosen.
    val muxed = preferredHeight.sortedWith(
        compareByDescending<YoutubeInnerTube.YtVideoFormat> { it.height }.thenBy { it.bitrate }
    ).firstOrNull()
    // A picked video format is only used with a separate non-blank audio URL; otherwise the single
    // stream is used, and blank adaptive audio becomes null.
    val playUrl: Pair<String?, String?> = if (muxed != null && playback.audioUrl.isNotBlank()) {
        Pair(muxed.url, playback.audioUrl)
    } else {
        when (val stream = playback.stream) {
            is YoutubeInnerTube.YtStream.Adaptive -> Pair(stream.videoUrl, stream.audioUrl.ifBlank { null })
            is YoutubeInnerTube.YtStream.Hls -> Pair(stream.url, null)
            is YoutubeInnerTube.YtStream.Dash -> Pair(stream.url, null)
            is YoutubeInnerTube.YtStream.Progressive -> Pair(stream.url, null)
            else -> Pair(null, null)
        }
    }
    Triple(background, playUrl.first, playUrl.second)
}

// Maps are stored as flat key/value string lists.
internal fun saveXtreamFocusState(saverScope: SaverScope, state: HomeScreenFocusState): Bundle = Bundle().apply {
    putInt("verticalIndex", state.verticalScrollIndex)
    putInt("verticalOffset", state.verticalScrollOffset)
    putString("rowKey", state.focusedRowKey)
    putInt("rowIndex", state.focusedRowIndex)
    putInt("itemIndex", state.focusedItemIndex)
    // Each map is flattened as key, value, key, value, so {"a" to "x"} is stored as ["a", "x"].
    putStringArrayList("items", ArrayList(state.focusedItemKeyByRow.flatMap { listOf(it.key, it.value) }))
    putStringArrayList("scroll", ArrayList(state.catalogRowScrollStates.flatMap { listOf(it.key, it.value.toString()) }))
    putStringArrayList("anchors", ArrayList(state.catalogRowScrollAnchors.flatMap { listOf(it.key, it.value) }))
    putBoolean("saved", state.hasSavedFocus)
}

internal fun restoreXtreamFocusState(saved: Bundle): HomeScreenFocusState {
    // Missing lists restore as empty maps, and missing ints as 0.
    val flatItems = saved.getStringArrayList("items").orEmpty()
    val flatScroll = saved.getStringArrayList("scroll").orEmpty()
    val flatAnchors = saved.getStringArrayList("anchors").orEmpty()
    return HomeScreenFocusState(
        verticalScrollIndex = saved.getInt("verticalIndex"),
        verticalScrollOffset = saved.getInt("verticalOffset"),
        focusedRowKey = saved.getString("rowKey"),
        focusedItemKeyByRow = flatItems.chunked(2).filter { it.size == 2 }.associate { it[0] to it[1] },
        focusedRowIndex = saved.getInt("rowIndex"),
        focusedItemIndex = saved.getInt("itemIndex"),
        catalogRowScrollStates = flatScroll.chunked(2).filter { it.size == 2 }.associate { it[0] to (it[1].toIntOrNull() ?: 0) },
        catalogRowScrollAnchors = flatAnchors.chunked(2).filter { it.size == 2 }.associate { it[0] to it[1] },
        hasSavedFocus = saved.getBoolean("saved"),
    )
}
