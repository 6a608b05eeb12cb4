/*
 * Bundles a coroutine scope, a Context, two strings, a map and twelve mutable states behind a
 * three-argument function whose variant picks a list-item form body or a column form body. invoke
 * only casts its arguments and forwards every capture in declaration order, followed by the scope,
 * the optional Composer and the Int. It keeps no state of its own and returns the body's result.
 */
package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * The two strings and the map are passed through exactly as given, with no check on their content.
 */
class NetworkSettingsScreenExternalLambda16 constructor(
    val coroutineScope: CoroutineScope,
    val context: Context,
    val firstText: String,
    val secondText: String,
    val valueMap: Map<*, *>,
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val thirdState: MutableState<*>,
    val fourthState: MutableState<*>,
    val fifthState: MutableState<*>,
    val sixthState: MutableState<*>,
    val seventhState: MutableState<*>,
    val eighthState: MutableState<*>,
    val ninthState: MutableState<*>,
    val tenthState: MutableState<*>,
    val eleventhState: MutableState<*>,
    val twelfthState: MutableState<*>,
    // Selects which of the bodies sharing this class runs.
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only 0 chooses the LazyItemScope body; any other value chooses ColumnScope.
        return when (variant) {
            0 -> {
                val itemScope = p1 as LazyItemScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                // The argument order must match formItemContent's parameters exactly. All twelve
                // states are MutableState<*>, so swapping two would still compile but bind the
                // wrong state.
                formItemContent(
                    coroutineScope,
                    context,
                    firstText,
                    secondText,
                    valueMap,
                    firstState,
                    secondState,
                    thirdState,
                    fourthState,
                    fifthState,
                    sixthState,
                    seventhState,
                    eighthState,
                    ninthState,
                    tenthState,
                    eleventhState,
                    twelfthState,
                    itemScope,
                    composer,
                    changed,
                )
            }
            else -> {
                val columnScope = p1 as ColumnScope
                val composer = p2 as Composer?
                val changed = p3 as Int
                // Same captures in the same order as the item branch, so a capture added to the
                // class has to be added to both calls.
                formSectionContent(
                    coroutineScope,
                    context,
                    firstText,
                    secondText,
                    valueMap,
                    firstState,
                    secondState,
                    thirdState,
                    fourthState,
                    fifthState,
                    sixthState,
                    seventhState,
                    eighthState,
                    ninthState,
                    tenthState,
                    eleventhState,
                    twelfthState,
                    columnScope,
                    composer,
                    changed,
                )
            }
        }
    }
}
