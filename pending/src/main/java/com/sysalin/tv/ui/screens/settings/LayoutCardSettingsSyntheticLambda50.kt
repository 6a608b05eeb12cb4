/*
 * Routes two arguments by lambdaId. Id 0 casts receiver to a function and the arguments to
 * CardDepthSurface and Boolean, and any other id casts receiver to DebugSettingsViewModel and both
 * arguments to String.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.domain.model.CardDepthSurface

class LayoutCardSettingsSyntheticLambda50(
    val receiver: Any?,
    // Selects which target this instance forwards to
    val lambdaId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        when (lambdaId) {
            0 -> return LayoutCardSettingsKt.`$r8$lambda$Mohcbzkupe2NtK5Of78kRc2g_9w`(receiver as Function1<*, *>, o as CardDepthSurface, o1 as Boolean)
            else -> return DebugSettingsScreenKt.`$r8$lambda$ta3YMo80dFcOFZmE6yaIyzKinGg`(receiver as DebugSettingsViewModel, o as String, o1 as String)
        }
    }
}
