package com.sysalin.tv.core.tracking

/**
 * An item to add to watched history; [watchedAtEpochMs] null means "now".
 */
data class TrackingHistoryItem(
    val media: TrackingMediaReference,
    val watchedAtEpochMs: Long? = null,
) {
    /** A show marked without an episode: the whole series at once. */
    fun isWholeSeriesMark(): Boolean = media.kind == TrackingMediaKind.SHOW && media.episode == null
}
