/*
 * Adapts three two-argument static handlers to Function1. The first argument is stored at
 * construction in f$0 and the second comes from invoke; the id chooses both the handler and the
 * types the two values are cast to.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState
import coil3.compose.AsyncImagePainter

// Shared lambda class: $r8$classId selects which lambda body runs.
class `PauseOverlayKt$$ExternalSyntheticLambda10` : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    val `f$0`: Any?

    constructor(o: Any?, i: Int) {
        // Any id other than 0 or 1 selects the LinkedHashMap handler.
        this.`$r8$classId` = i
        this.`f$0` = o
    }

    override fun invoke(o: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> PauseOverlayKt.`$r8$lambda$_b_Dz_AJP_yi98YFRngExWGZXZ8`(this.`f$0` as MutableState<*>?, o as AsyncImagePainter.State.Error?)
            1 -> SubtitleSelectionOverlayKt.`$r8$lambda$PZZUlR6V1m9np51o2BIsPqya_wY`(this.`f$0` as List<*>?, o as Map.Entry<*, *>?)
            else -> SubtitleSelectionOverlayKt.`$r8$lambda$QFEu9cbzajPgYySLUZeQ8Lbhc_Q`(this.`f$0` as LinkedHashMap<*, *>?, o as IndexedValue<*>?)
        }
    }
}
