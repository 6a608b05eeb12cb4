/*
 * Bundles two strings and an int for a composable call site. The class id routes the call to one
 * of six functions in the plugin, account, player and settings screens. Each target gets the same
 * three captures, then the Composer and the int argument.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.account.AccountScreenKt
import com.sysalin.tv.ui.screens.account.AccountSettingsContentKt
import com.sysalin.tv.ui.screens.player.PlayerScreenKt
import com.sysalin.tv.ui.screens.settings.SentrySettingsDialogKt

class PluginScreenKtExternalSyntheticLambda72(
    @JvmField val `f$0`: String,
    @JvmField val `f$1`: String,
    @JvmField val `f$2`: Int,
    // Selects which shared lambda body this instance runs.
    @JvmField val `$r8$classId`: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val i = `$r8$classId`
        // Both arguments are cast before the id is checked, so a wrongly typed argument fails
        // whichever branch would have run.
        val composer = obj as Composer
        val intValue = obj2 as Int
        // Id 0 goes to PluginScreenKt, ids 1 to 3 to the account files and 4 to PlayerScreenKt.
        // Every other id reaches the SentrySettingsDialogKt target.
        return when (i) {
            0 -> PluginScreenKt.`$r8$lambda$HoVqcFBXlbhYQW_ateMX5zze7is`(this.`f$0`, this.`f$1`, this.`f$2`, composer, intValue)
            1 -> AccountScreenKt.`$r8$lambda$kKGEEdhyJdvAbCkiW4RHiCoFg_A`(this.`f$0`, this.`f$1`, this.`f$2`, composer, intValue)
            2 -> AccountSettingsContentKt.`$r8$lambda$DyHE0Miwex9m17e4oLRPCBg2kVs`(this.`f$0`, this.`f$1`, this.`f$2`, composer, intValue)
            3 -> AccountSettingsContentKt.`$r8$lambda$RaLH52io_w5k3gjsbQ7uZgU1pdg`(this.`f$0`, this.`f$1`, this.`f$2`, composer, intValue)
            4 -> PlayerScreenKt.`$r8$lambda$WLQvdHcWJ30Y_Q1rebuZ7cRoYPk`(this.`f$0`, this.`f$1`, this.`f$2`, composer, intValue)
            else -> SentrySettingsDialogKt.`$r8$lambda$JzKyfKwEM80ak2avNZ_G1aA5Fuk`(this.`f$0`, this.`f$1`, this.`f$2`, composer, intValue)
        }
    }
}
