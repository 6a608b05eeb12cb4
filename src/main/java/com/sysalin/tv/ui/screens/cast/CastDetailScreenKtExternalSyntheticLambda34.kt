/*
 * Takes a DisposableEffectScope and passes it, together with a captured LifecycleOwner,
 * MutableState and MutableIntState, to one of two functions chosen by id, returning that
 * function's result. Id 0 selects the first function, and any other id selects the second.
 */
package com.sysalin.tv.ui.screens.cast

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.sysalin.tv.ui.screens.tmdb.tmdbDisposeEffectLambda

class CastDetailScreenKtExternalSyntheticLambda34(
    val lifecycleOwner: LifecycleOwner,
    val state: MutableState<*>,
    val intState: MutableIntState,
    // Selects which of the merged lambda bodies runs.
    val id: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> return castDetailDisposeEffectLambda(lifecycleOwner, state, intState, p1 as DisposableEffectScope)
            else -> return tmdbDisposeEffectLambda(lifecycleOwner, state, intState, p1 as DisposableEffectScope)
        }
    }
}
