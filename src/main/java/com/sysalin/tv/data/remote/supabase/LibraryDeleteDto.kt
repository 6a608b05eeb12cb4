/*
 * Pairs a content id with a content type, serialized under the keys content_id and content_type.
 */
package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LibraryDeleteDto(
    @SerialName("content_id") val contentId: String,
    @SerialName("content_type") val contentType: String
)
