package com.sysalin.tv.ui.screens.player.autosync

/** The subtitle timelines read from a video's container index, one per embedded subtitle track. */
data class IndexedEmbeddedTimeline(
    val sourceUrl: String,
    val tracks: List<ReferenceTrack>,
)
