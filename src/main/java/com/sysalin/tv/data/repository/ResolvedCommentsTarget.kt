/*
 * Holds a comments type and path id, with season and episode null by default.
 */
package com.sysalin.tv.data.repository

data class ResolvedCommentsTarget(
    val type: TraktCommentsType,
    val pathId: String,
    val season: Int? = null,
    val episode: Int? = null
)
