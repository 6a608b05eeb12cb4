package com.sysalin.tv.data.repository

import com.sysalin.tv.domain.model.MDBListRatings

/** The ratings MDBList gave for one title. */
data class MDBListRatingsResult(
    val ratings: MDBListRatings
)
