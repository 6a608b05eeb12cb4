package com.sysalin.tv

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun fetchPanelSplashLogo(
    activity: MainActivity,
    panelSplashLogoUrl: MutableState<String?>
) {
    // Without a configured panel there is nothing to fetch and the logo stays as it is.
    if (!activity.panelApi.configured) return
    // When a logo is already shown, wait 30 s before fetching the config again.
    if (panelSplashLogoUrl.value != null) {
        delay(30_000L)
    }
    // A failed config call is caught and ignored, keeping the current logo.
    val cfg = runCatching { activity.panelApi.config() }
    // Blank or missing logo URLs are ignored, so an existing logo is never cleared.
    cfg.getOrNull()?.logoUrl?.takeIf { it.isNotBlank() }?.let {
        panelSplashLogoUrl.value = it
    }
}
