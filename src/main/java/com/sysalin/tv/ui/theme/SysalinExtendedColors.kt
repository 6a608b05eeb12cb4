package com.sysalin.tv.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Colours provided beside the scheme for components that read the extended set.
 */
data class SysalinExtendedColors(
    val textSecondary: Color
)
