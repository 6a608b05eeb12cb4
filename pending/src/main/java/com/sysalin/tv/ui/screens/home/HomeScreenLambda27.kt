/*
 * Defers a poster options action until it is called. It keeps the view model, the MetaPreview, the
 * options target and two states, then passes them all to runHomePosterOptionsAction.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.domain.model.MetaPreview

/** Runs a poster options action for the captured item and target. */
class HomeScreenLambda27(
    val viewModel: HomeViewModel,
    val preview: MetaPreview,
    val target: HomePosterOptionsTarget,
    menuState: MutableState<*>,
    val pendingState: MutableState<*>
) : Function0<Any?> {
    /**
     * Only menuState is narrowed to read-only State; pendingState keeps its MutableState type.
     */
    val menuState: State<*> = menuState

    override fun invoke(): Any? {
        val state = menuState
        val mutableState = pendingState
        return runHomePosterOptionsAction(viewModel, preview, target, state, mutableState)
    }
}
