package com.sysalin.tv.ui.theme

import androidx.compose.ui.unit.Dp

/**
 * Blur radii and the alpha values of scrims, glows, image overlays, disabled content and shimmer.
 * Alphas are fractions from 0 (clear) to 1 (opaque).
 */
data class SysalinEffectTokens(
    val blurSoft: Dp,
    val blurPanel: Dp,
    val blurStrong: Dp,
    val scrimLightAlpha: Float,
    val scrimMediumAlpha: Float,
    val scrimStrongAlpha: Float,
    val glowSoftAlpha: Float,
    val glowStrongAlpha: Float,
    val imageOverlayAlpha: Float,
    val disabledAlpha: Float,
    val shimmerLowAlpha: Float,
    val shimmerHighAlpha: Float
)
