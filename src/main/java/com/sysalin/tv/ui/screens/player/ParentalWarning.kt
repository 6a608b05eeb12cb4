package com.sysalin.tv.ui.screens.player

// Single parental warning with its label and severity.
data class ParentalWarning(
    val label: String,
    val severity: String
)
