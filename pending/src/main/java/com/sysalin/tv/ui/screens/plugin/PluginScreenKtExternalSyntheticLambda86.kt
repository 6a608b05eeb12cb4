/*
 * Serves two unrelated three-argument composable callbacks that share one captured string. Id 0
 * renders through PluginScreenKt with a function argument. Any other id renders through
 * ProfileSettingsCopyDialogsKt with a RowScope.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.profile.ProfileSettingsCopyDialogsKt

class PluginScreenKtExternalSyntheticLambda86(
    @JvmField val `f$0`: String,
    // Selects which shared lambda body this instance runs.
    @JvmField val `$r8$classId`: Int
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        // The casts happen inside each branch because the first argument's type differs: a
        // Function2 for id 0, a RowScope otherwise.
        return when (`$r8$classId`) {
            0 -> {
                // The Function2 is star-projected, so its parameter and result types are not
                // checked at this cast.
                val function = obj as Function2<*, *, *>
                val composer = obj2 as Composer
                val intValue = obj3 as Int
                PluginScreenKt.`$r8$lambda$mO5Un4P_ujkpOI3jWWBpFM3rqUQ`(this.`f$0`, function, composer, intValue)
            }
            else -> {
                val scope = obj as RowScope
                val composer = obj2 as Composer
                val intValue = obj3 as Int
                ProfileSettingsCopyDialogsKt.`$r8$lambda$ma_R2s4jI_zEWMACG3uugZnZGdE`(this.`f$0`, scope, composer, intValue)
            }
        }
    }
}
