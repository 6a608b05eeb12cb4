/*
 * An episode number, with a season that may be null.
 */
package com.sysalin.tv.core.tracking

data class TrackingEpisode(
    val season: Int?,
    val number: Int,
)
