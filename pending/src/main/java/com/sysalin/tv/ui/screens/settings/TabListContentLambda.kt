/*
 * Builds lazy-list content when invoked with a LazyListScope: the contributors tab (0), the
 * sponsors tab (1) or the supporters screen (any other classId). All three builders get the same
 * state, the left and up requesters, the click handler and the shared focus-requester map. The
 * builder's return value is passed back.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester

class TabListContentLambda(
    val uiState: SupportersContributorsUiState,
    val leftFocusRequester: FocusRequester,
    val upFocusRequester: FocusRequester,
    val onItemClick: Function1<*, *>,
    val focusRequesters: MutableMap<String, FocusRequester>,
    val classId: Int
) : Function1<Any?, Any?> {

    // classId selects which list content is built
    override fun invoke(o: Any?): Any? {
        when (classId) {
            0 -> {
                val map = focusRequesters
                val scope = o as LazyListScope
                return contributorsTabListContent(uiState, leftFocusRequester, upFocusRequester, onItemClick,
                    map, scope)
            }
            1 -> {
                val map = focusRequesters
                val scope = o as LazyListScope
                return sponsorsTabListContent(uiState, leftFocusRequester, upFocusRequester, onItemClick,
                    map, scope)
            }
            else -> {
                val map = focusRequesters
                val scope = o as LazyListScope
                return supportersScreenListContent(uiState, leftFocusRequester, upFocusRequester, onItemClick,
                    map, scope)
            }
        }
    }
}
