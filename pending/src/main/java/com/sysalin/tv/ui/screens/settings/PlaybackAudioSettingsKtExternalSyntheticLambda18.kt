/*
 * Stores a PlaybackDialog, settings, a callback, an action and a changed value. When called with a
 * Composer and an Int, it forwards all of them to one of three PlaybackDialogOverlay helpers
 * picked by lambdaId.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer
import com.sysalin.tv.data.local.PlayerSettings

// Shared composable restart lambda; lambdaId selects which dialog content is recomposed.
class PlaybackAudioSettingsKtExternalSyntheticLambda18(
    dialog: PlaybackDialog,
    settings: PlayerSettings,
    callback: Function1<*, *>,
    action: Function0<*>,
    changed: Int,
    lambdaId: Int
) : (Any?, Any?) -> Any? {
    val lambdaId: Int = lambdaId
    val dialog: PlaybackDialog = dialog
    val settings: PlayerSettings = settings
    val callback: Function1<*, *> = callback
    val action: Function0<*> = action
    val changed: Int = changed

    /**
     * obj must be a Composer and obj2 a non-null Int, or the casts throw; lambdaId 0 and 1 pick
     * their own helpers and any other id runs PlaybackDialogOverlay$lambda$8.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (this.lambdaId) {
            0 -> `PlaybackDialogOverlay$lambda$15`(this.dialog, this.settings, this.callback, this.action, this.changed, obj as Composer, obj2 as Int)
            1 -> `PlaybackDialogOverlay$lambda$4`(this.dialog, this.settings, this.callback, this.action, this.changed, obj as Composer, obj2 as Int)
            else -> `PlaybackDialogOverlay$lambda$8`(this.dialog, this.settings, this.callback, this.action, this.changed, obj as Composer, obj2 as Int)
        }
    }
}
