package com.sysalin.tv.data.repository

/** Which Trakt comments listing a title's comments come from. */
enum class TraktCommentsType {
    MOVIE,
    SHOW,
}
