/*
 * Same lazy-item dispatch as the variant that also captures the view model, but holding only
 * PluginUiState. The three arguments are cast in order and passed after the state.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class PluginScreenKtExternalSyntheticLambda77(
    @JvmField val `f$0`: PluginUiState,
    // Selects which shared lambda body this instance runs.
    @JvmField val `$r8$classId`: Int
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        val i = `$r8$classId`
        val scope = obj as LazyItemScope
        val composer = obj2 as Composer
        val intValue = obj3 as Int
        // Id 0 picks the first target; all other values pick the second.
        return when (i) {
            0 -> PluginScreenKt.`$r8$lambda$i0hmAtZQEVDkjphS0wgUv11XbVs`(this.`f$0`, scope, composer, intValue)
            else -> PluginScreenKt.`$r8$lambda$0FzVK_kUQB5PQGvHxEDzOT3uWro`(this.`f$0`, scope, composer, intValue)
        }
    }
}
