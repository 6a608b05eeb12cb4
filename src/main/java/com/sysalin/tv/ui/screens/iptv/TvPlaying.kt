package com.sysalin.tv.ui.screens.iptv

/** Details of the channel currently being watched. */
internal data class TvPlaying(
    val id: String,
    val name: String,
    val image: String?,
    val categoryId: String
)
