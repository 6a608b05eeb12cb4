package com.sysalin.tv.ui.screens.settings

import androidx.compose.ui.graphics.Color

/** The tracking service a connect/connected dialog is for; [accent] is its brand colour (its logo's). */
enum class TrackingDialogBrand(val accent: Color) {
    MDBLIST(Color(0xFF3B82F6)),
    TRAKT(Color(0xFFED2224)),
    SIMKL(Color(0xFFB0BEC5)),
}
