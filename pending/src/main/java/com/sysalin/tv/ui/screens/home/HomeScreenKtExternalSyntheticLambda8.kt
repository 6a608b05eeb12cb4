/*
 * Acts as a one-argument function that receives a LazyListScope and forwards it, after five
 * captured values, to one of three item functions chosen by id.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.components.posteroptions.posterOptionsItems
import com.sysalin.tv.ui.screens.detail.metaDetailsItems

class HomeScreenKtExternalSyntheticLambda8(
    val items: List<*>,
    val values: Map<*, *>,
    val flag: Boolean,
    val focusRequester: FocusRequester,
    val onItem: Function1<*, *>,
    val id: Int
) : Function1<Any?, Any?> {

    // id selects which of the shared lambda bodies runs
    override fun invoke(p1: Any?): Any? {
        // 0 calls homeScreenItems, 1 posterOptionsItems, and any other id, such as 2,
        // metaDetailsItems; a p1 that is not a LazyListScope throws.
        return when (id) {
            0 -> homeScreenItems(items, values, flag, focusRequester, onItem, p1 as LazyListScope)
            1 -> posterOptionsItems(items, values, flag, focusRequester, onItem, p1 as LazyListScope)
            else -> metaDetailsItems(items, values, flag, focusRequester, onItem, p1 as LazyListScope)
        }
    }
}
