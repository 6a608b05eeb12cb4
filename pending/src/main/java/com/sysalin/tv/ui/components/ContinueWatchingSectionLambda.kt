/*
 * Holds every value the continue watching section needs and, when called with a Composer and an
 * Int, hands them all on to one of two section functions. variant fixes the target at
 * construction: 0 runs the section body, and any other value runs the restart path. The stored
 * changed, changed1, changed2 and defaults values are forwarded unchanged. The Int given at call
 * time travels as a separate final argument.
 */
package com.sysalin.tv.ui.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextStyle
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.ui.screens.home.ContinueWatchingItem

/**
 * Composable lambda for the continue watching section; [variant] 0 runs
 * [continueWatchingSectionBody], any other value [continueWatchingSectionRestart].
 */
class ContinueWatchingSectionLambda(
    val items: List<ContinueWatchingItem>,
    val firstItemCallback: (ContinueWatchingItem) -> Unit,
    val secondItemCallback: (ContinueWatchingItem) -> Unit,
    val thirdItemCallback: (ContinueWatchingItem) -> Unit,
    val fourthItemCallback: (ContinueWatchingItem) -> Unit,
    val firstFlag: Boolean,
    val fifthItemCallback: (ContinueWatchingItem) -> Unit,
    val modifier: Modifier,
    val title: String,
    val primaryIndex: Int,
    val sixthItemCallback: (ContinueWatchingItem) -> Unit,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val firstFocusRequester: FocusRequester,
    val secondFocusRequester: FocusRequester,
    val focusRequesters: Map<String, FocusRequester>,
    val thirdFocusRequester: FocusRequester,
    val listState: LazyListState,
    val focusedIndex: MutableIntState,
    val firstDimension: Float,
    val secondDimension: Float,
    val cardStyle: ContinueWatchingCardStyle,
    val thirdDimension: Float,
    val textStyle: TextStyle,
    val changed: Int,
    val changed1: Int,
    val changed2: Int,
    val defaults: Int,
    val variant: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Both arguments are cast without checks, so a caller passing anything other than a Composer
     * and an Int gets a ClassCastException. The chosen function's result is returned as is.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val i = variant
        val composer = composerArg as Composer
        // Both branches pass the same arguments in the same order, and only the called function
        // differs, so any new captured value must be added to both calls.
        when (i) {
            0 -> {
                // This call-time Int is separate from the stored changed fields and is passed
                // after the composer.
                val intValue = changedArg as Int
                return continueWatchingSectionBody(
                    items, firstItemCallback, secondItemCallback, thirdItemCallback, fourthItemCallback,
                    firstFlag, fifthItemCallback, modifier, title, primaryIndex, sixthItemCallback, secondFlag,
                    thirdFlag, firstFocusRequester, secondFocusRequester, focusRequesters, thirdFocusRequester,
                    listState, focusedIndex, firstDimension, secondDimension, cardStyle, thirdDimension,
                    textStyle, changed, changed1, changed2, defaults, composer, intValue
                )
            }
            else -> {
                val intValue = changedArg as Int
                return continueWatchingSectionRestart(
                    items, firstItemCallback, secondItemCallback, thirdItemCallback, fourthItemCallback,
                    firstFlag, fifthItemCallback, modifier, title, primaryIndex, sixthItemCallback, secondFlag,
                    thirdFlag, firstFocusRequester, secondFocusRequester, focusRequesters, thirdFocusRequester,
                    listState, focusedIndex, firstDimension, secondDimension, cardStyle, thirdDimension,
                    textStyle, changed, changed1, changed2, defaults, composer, intValue
                )
            }
        }
    }
}
