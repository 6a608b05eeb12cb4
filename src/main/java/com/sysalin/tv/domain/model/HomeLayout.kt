package com.sysalin.tv.domain.model

/** Home screen layouts. */
enum class HomeLayout {
    CLASSIC,
    GRID,
    MODERN
}
