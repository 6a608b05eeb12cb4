/*
 * Puts fifteen no-argument handlers behind one function type, and calls each with the single
 * stored state. The state's value type must match the type that the chosen branch casts to. The
 * generic cast is unchecked, so a mismatch shows only when the handler reads or writes the value.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.Video

// Shared no-argument lambda over one state; classId selects which body runs.
class MobileDetailLambda1(val classId: Int, val captured: MutableState<*>) : () -> Any? {
    public override fun invoke(): Any? = when (classId) {
        0 -> onDetailStateClick(captured as MutableState<Boolean>)
        1 -> onThinSeekBarStateUpdate(captured as MutableState<Boolean>)
        2 -> onCatalogStateClick(captured as MutableState<Boolean>)
        3 -> onComponentStateClick(captured as MutableState<Video?>)
        4 -> onComponentStateDismiss(captured as MutableState<Boolean>)
        5 -> onDetailStateDismiss(captured as MutableState<Boolean>)
        6 -> onDetailStateToggle(captured as MutableState<Boolean>)
        7 -> onLiveStateClick(captured as MutableState<Boolean>)
        8 -> onLiveStateDismiss(captured as MutableState<Boolean>)
        // Branches 9 to 11 take integer states, and branch 11 takes a nullable one. Branch 3 is
        // the only branch that takes a nullable video state.
        9 -> onLiveStateToggle(captured as MutableState<Int>)
        10 -> onLiveStateOpen(captured as MutableState<Int>)
        11 -> onLiveStateClose(captured as MutableState<Int?>)
        12 -> onScaffoldStateClick(captured as MutableState<Boolean>)
        13 -> onScaffoldStateDismiss(captured as MutableState<Boolean>)
        else -> onScaffoldStateToggle(captured as MutableState<Boolean>)
    }
}
