/*
 * Holds a Brush and acts as a one-argument draw callback. invoke casts the scope argument and
 * passes it, with the brush, to a static handler in MainActivityKt or ModernSidebarBlurPanelKt,
 * returning that handler's result.
 */
package com.sysalin.tv

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class `MainActivityKt$$ExternalSyntheticLambda11`(
    @JvmField val `f$0`: Brush,
    i: Int
) : Function1<Any?, Any?> {
    // Selects which lambda body this instance runs.
    @JvmField
    val `$r8$classId`: Int = i

    override fun invoke(o: Any?): Any? {
        // Ids 0 and 2 expect a ContentDrawScope, while id 1 and any other id expect a
        // CacheDrawScope; passing the other scope type throws ClassCastException.
        return when (`$r8$classId`) {
            0 -> MainActivityKt.`$r8$lambda$zt8am8E02SQTGBFOE9YiLQ0Kyzo`(`f$0`, o as ContentDrawScope)
            1 -> MainActivityKt.`$r8$lambda$YIpq9rgEvIsNoRzIKTPmAy0syyU`(`f$0`, o as CacheDrawScope)
            2 -> ModernSidebarBlurPanelKt.`$r8$lambda$7X9DHM9CX1k6HaTeWzjSthA3DwY`(`f$0`, o as ContentDrawScope)
            else -> ModernSidebarBlurPanelKt.`$r8$lambda$F1BGuLbDBKvHeFCTkEjiHZBXFTU`(`f$0`, o as CacheDrawScope)
        }
    }
}
