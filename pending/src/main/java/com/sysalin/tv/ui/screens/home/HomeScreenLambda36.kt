/*
 * Produces initial home screen values on demand, with classId choosing which of six factories
 * runs; it uses no arguments and no captured state.
 */
package com.sysalin.tv.ui.screens.home

/** No-argument factories without captured state, chosen by [classId]. */
class HomeScreenLambda36(val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // Any classId other than 0 to 4 yields the initial modern row focus state.
        return when (classId) {
            0 -> homeInitialSelection()
            1 -> homeInitialFocusRequest()
            2 -> homeInitialDialogTarget()
            3 -> homeInitialHeroItem()
            4 -> modernRowsInitialFocusIndex()
            else -> modernRowsInitialFocusState()
        }
    }
}
