/*
 * Key for one stream search; equality compares all six fields.
 */
package com.sysalin.tv.data.repository

data class StreamSearchRequestKey(
    val profileId: Int,
    val type: String,
    val videoId: String,
    val season: Int?,
    val episode: Int?,
    val sourceConfiguration: String
)
