package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/** One change of the watched history since a watermark: an add, or a removal when [removed]. */
@Serializable
data class MdbListJournalRecord(
    val type: MdbListItemType,
    val ids: MdbListIds,
    val actionAt: String,
    val watchedAt: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val episodeTmdbId: Int? = null,
    val episodeTvdbId: Int? = null,
    val removed: Boolean = false,
)
