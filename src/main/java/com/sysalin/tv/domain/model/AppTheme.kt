package com.sysalin.tv.domain.model

/**
 * Colour themes. GOLD, JADE, ROSE_GOLD, ARCTIC_BLUE and GRAPHITE are supporter themes (see
 * [resolveAppTheme]); CUSTOM uses [CustomThemeColors]; WHITE is the fallback.
 */
enum class AppTheme {
    CUSTOM,
    GOLD,
    JADE,
    ROSE_GOLD,
    ARCTIC_BLUE,
    GRAPHITE,
    CRIMSON,
    OCEAN,
    VIOLET,
    EMERALD,
    AMBER,
    ROSE,
    WHITE
}
