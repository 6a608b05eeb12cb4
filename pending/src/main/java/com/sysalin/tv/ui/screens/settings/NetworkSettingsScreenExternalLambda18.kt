/*
 * Carries eight mutable states into a three-argument function that, by variant, runs either a
 * list-item body or a column body. The states go in declaration order, followed by the cast scope,
 * the optional Composer and the Int.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class NetworkSettingsScreenExternalLambda18(
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val fourthState: MutableState<*>,
    val fifthState: MutableState<*>,
    val sixthState: MutableState<*>,
    val seventhState: MutableState<*>,
    val eighthState: MutableState<*>,
    // Selects which of the bodies sharing this class runs.
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // 0 picks the LazyItemScope body and every other value, such as 1, picks ColumnScope, so
        // the scope passed in p1 must match or the cast throws.
        return when (variant) {
            0 -> {
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                // All eight states share one type, so their position here is the only thing tying
                // each one to its parameter.
                eightStateItemContent(
                    firstState, secondState, thirdState, fourthState, fifthState, sixthState, seventhState,
                    eighthState, itemScope, composer, changed,
                )
            }
            else -> {
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                eightStateSectionContent(
                    firstState, secondState, thirdState, fourthState, fifthState, sixthState, seventhState,
                    eighthState, columnScope, composer, changed,
                )
            }
        }
    }
}
