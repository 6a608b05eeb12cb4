/*
 * Describes one search result with a required id and title and an optional subtitle and cover URL.
 */
package com.sysalin.tv.core.server

data class TraktSourceSearchResultInfo(
    val id: Long,
    val title: String,
    val subtitle: String? = null,
    val coverImageUrl: String? = null
)
