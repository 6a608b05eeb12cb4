/*
 * Runs a lazy-list item body with the captured PluginUiState and PluginViewModel. The
 * LazyItemScope, Composer and int arguments are cast in order and passed after the two captures to
 * one of two PluginScreenKt functions.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class PluginScreenKtExternalSyntheticLambda75(
    @JvmField val `f$0`: PluginUiState,
    @JvmField val `f$1`: PluginViewModel,
    // Selects which shared lambda body this instance runs.
    @JvmField val `$r8$classId`: Int
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        val i = `$r8$classId`
        val scope = obj as LazyItemScope
        val composer = obj2 as Composer
        val intValue = obj3 as Int
        // Only id 0 selects the first target; any other id selects the second, so an unexpected id
        // never throws here.
        return when (i) {
            0 -> PluginScreenKt.`$r8$lambda$yQRQOchrJ2I9hUEq2nePHMswHCM`(this.`f$0`, this.`f$1`, scope, composer, intValue)
            else -> PluginScreenKt.`$r8$lambda$gFZbYY21mRbPvf0JAGP1pMgBaLA`(this.`f$0`, this.`f$1`, scope, composer, intValue)
        }
    }
}
