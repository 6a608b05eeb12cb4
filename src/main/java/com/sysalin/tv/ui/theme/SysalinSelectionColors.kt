/*
 * Bundles five Compose colors, normal and muted pairs plus a border, compared by value.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.graphics.Color

data class SysalinSelectionColors(
    val background: Color,
    val foreground: Color,
    val border: Color,
    val mutedBackground: Color,
    val mutedForeground: Color
)
