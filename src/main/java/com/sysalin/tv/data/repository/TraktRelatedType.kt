package com.sysalin.tv.data.repository

/** Which Trakt related listing a title's related titles come from. */
enum class TraktRelatedType {
    MOVIE,
    SHOW,
}
