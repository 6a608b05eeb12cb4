package com.vellenix.plus.music.data.model

/** A titled group of mood/genre cards. */
data class MoodGenreSection(
    val title: String,
    val items: List<MoodGenre>,
)
