/*
 * Captures a view model and a nullable string state so an item composable can be called later with
 * a scope, a Composer and an Int, the class id choosing the variant.
 */
package com.sysalin.tv.ui.screens.addon

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

// The scope is a LazyItemScope for class id 0 and a ColumnScope otherwise.
internal class AddonManagerScreenLambda73(
    private val viewModel: AddonManagerViewModel,
    private val state: State<String?>,
    private val classId: Int,
) : Function3<Any, Composer?, Int, Unit> {
    override fun invoke(p1: Any, p2: Composer?, p3: Int) {
        when (this.classId) {
            // The cast throws ClassCastException if the scope passed in does not match the id.
            0 -> addonScreenLazyItem(this.viewModel, this.state, p1 as LazyItemScope, p2, p3)
            else -> addonScreenColumnItem(this.viewModel, this.state, p1 as ColumnScope, p2, p3)
        }
    }
}
