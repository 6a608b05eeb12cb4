package com.sysalin.tv.domain.model

/**
 * Ratings MDBList returns for one title. Only the IMDb score is read by the app.
 */
data class MDBListRatings(
    val imdb: Double? = null
)
