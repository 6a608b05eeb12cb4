package com.sysalin.tv.domain.model

/**
 * Colour themes: the hue themes follow the colour families of SysalinPrimitives; CUSTOM uses
 * [CustomThemeColors]; WHITE is the fallback.
 */
enum class AppTheme {
    CUSTOM,
    RED,
    BLUE,
    VIOLET,
    GREEN,
    AMBER,
    ROSE,
    WHITE
}
