package com.sysalin.tv.domain.model

/**
 * Ambient (screensaver) mode: starts after [timeoutMinutes] of inactivity and cycles artwork
 * from the catalogs in [catalogKeys] (all catalogs when empty).
 */
data class AmbientModeSettings(
    val enabled: Boolean = true,
    val timeoutMinutes: Int = 5,
    val catalogKeys: List<String> = emptyList()
) {
    companion object {
        val TIMEOUT_OPTIONS_MINUTES: List<Int> = listOf(1, 2, 5, 10, 15, 30)
    }
}
