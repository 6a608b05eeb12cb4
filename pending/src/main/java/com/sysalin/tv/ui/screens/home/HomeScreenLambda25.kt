package com.sysalin.tv.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** No-argument callbacks bound to a state holder, chosen by [classId]. */
class HomeScreenLambda25(val state: State<*>, val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            // Only id 0 needs a MutableState; the cast throws if a read-only State was captured.
            0 -> homeRequestScrollToTop(state as MutableState<*>)
            else -> modernRowSectionScrollToTop(state)
        }
    }
}
