package com.sysalin.tv.core.player

/** A subtitle file handed to an external player: its address and the name the player lists. */
data class SubtitleInput(
    val url: String,
    val name: String
)
