package com.sysalin.tv.data.mdblist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Whether an MDBList record is about a movie or a show. */
@Serializable
enum class MdbListItemType {
    @SerialName("movie") MOVIE,
    @SerialName("show") SHOW
}
