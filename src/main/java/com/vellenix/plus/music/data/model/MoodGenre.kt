package com.vellenix.plus.music.data.model

/** A mood/genre card linking to a browse page. */
data class MoodGenre(
    val title: String,
    /** Browse id of the page. */
    val browseId: String,
    /** Optional params selecting the page. */
    val params: String?,
    val thumbnailUrl: String? = null,
    /** Colour of the card's stripe, if any. */
    val stripeColor: Long? = null,
)
