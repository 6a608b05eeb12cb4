/*
 * Bundles a function with a PlayerSettings value into a no-argument callable whose invoke passes
 * both, unchanged, to one of five top-level handlers and returns that handler's result.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.PlayerSettings

// One class serves five click handlers; classId picks which one runs.
class PlayerSettingsActionLambda(
    @JvmField val function: Function1<*, *>,
    @JvmField val settings: PlayerSettings,
    @JvmField val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Any classId outside 0 to 3, negatives included, falls through to onVideoResetClick.
        return when (classId) {
            0 -> onVideoToggleClick(function, settings)
            1 -> onVideoOptionClick(function, settings)
            2 -> onVideoModeClick(function, settings)
            3 -> onVideoFallbackClick(function, settings)
            else -> onVideoResetClick(function, settings)
        }
    }
}
