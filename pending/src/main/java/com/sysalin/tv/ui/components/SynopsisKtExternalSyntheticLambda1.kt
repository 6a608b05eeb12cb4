/*
 * Lets five different screens share one two-argument function type that captures the same four
 * values: two strings, a Function0 and an Int. It forwards them to a top-level composable body
 * selected by $r8$classId. Each call supplies a Composer and an Int, which are appended after the
 * captured values.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.collection.CollectionEditorTmdbPickerKt
import com.sysalin.tv.ui.screens.iptv.IptvLivePlayerScreenKt
import com.sysalin.tv.ui.screens.iptv.LiveGuideKt
import com.sysalin.tv.ui.screens.party.PartyDetailsKt

// Shared composable lambda holder; the class id selects which lambda body is invoked.
class `SynopsisKt$$ExternalSyntheticLambda1`(text: String, otherText: String, function: Function0<*>, value: Int, classId: Int) : (Any?, Any?) -> Any? {
    /**
     * 0 to 3 select the first four targets; 4 and every other value fall to PartyDetailsKt.
     */
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: String = text
    @JvmField val `f$1`: String = otherText
    @JvmField val `f$2`: Function0<*> = function
    /**
     * Captured Int, passed fourth, ahead of the Composer supplied at call time.
     */
    @JvmField val `f$3`: Int = value

    /**
     * Every branch casts and forwards the same way, so only the target differs. A non-Composer
     * first argument or a non-Int second argument throws ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> {
                val composer = first as Composer
                val changed = second as Int
                SynopsisKt.`$r8$lambda$FSlLIsTvsdeDCSiyI4KwD0NJETQ`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, composer, changed)
            }
            1 -> {
                val composer = first as Composer
                val changed = second as Int
                CollectionEditorTmdbPickerKt.`$r8$lambda$kt6WoN67yHsETqulYVevTN1iiA0`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, composer, changed)
            }
            2 -> {
                val composer = first as Composer
                val changed = second as Int
                IptvLivePlayerScreenKt.`$r8$lambda$cK4_a673HEDqPHRaKaE4pieeWdc`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, composer, changed)
            }
            3 -> {
                val composer = first as Composer
                val changed = second as Int
                LiveGuideKt.`$r8$lambda$p0GaUTdoqUjXSt9z35i7f7UPn1g`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, composer, changed)
            }
            else -> {
                val composer = first as Composer
                val changed = second as Int
                PartyDetailsKt.`$r8$lambda$5nmtGL_PM7cfdmpw7uXVLW4UzDI`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, composer, changed)
            }
        }
    }
}
