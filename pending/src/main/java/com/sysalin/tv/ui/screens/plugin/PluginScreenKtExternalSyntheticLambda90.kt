/*
 * Routes a two-argument composable call, with the captured PluginUiState and PluginViewModel, to
 * one of three PluginScreenKt functions chosen by the class id.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.runtime.Composer

class PluginScreenKtExternalSyntheticLambda90(
    @JvmField val `f$0`: PluginUiState,
    @JvmField val `f$1`: PluginViewModel,
    // Selects which shared lambda body this instance runs.
    @JvmField val `$r8$classId`: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val i = `$r8$classId`
        val composer = obj as Composer
        val intValue = obj2 as Int
        // Ids 0 and 1 are matched exactly; 2 and any larger or negative id reach the last target.
        return when (i) {
            0 -> PluginScreenKt.`$r8$lambda$7N6uLjYurtG_ldgsq5mxW9Kz5gg`(this.`f$0`, this.`f$1`, composer, intValue)
            1 -> PluginScreenKt.`$r8$lambda$WY4InspHBm58QR3CFpvEfx_DjTA`(this.`f$0`, this.`f$1`, composer, intValue)
            else -> PluginScreenKt.`$r8$lambda$2MvtJLH9Mhh8J7bW5cRTx9amBL0`(this.`f$0`, this.`f$1`, composer, intValue)
        }
    }
}
