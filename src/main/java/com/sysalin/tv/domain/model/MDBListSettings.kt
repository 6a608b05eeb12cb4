package com.sysalin.tv.domain.model

/**
 * MDBList ratings: which providers to show and in which order. [showOnHero] also shows them on
 * the home hero.
 */
data class MDBListSettings(
    val enabled: Boolean = false,
    val apiKey: String = "",
    val showTrakt: Boolean = true,
    val showImdb: Boolean = true,
    val showTmdb: Boolean = true,
    val showLetterboxd: Boolean = true,
    val showTomatoes: Boolean = true,
    val showAudience: Boolean = true,
    val showMetacritic: Boolean = true,
    val showMal: Boolean = true,
    val showOnHero: Boolean = false,
    val ratingOrder: List<String> = DEFAULT_RATING_ORDER
) {
    /** [ratingOrder] without the providers switched off; unknown provider ids are dropped. */
    fun enabledRatingOrder(): List<String> = ratingOrder.filter { provider ->
        when (provider) {
            "imdb" -> showImdb
            "trakt" -> showTrakt
            "tmdb" -> showTmdb
            "tomatoes" -> showTomatoes
            "audience" -> showAudience
            "letterboxd" -> showLetterboxd
            "metacritic" -> showMetacritic
            "mal" -> showMal
            else -> false
        }
    }

    companion object {
        val DEFAULT_RATING_ORDER: List<String> = listOf(
            "imdb", "trakt", "tmdb", "tomatoes", "audience", "letterboxd", "metacritic", "mal"
        )
    }
}
