/*
 * Holds one MutableFloatState and forwards a single argument to one of four PlayerScreenKt
 * functions, chosen by the id given at construction. Ids 0 to 2 expect a Float, while any other id
 * treats the argument as a DisposableEffectScope, so one class serves both as a float callback and
 * as a disposable-effect body.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState

class `PlayerScreenKt$$ExternalSyntheticLambda144` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: MutableFloatState

    /**
     * The caller must pair the id with the argument type its target expects. For example, id 3
     * used as a float callback fails the DisposableEffectScope cast when invoke runs.
     */
    constructor(mutableFloatState: MutableFloatState, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = mutableFloatState
    }

    // kotlin.jvm.functions.Function1
    override fun invoke(obj: Any?): Any? {
        // the class id selects which lambda body this instance runs
        when (this.`$r8$classId`) {
            0 -> {
                // A boxed Float must arrive here; null or another numeric type such as Double
                // fails this cast.
                val floatValue = obj as Float
                return PlayerScreenKt.`$r8$lambda$H4Lguwy0crIv11Sl8zY0dMv2cOg`(this.`f$0`, floatValue)
            }
            1 -> {
                val floatValue2 = obj as Float
                return PlayerScreenKt.`$r8$lambda$Xmj_nyliUVrkEb_wUrKWE_XNOqY`(this.`f$0`, floatValue2)
            }
            2 -> {
                val floatValue3 = obj as Float
                return PlayerScreenKt.`$r8$lambda$XxbhLe_uOWMsJHtxUiQQ1bzdFHg`(this.`f$0`, floatValue3)
            }
            else -> return PlayerScreenKt.`$r8$lambda$gZE_So4WgEV1n_WWtSx_qqGAraA`(this.`f$0`, obj as DisposableEffectScope)
        }
    }
}
