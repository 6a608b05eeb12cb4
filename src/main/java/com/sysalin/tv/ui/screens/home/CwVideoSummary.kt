/*
 * Video details where only id is non-null; available and rating default to null.
 */
package com.sysalin.tv.ui.screens.home

data class CwVideoSummary(
    val id: String,
    val title: String?,
    val released: String?,
    val thumbnail: String?,
    val season: Int?,
    val episode: Int?,
    val overview: String?,
    val available: Boolean? = null,
    val rating: Double? = null
)
