/*
 * Bundles the screen's three focus requesters, the view model, the optional keyboard controller
 * and two state holders into one Function3 object, so a content block can be invoked later with a
 * scope, a Composer and an Int. The class id fixed at construction decides which of the two
 * content functions every call forwards to, and the captured values are passed through unchanged
 * and in the same order.
 */
package com.sysalin.tv.ui.screens.addon

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController

// The scope is a ColumnScope for class id 0 and a LazyItemScope otherwise.
internal class AddonManagerScreenLambda60(
    private val focusRequester: FocusRequester,
    private val focusRequester2: FocusRequester,
    private val viewModel: AddonManagerViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val mutableState: MutableState<Boolean>,
    private val focusRequester3: FocusRequester,
    private val state: State<String?>,
    private val classId: Int,
) : Function3<Any, Composer?, Int, Unit> {
    override fun invoke(p1: Any, p2: Composer?, p3: Int) {
        when (this.classId) {
            // p1 is cast to the scope the id expects, so a scope of the other kind throws
            // ClassCastException.
            0 -> addonScreenColumnContent(this.focusRequester, this.focusRequester2, this.viewModel, this.keyboardController, this.mutableState, this.focusRequester3, this.state, p1 as ColumnScope, p2, p3)
            else -> addonScreenLazyItemContent(this.focusRequester, this.focusRequester2, this.viewModel, this.keyboardController, this.mutableState, this.focusRequester3, this.state, p1 as LazyItemScope, p2, p3)
        }
    }
}
