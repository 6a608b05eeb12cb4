/*
 * Wraps one State and forwards a single argument to a graphics-layer block when classId is 0. For
 * any other classId it calls an MDBList option handler, which receives p1 cast to Int.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class SettingsScreenKtExternalSyntheticLambda14(
    @JvmField val state: State<*>,
    // Selects which lambda body this instance stands for.
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> SettingsScreenKt.applyGraphicsLayer(state, p1 as GraphicsLayerScope)
            else -> {
                val intValue = p1 as Int
                MDBListSettingsScreenKt.onMdbListOptionSelected(state, intValue)
            }
        }
    }
}
