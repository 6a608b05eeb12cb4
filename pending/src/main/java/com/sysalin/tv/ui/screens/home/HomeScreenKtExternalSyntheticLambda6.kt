/*
 * Acts as an eight-argument function that casts its arguments and passes them, after the captured
 * object, to one of two state functions chosen by id.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState

class HomeScreenKtExternalSyntheticLambda6(
    val captured: Any?,
    val id: Int
) : Function8<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?> {

    // id selects which of the shared lambda bodies runs; captured is cast accordingly
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?): Any? {
        return when (id) {
            // captured must match id: a HomeViewModel for 0, a MutableState otherwise, or the cast
            // throws.
            0 -> homeScreenState(captured as HomeViewModel, p1 as Int, p2 as Int, p3 as String, p4 as Map<*, *>, p5 as Map<*, *>, p6 as Map<*, *>, p7 as Int, p8 as Int)
            else -> iptvHomeScreenState(captured as MutableState<*>, p1 as Int, p2 as Int, p3 as String, p4 as Map<*, *>, p5 as Map<*, *>, p6 as Map<*, *>, p7 as Int, p8 as Int)
        }
    }
}
