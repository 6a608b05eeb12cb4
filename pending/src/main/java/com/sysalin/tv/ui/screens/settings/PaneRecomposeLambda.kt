/*
 * Restarts one of three composables when Compose invokes it with a Composer and an int: the
 * supporters content pane, the supporters screen content or the skeleton, selected by classId.
 * Every branch passes the same captured state, focus requesters, focus map, action, click handler
 * and modifier, plus the stored changed and defaultFlags values. It returns the restart function's
 * result.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

class PaneRecomposeLambda(
    val uiState: SupportersContributorsUiState,
    val leftFocusRequester: FocusRequester,
    val upFocusRequester: FocusRequester,
    val focusRequesters: MutableMap<String, FocusRequester>,
    val action: () -> Unit,
    val onItemClick: Function1<*, *>,
    val modifier: Modifier,
    val changed: Int,
    val defaultFlags: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    // classId selects which composable is restarted
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                return supportersContentPaneRestart(uiState, leftFocusRequester, upFocusRequester, focusRequesters,
                    action, onItemClick, modifier, changed, defaultFlags, composer, intValue)
            }
            1 -> {
                val composer = o as Composer
                val intValue = o1 as Int
                return supportersScreenContentRestart(uiState, leftFocusRequester, upFocusRequester, focusRequesters,
                    action, onItemClick, modifier, changed, defaultFlags, composer, intValue)
            }
            else -> {
                val composer = o as Composer
                val intValue = o1 as Int
                return supportersSkeletonRestart(uiState, leftFocusRequester, upFocusRequester, focusRequesters,
                    action, onItemClick, modifier, changed, defaultFlags, composer, intValue)
            }
        }
    }
}
