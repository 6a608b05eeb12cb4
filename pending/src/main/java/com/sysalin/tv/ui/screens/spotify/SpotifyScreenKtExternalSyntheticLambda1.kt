package com.sysalin.tv.ui.screens.spotify

/**
 * Wraps a no-argument action so it can be handed to either the screen handler or the mobile
 * handler.
 */
class SpotifyScreenKtExternalSyntheticLambda1(
    val classId: Int,
    val function: Function0<*>
) : Function0<Any?> {
    public override fun invoke(): Any? {
        // Only 0 selects the screen handler, and every other id goes to the mobile one.
        return when (classId) {
            0 -> onSpotifyScreenAction(function)
            // Dispatches to the mobile layout's handler in SpotifyMobile.kt
            else -> onSpotifyMobileAction(function)
        }
    }
}
