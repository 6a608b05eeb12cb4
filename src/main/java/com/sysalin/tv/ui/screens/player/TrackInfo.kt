package com.sysalin.tv.ui.screens.player

/**
 * One audio or subtitle track the player offers. [index] is the track's place among the tracks of
 * its type (audio and subtitles are counted apart), the value handed back when it is selected.
 */
data class TrackInfo(
    val index: Int,
    val name: String,
    val language: String?,
    val isSelected: Boolean,
)
