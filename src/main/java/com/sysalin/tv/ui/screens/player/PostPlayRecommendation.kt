package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.MDBListRatings

/**
 * A title offered when playback of a movie or show ends: one the tracking service relates to what
 * was watched. [tmdbId] and the ratings are looked up once the title is shown.
 */
data class PostPlayRecommendation(
    val id: String,
    val contentType: String,
    val title: String,
    val description: String?,
    val releaseInfo: String?,
    val poster: String?,
    val backdrop: String?,
    val tmdbId: String? = null,
    /** Its ratings: MDBList's when the user has it set up, else the IMDb rating Trakt gave. */
    val mdbListRatings: MDBListRatings? = null,
)
