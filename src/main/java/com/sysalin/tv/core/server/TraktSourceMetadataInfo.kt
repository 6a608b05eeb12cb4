/*
 * Holds an optional title, cover image URL and Trakt list id, each defaulting to null.
 */
package com.sysalin.tv.core.server

data class TraktSourceMetadataInfo(
    val title: String? = null,
    val coverImageUrl: String? = null,
    val traktListId: Long? = null
)
