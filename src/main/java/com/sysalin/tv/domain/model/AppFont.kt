package com.sysalin.tv.domain.model

/** UI typefaces the user can pick in theme settings. */
enum class AppFont {
    INTER,
    DM_SANS,
    OPEN_SANS,
    SORA,
    PLUS_JAKARTA_SANS,
    ATKINSON_HYPERLEGIBLE_NEXT,
    OUTFIT
}
