package com.sysalin.tv.domain.model

/** Which IMDb ratings the detail screen shows; the HIDE_* steps hide episode ratings first. */
enum class DetailImdbRatingsVisibility {
    SHOW_ALL,
    HIDE_UNWATCHED_EPISODES,
    HIDE_EPISODES,
    HIDE_ALL
}
