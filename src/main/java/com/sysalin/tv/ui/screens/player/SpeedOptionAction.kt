/*
 * Binds one speed value to the selection callback, so calling it reports that speed.
 */
package com.sysalin.tv.ui.screens.player

internal class SpeedOptionAction(
    private val onSpeedSelected: (Float) -> Unit,
    private val speed: Float
) : () -> Unit {
    override fun invoke() {
        onSpeedSelected(speed)
    }
}
