/*
 * Dispatches one-argument callbacks that share a captured PluginViewModel. The class id picks one
 * of four static targets, and the argument is cast to whatever type that target expects. Ids 0 to
 * 2 go to PluginScreenKt functions; every other id goes to a PluginViewModel function that takes a
 * PendingRepoChange.
 */
package com.sysalin.tv.ui.screens.plugin

import androidx.compose.runtime.DisposableEffectScope
import com.sysalin.tv.core.server.RepositoryConfigServer

class PluginScreenKtExternalSyntheticLambda58(
    @JvmField val `f$0`: PluginViewModel,
    // Selects which shared lambda body this instance runs.
    @JvmField val `$r8$classId`: Int
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        // Ids 0 and 1 both unbox a Boolean, so a null or non-Boolean argument makes the cast throw
        // before any target runs.
        return when (`$r8$classId`) {
            0 -> {
                val booleanValue = obj as Boolean
                PluginScreenKt.`$r8$lambda$FvfNvlxjzG1yKwfrFNvLy9wrrGM`(this.`f$0`, booleanValue)
            }
            1 -> {
                val booleanValue = obj as Boolean
                PluginScreenKt.`$r8$lambda$bGoawyx5AjljIe5HbRoTe1m5x7U`(this.`f$0`, booleanValue)
            }
            // Id 2 receives the DisposableEffectScope. Every other id falls to the PluginViewModel
            // target, including negative ids and ids above 3.
            2 -> PluginScreenKt.`$r8$lambda$Lh4pFif_1tTG7O1ykBHI6SzNse0`(this.`f$0`, obj as DisposableEffectScope)
            else -> PluginViewModel.`$r8$lambda$S25u8zWAZnyzeFVKSNEJB3wFa9g`(
                this.`f$0`,
                obj as RepositoryConfigServer.PendingRepoChange
            )
        }
    }
}
