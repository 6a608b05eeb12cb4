/*
 * Turns one boolean state into a no-argument function that hands the state to one of seven
 * handlers picked by classId.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState

class ModernHomeHeroLambda21(
    private val classId: Int, private val state: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Ids 0 through 5 are matched explicitly, and anything else runs rowsLambda0.
     */
    override fun invoke(): Unit = when(classId) {
        0 -> heroLambda18(state)
        1 -> classicLambda0(state)
        2 -> contentLambda4(state)
        3 -> contentLambda5(state)
        4 -> contentLambda6(state)
        5 -> contentLambda7(state)
        else ->
        rowsLambda0(state)
    }
}
