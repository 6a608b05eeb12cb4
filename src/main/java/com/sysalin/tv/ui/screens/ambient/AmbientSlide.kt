/*
 * Slide data: identifier, title, backdrop image URL, optional logo, genre labels.
 */
package com.sysalin.tv.ui.screens.ambient

data class AmbientSlide(
    val id: String,
    val title: String,
    val backdropUrl: String,
    val logoUrl: String?,
    val genres: List<String>,
)
