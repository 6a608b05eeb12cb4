package com.sysalin.tv.data.local

/** Which service fills the "more like this" row on the details screen. Stored by name. */
enum class MoreLikeThisSourcePreference {
    TMDB,
    TRAKT,
    SIMKL
}
