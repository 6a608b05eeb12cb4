package com.sysalin.tv.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Shared disabled-state colour roles.
 *
 * @property container Container fill for disabled controls.
 * @property content Foreground content colour for disabled controls.
 * @property border Border colour for disabled controls.
 * @property overlay Overlay fill for disabled surfaces.
 */
data class SysalinDisabledColors(
    val container: Color,
    val content: Color,
    val border: Color,
    val overlay: Color,
)
