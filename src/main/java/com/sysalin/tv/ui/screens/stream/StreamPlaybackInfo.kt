package com.sysalin.tv.ui.screens.stream

/**
 * A stream made ready to play, with what the player shows and saves progress under: [url] is
 * playable as it is (addon link, debrid link or YouTube video), or null for a torrent the player
 * streams from [infoHash] / [fileIdx] once P2P is allowed. [headers] are the addon's request
 * headers; [bingeGroup] ties the stream to the next episode's source.
 */
data class StreamPlaybackInfo(
    val url: String?,
    val infoHash: String?,
    val fileIdx: Int?,
    val headers: Map<String, String>,
    val streamName: String,
    val addonName: String,
    val bingeGroup: String?,
    val videoId: String,
    val contentType: String,
    val title: String,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val parentMetaId: String,
    val parentMetaType: String,
    val startFromBeginning: Boolean,
)
