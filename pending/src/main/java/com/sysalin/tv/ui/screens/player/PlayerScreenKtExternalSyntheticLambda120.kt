/*
 * A one-argument function capturing a no-argument function. Ids 0 and 2 pass it to
 * `PlayerScreenKt` targets and id 1 to an audio selection overlay target, each with a FocusState,
 * while any other id passes a LayoutCoordinates to a stream info overlay target.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates

public final class `PlayerScreenKt$$ExternalSyntheticLambda120` : Function1<Any?, Any?> {
    @JvmField
    public val `$r8$classId`: Int
    @JvmField
    public val `f$0`: Function0<*>

    /**
     * Unlike most of these classes, this one takes the id as its first constructor argument.
     */
    public constructor(i: Int, function0: Function0<*>) {
        this.`$r8$classId` = i
        this.`f$0` = function0
    }

    override fun invoke(p1: Any?): Any? {
        val i = this.`$r8$classId`
        val function0 = this.`f$0`
        // Only the incoming argument is cast. Passing a FocusState to an id above 2 fails, because
        // that branch expects LayoutCoordinates.
        when (i) {
            0 -> return PlayerScreenKt.`$r8$lambda$EIEiSUyatMQZyBm_XeFmMn3HLF0`(function0, p1 as FocusState)
            1 -> return AudioSelectionOverlayKt.`$r8$lambda$kzbXvPjvHWqZtg0E7yRFa1MKakg`(function0, p1 as FocusState)
            2 -> return PlayerScreenKt.`$r8$lambda$gfU9FC9Rs5L_8UtCXQbufw_eyGI`(function0, p1 as FocusState)
            else -> return StreamInfoOverlayKt.`$r8$lambda$WipBUNJSBTXFHJd1kMu2jINlH6Q`(function0, p1 as LayoutCoordinates)
        }
    }
}
