/*
 * Passes a captured map and string key, with the runtime argument, to a player-screen
 * disposable-effect body when classId is 0, and to an on-placed handler otherwise. The argument is
 * cast to DisposableEffectScope or LayoutCoordinates to match.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.functions.Function1

// Shared holder for effect and layout callbacks; classId selects which one runs.
class PlayerScreenKtExternalSyntheticLambda50(
    val map: Map<*, *>,
    val key: String,
    val classId: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> PlayerScreenKt.playerScreenDisposable(map, key, p1 as DisposableEffectScope)
            else -> PlayerScreenKt.playerScreenOnPlaced(map, key, p1 as LayoutCoordinates)
        }
    }
}
