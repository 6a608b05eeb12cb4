/*
 * Wraps four captured mutable states as a three-argument function whose variant picks one of two
 * content bodies. invoke casts its untyped arguments to a scope, an optional Composer and an Int,
 * then forwards them, unchanged and in order, after the four states.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class NetworkSettingsScreenExternalLambda0(
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val fourthState: MutableState<*>,
    // Selects which of the bodies sharing this class runs.
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only 0 reaches the ColumnScope body. Every other value, such as 1 or -3, falls to the
        // LazyItemScope body, so p1 must be the matching scope or the cast throws.
        return when (variant) {
            0 -> {
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                fourStateSectionContent(firstState, secondState, thirdState, fourthState, columnScope, composer, changed)
            }
            else -> {
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                fourStateItemContent(firstState, secondState, thirdState, fourthState, itemScope, composer, changed)
            }
        }
    }
}
