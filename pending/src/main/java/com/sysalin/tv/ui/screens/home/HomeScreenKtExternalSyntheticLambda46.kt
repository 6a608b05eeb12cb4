/*
 * Keeps seven captured values and acts as a three-argument function forwarding them, plus a
 * ColumnScope, a Composer and an Int, to one of three section functions chosen by id; the targets
 * share one parameter list.
 */
package com.sysalin.tv.ui.screens.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.components.posteroptions.posterOptionsSection
import com.sysalin.tv.ui.screens.detail.metaDetailsSection

class HomeScreenKtExternalSyntheticLambda46(
    val text: String,
    val items: List<*>,
    val values: Map<*, *>,
    val flag: Boolean,
    val onItem: Function1<*, *>,
    val focusRequester: FocusRequester,
    val callback: () -> Unit,
    val id: Int
) : Function3<Any?, Any?, Any?, Any?> {

    // id selects which of the shared lambda bodies runs
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // 0 goes to the home section, 1 to poster options, and any other id, such as 2 or 7, to
        // metaDetailsSection.
        return when (id) {
            0 -> homeScreenSection(text, items, values, flag, onItem, focusRequester, callback, p1 as ColumnScope, p2 as Composer, p3 as Int)
            1 -> posterOptionsSection(text, items, values, flag, onItem, focusRequester, callback, p1 as ColumnScope, p2 as Composer, p3 as Int)
            else -> metaDetailsSection(text, items, values, flag, onItem, focusRequester, callback, p1 as ColumnScope, p2 as Composer, p3 as Int)
        }
    }
}
