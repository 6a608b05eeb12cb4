/*
 * No-argument callback that sends the same action and shared pending-direction state to
 * resetPendingDirection when classId is 0, or otherwise to navigateAndResetPending.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableIntState

internal class PostPlayRecommendationNavigationLambda(
    private val onAction: () -> Unit,
    private val pendingDirection: MutableIntState,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> resetPendingDirection(onAction, pendingDirection)
            else -> navigateAndResetPending(onAction, pendingDirection)
        }
    }
}
