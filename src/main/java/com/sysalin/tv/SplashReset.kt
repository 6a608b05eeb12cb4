/*
 * Clears the focused splash colour, background URL, cache key and theme once the splash has fully
 * faded.
 */
package com.sysalin.tv

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

fun splashReset(
    splashAlpha: Float,
    startupDestination: Ref.ObjectRef<com.sysalin.tv.ui.components.StartupDestination?>,
    focusedSplashColor: MutableState<androidx.compose.ui.graphics.Color?>,
    focusedSplashBgUrl: MutableState<String?>,
    focusedSplashCacheKey: MutableState<String?>,
    focusedSplashTheme: MutableState<String?>
) {
    // Full transparency alone is not enough: if the startup destination is profile selection, all
    // four values are kept.
    if (splashAlpha == 0f && startupDestination.element != com.sysalin.tv.ui.components.StartupDestination.ProfileSelection) {
        focusedSplashColor.value = null
        focusedSplashBgUrl.value = null
        focusedSplashCacheKey.value = null
        focusedSplashTheme.value = null
    }
}
