package com.sysalin.tv.data.mdblist

import kotlinx.serialization.Serializable

/** A movie or show as MDBList's sync lists name it. */
@Serializable
data class MdbListMedia(
    val ids: MdbListIds,
    val title: String? = null,
    val year: Int? = null,
)
