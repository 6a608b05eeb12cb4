package com.sysalin.tv.data.mediaserver

import com.sysalin.tv.domain.model.ContentType
import kotlinx.serialization.Serializable

/**
 * A movie or show library of a media server; other kinds of library (music, photos) are not
 * listed.
 */
@Serializable
data class ServerLibrary(
    val id: String,
    val name: String,
    val type: ContentType,
)
