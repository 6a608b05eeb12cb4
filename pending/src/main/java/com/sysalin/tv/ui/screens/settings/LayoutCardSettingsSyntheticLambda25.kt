/*
 * Turns four captured values into a one-argument function: invoke treats its argument as a
 * LazyListScope and hands it, after items, index, focusRequester and callback, to a
 * LayoutCardSettingsKt function.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester

class LayoutCardSettingsSyntheticLambda25(
    val items: List<*>,
    val index: Int,
    val callback: Function1<*, *>,
    val focusRequester: FocusRequester
) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        val requester = focusRequester
        val scope = o as LazyListScope
        return LayoutCardSettingsKt.`$r8$lambda$5WD5z57Wcsuqo_4pDAi4iGW4d6k`(items, index, requester, callback, scope)
    }
}
