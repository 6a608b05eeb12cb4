package com.sysalin.tv.domain.model

/** Whether IMDb ratings are shown on home cards. */
enum class HomeImdbRatingsVisibility {
    SHOW_ALL,
    HIDE_ALL;

    val showRatings: Boolean get() = this == SHOW_ALL
}
