/*
 * Adapts an untyped three-argument call into a column-content call for either the library or the
 * search screen. The captured list, text, requesters, state and callback are forwarded unchanged.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.search.searchColumnContent

/** Column content lambda shared by two screens; [classId] selects the target. */
class LibraryScreenLambda6(
    val items: List<Any?>,
    val text: String,
    val focusRequester: FocusRequester,
    val bringIntoViewRequester: BringIntoViewRequester,
    val state: MutableState<Any?>,
    val callback: Function1<Any?, Any?>,
    val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // Only classId 0 reaches the library version, and any other value goes to the search
        // version. Each argument is cast, so an argument of the wrong type throws
        // ClassCastException.
        return when (classId) {
            0 -> libraryColumnContent(items, text, focusRequester, bringIntoViewRequester, state, callback, obj as ColumnScope, obj2 as Composer, obj3 as Int)
            else -> searchColumnContent(items, text, focusRequester, bringIntoViewRequester, state, callback, obj as ColumnScope, obj2 as Composer, obj3 as Int)
        }
    }
}
