package com.sysalin.tv.core.tracking

/**
 * A movie, a show or one episode of a show, as the tracking services identify it. A show
 * reference without [episode] means the whole series.
 */
data class TrackingMediaReference(
    val kind: TrackingMediaKind,
    val ids: TrackingExternalIds = TrackingExternalIds(),
    val title: String? = null,
    val year: Int? = null,
    val episode: TrackingEpisode? = null,
)
