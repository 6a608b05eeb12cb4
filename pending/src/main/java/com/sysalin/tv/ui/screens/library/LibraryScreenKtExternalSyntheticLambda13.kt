/*
 * Captures a flag, two functions and an Int named changed. On invoke, it passes them with the
 * Composer and the Int argument to a LibraryScreenKt or a SentrySettingsDialogKt method chosen by
 * id.
 */
package com.sysalin.tv.ui.screens.library

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.settings.SentrySettingsDialogKt

// One class for several lambdas; id selects the body to run.
class LibraryScreenKtExternalSyntheticLambda13(
    val flag: Boolean,
    val firstFunction: Function0<*>?,
    val secondFunction: Function0<*>?,
    val changed: Int,
    val id: Int
) : Function2<Any?, Any?, Any?> {
    override final fun invoke(obj: Any?, i: Any?): Any? {
        val p0 = obj
        // The second argument is cast to a non-null Int, so a null there fails before either
        // target runs.
        val p2 = i as Int
        return when (id) {
            0 -> LibraryScreenKt.`$r8$lambda$BDgihoiV58TjB3V5w4uDYHJfClg`(
                this.flag,
                this.firstFunction,
                this.secondFunction,
                this.changed,
                p0 as Composer?,
                p2
            )
            else -> SentrySettingsDialogKt.`$r8$lambda$ywhOwJzMw1qR1EVeNhtpn8iJgoM`(
                this.flag,
                this.firstFunction,
                this.secondFunction,
                this.changed,
                p0 as Composer?,
                p2
            )
        }
    }
}
