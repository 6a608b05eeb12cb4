/*
 * Holds a foreground colour together with the background it is drawn on.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.graphics.Color

data class SysalinContrastPair(
    val foreground: Color,
    val background: Color,
)
