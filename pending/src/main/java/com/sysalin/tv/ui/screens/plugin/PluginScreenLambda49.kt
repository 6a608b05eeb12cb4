/*
 * Pairs one no-argument action with a changed value. When invoked with a Composer and an Int, it
 * passes these four values to one of seven recompose functions in the plugin, account, addon,
 * ambient and video screens, chosen by classId.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.account.AccountScreenKt
import com.sysalin.tv.ui.screens.addon.AddonManagerScreenKt
import com.sysalin.tv.ui.screens.ambient.AmbientDialogEffectKt
import com.sysalin.tv.ui.screens.youtube.YoutubeScreenKt

class PluginScreenLambda49(
    val changed: Int,
    val classId: Int,
    val action: Function0<Unit>,
) : Function2<Any?, Any?, Any?> {
    /**
     * Every target gets the same arguments in the same order: action, changed, the Composer and
     * the Int. Ids 0 to 5 pick targets in order, and any other value reaches
     * recomposeYoutubeScreen.
     */
    override fun invoke(composer: Any?, changedFlags: Any?): Any? = when (classId) {
        0 -> PluginScreenKt.recomposeHeaderButton(
            action,
            changed,
            composer as Composer,
            changedFlags as Int,
        )
        1 -> AccountScreenKt.recomposeAccountButton(
            action,
            changed,
            composer as Composer,
            changedFlags as Int,
        )
        // Ids 2 and 3 both call into AddonManagerScreenKt, and ids 4 and 5 both call into
        // AmbientDialogEffectKt, each pair using two different functions.
        2 -> AddonManagerScreenKt.recomposeAddonButton(
            action,
            changed,
            composer as Composer,
            changedFlags as Int,
        )
        3 -> AddonManagerScreenKt.recomposeAddonAction(
            action,
            changed,
            composer as Composer,
            changedFlags as Int,
        )
        4 -> AmbientDialogEffectKt.recomposeAmbientEffect(
            action,
            changed,
            composer as Composer,
            changedFlags as Int,
        )
        5 -> AmbientDialogEffectKt.recomposeAmbientDialog(
            action,
            changed,
            composer as Composer,
            changedFlags as Int,
        )
        else -> YoutubeScreenKt.recomposeYoutubeScreen(
            action,
            changed,
            composer as Composer,
            changedFlags as Int,
        )
    }
}
