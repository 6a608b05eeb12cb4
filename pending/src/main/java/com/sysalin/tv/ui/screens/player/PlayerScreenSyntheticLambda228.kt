/*
 * Runs one of four dialog actions with a captured callback and MutableState, chosen by the variant
 * the caller passes.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState

/**
 * Click callback shared by several player dialogs; [variant] selects the target.
 */
class PlayerScreenSyntheticLambda228(
    function0: Function0<*>,
    mutableState: MutableState<*>,
    variant: Int,
) : Function0<Any?> {
    val variant: Int = variant
    val first: Function0<*> = function0
    val second: MutableState<*> = mutableState

    override fun invoke(): Any? {
        return when (variant) {
            // Every branch passes the state first and the callback second, the reverse of the
            // constructor's order; every variant above 2 runs onSubtitleTimingAction.
            0 -> onPlayerScreenAction(second, first)
            1 -> PostPlayRecommendationButtonLambda.onRecommendationButtonClick(second, first)
            2 -> onRecommendationOverlayAction(second, first)
            else -> onSubtitleTimingAction(second, first)
        }
    }
}
