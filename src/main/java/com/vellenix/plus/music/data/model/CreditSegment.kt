package com.vellenix.plus.music.data.model

/** One span of a byline: its [text], and the artist it credits when it is a link. */
data class CreditSegment(
    val text: String,
    val credit: ArtistRef? = null,
)
