/*
 * Wraps the screen's picker callbacks in a single Function1 that chooses a handler by a numeric
 * case id. Id 0 takes a DebridSortProfile, ids 9 to 11 take an Int, id 12 takes a Pair, and every
 * other id takes a List. Each branch passes the view model, the UI state, the selection state and
 * the cast argument to a top-level handler, and returns whatever that handler returns.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Routes a picker selection to the matching screen callback, chosen by classId.
class DebridSettingsScreenLambda46(
    private val model: DebridSettingsViewModel,
    uiState: MutableState<*>,
    private val selectionState: MutableState<*>,
    private val classId: Int
) : Function1<Any, Any?> {
    /**
     * Kept only as a read-only State, so this object can read the UI state but not set it;
     * selectionState stays mutable.
     */
    private val uiState: State<*> = uiState

    /**
     * p1 must have the type its classId expects; otherwise the cast throws ClassCastException
     * before any handler runs.
     */
    override fun invoke(p1: Any): Any? {
        return when (classId) {
            0 -> onSortProfileSelected(model, uiState, selectionState, p1 as DebridSortProfile)
            1 -> onListSelected1(model, uiState, selectionState, p1 as List<*>)
            2 -> onListSelected2(model, uiState, selectionState, p1 as List<*>)
            3 -> onListSelected3(model, uiState, selectionState, p1 as List<*>)
            4 -> onListSelected4(model, uiState, selectionState, p1 as List<*>)
            5 -> onListSelected5(model, uiState, selectionState, p1 as List<*>)
            6 -> onListSelected6(model, uiState, selectionState, p1 as List<*>)
            7 -> onListSelected7(model, uiState, selectionState, p1 as List<*>)
            8 -> onListSelected8(model, uiState, selectionState, p1 as List<*>)
            // Example: classId 10 with p1 = 3 calls onIntSelected10 with 3, while a List passed
            // under the same id would fail at the cast.
            9 -> onIntSelected9(model, uiState, selectionState, p1 as Int)
            10 -> onIntSelected10(model, uiState, selectionState, p1 as Int)
            11 -> onIntSelected11(model, uiState, selectionState, p1 as Int)
            12 -> onPairSelected12(model, uiState, selectionState, p1 as Pair<*, *>)
            13 -> onListSelected13(model, uiState, selectionState, p1 as List<*>)
            14 -> onListSelected14(model, uiState, selectionState, p1 as List<*>)
            15 -> onListSelected15(model, uiState, selectionState, p1 as List<*>)
            16 -> onListSelected16(model, uiState, selectionState, p1 as List<*>)
            17 -> onListSelected17(model, uiState, selectionState, p1 as List<*>)
            18 -> onListSelected18(model, uiState, selectionState, p1 as List<*>)
            19 -> onListSelected19(model, uiState, selectionState, p1 as List<*>)
            20 -> onListSelected20(model, uiState, selectionState, p1 as List<*>)
            21 -> onListSelected21(model, uiState, selectionState, p1 as List<*>)
            22 -> onListSelected22(model, uiState, selectionState, p1 as List<*>)
            23 -> onListSelected23(model, uiState, selectionState, p1 as List<*>)
            24 -> onListSelected24(model, uiState, selectionState, p1 as List<*>)
            25 -> onListSelected25(model, uiState, selectionState, p1 as List<*>)
            // Ids above 26, and negative ids, are not listed, so they reach the else branch and
            // are handled as case 27 with a List argument.
            26 -> onListSelected26(model, uiState, selectionState, p1 as List<*>)
            else -> onListSelected27(model, uiState, selectionState, p1 as List<*>)
        }
    }
}
