/*
 * Forwards a text, an action, a callback and a changed value, plus the Composer and Int it is
 * called with. They go to PlaybackIconItem$lambda$18 when lambdaId is 0 and to
 * SelectionDialog$lambda$5 for any other id.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer

// Shared composable restart lambda; lambdaId selects which item is recomposed.
class PlaybackAudioSettingsKtExternalSyntheticLambda19(
    text: String,
    callback: Function1<*, *>,
    action: Function0<*>,
    changed: Int,
    lambdaId: Int
) : (Any?, Any?) -> Any? {
    val lambdaId: Int = lambdaId
    val text: String = text
    val callback: Function1<*, *> = callback
    val action: Function0<*> = action
    val changed: Int = changed

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (this.lambdaId) {
            // Both targets take action before callback, the reverse of the constructor's order.
            0 -> `PlaybackIconItem$lambda$18`(this.text, this.action, this.callback, this.changed, obj as Composer, obj2 as Int)
            else -> `SelectionDialog$lambda$5`(this.text, this.action, this.callback, this.changed, obj as Composer, obj2 as Int)
        }
    }
}
