package com.sysalin.tv.ui.screens.iptv

import androidx.compose.ui.platform.SoftwareKeyboardController

// Keyboard-aware callback; classId selects which of the two search-screen actions runs.
class IptvSearchScreenLambda12(
    val controller: SoftwareKeyboardController?,
    val onAction: Function0<*>,
    val classId: Int,
) : Function0<Any?> {

    /**
     * Any classId other than 0 runs the B action, so an unexpected id never throws.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> iptvSearchLambdaA(controller, onAction)
        else -> iptvSearchLambdaB(controller, onAction)
    }
}
