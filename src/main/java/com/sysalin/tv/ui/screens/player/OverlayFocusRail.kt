/*
 * Enumerates three module-internal constants, and their declaration order sets their ordinal
 * values.
 */
package com.sysalin.tv.ui.screens.player

internal enum class OverlayFocusRail {
    LANGUAGE,
    OPTION,
    STYLE,
}
