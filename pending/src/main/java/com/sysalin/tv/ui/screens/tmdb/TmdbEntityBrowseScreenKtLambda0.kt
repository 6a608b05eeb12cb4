/*
 * The classId chosen at construction decides which function gets the stored value, cast to that
 * function's parameter type; ids other than 0 and 1 take the callback branch.
 */
package com.sysalin.tv.ui.screens.tmdb

import androidx.compose.foundation.lazy.LazyListState

class TmdbEntityBrowseScreenKtLambda0(
private val value: Any,
private val classId: Int,
) : kotlin.jvm.functions.Function0<kotlin.Any?> {

    override fun invoke() = when (classId) {
        0 -> browseViewModelAction(value as TmdbEntityBrowseViewModel)
        1 -> entityRailRowScrollPosition(value as LazyListState)
        else -> invokeCallbackAction(value as kotlin.jvm.functions.Function0<kotlin.Unit>)
    }
}
