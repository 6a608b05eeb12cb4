/*
 * Captures settings, two callbacks and a changed value, and when called with a Composer and an Int
 * passes them on to one of seven PlaybackAudioSettingsContent helpers chosen by lambdaId. All
 * targets share one parameter list, so the same fields serve every branch.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer
import com.sysalin.tv.data.local.PlayerSettings

// Shared composable restart lambda; lambdaId selects which settings content is recomposed.
class PlaybackAudioSettingsKtExternalSyntheticLambda2(
    settings: PlayerSettings,
    firstCallback: Function1<*, *>,
    secondCallback: Function1<*, *>,
    changed: Int,
    lambdaId: Int
) : (Any?, Any?) -> Any? {
    /**
     * Ids 0 to 5 map to listed helpers; any other value runs the lambda$59 helper, so an
     * out-of-range id does not fail.
     */
    val lambdaId: Int = lambdaId
    val settings: PlayerSettings = settings
    val firstCallback: Function1<*, *> = firstCallback
    val secondCallback: Function1<*, *> = secondCallback
    val changed: Int = changed

    /**
     * Casts obj to Composer and obj2 to Int before the call, so other argument types throw;
     * firstCallback always goes ahead of secondCallback.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (this.lambdaId) {
            0 -> `PlaybackAudioSettingsContent$lambda$102$lambda$101`(this.settings, this.firstCallback, this.secondCallback, this.changed, obj as Composer, obj2 as Int)
            1 -> `PlaybackAudioSettingsContent$lambda$102$lambda$101$lambda$66`(this.settings, this.firstCallback, this.secondCallback, this.changed, obj as Composer, obj2 as Int)
            2 -> `PlaybackAudioSettingsContent$lambda$102$lambda$101$lambda$90`(this.settings, this.firstCallback, this.secondCallback, this.changed, obj as Composer, obj2 as Int)
            3 -> `PlaybackAudioSettingsContent$lambda$102$lambda$101$lambda$97`(this.settings, this.firstCallback, this.secondCallback, this.changed, obj as Composer, obj2 as Int)
            4 -> `PlaybackAudioSettingsContent$lambda$102$lambda$101$lambda$71`(this.settings, this.firstCallback, this.secondCallback, this.changed, obj as Composer, obj2 as Int)
            5 -> `PlaybackAudioSettingsContent$lambda$102$lambda$101$lambda$82`(this.settings, this.firstCallback, this.secondCallback, this.changed, obj as Composer, obj2 as Int)
            else -> `PlaybackAudioSettingsContent$lambda$102$lambda$101$lambda$59`(this.settings, this.firstCallback, this.secondCallback, this.changed, obj as Composer, obj2 as Int)
        }
    }
}
