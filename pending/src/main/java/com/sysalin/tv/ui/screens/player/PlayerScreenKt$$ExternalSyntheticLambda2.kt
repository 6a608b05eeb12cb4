/*
 * Forwards a single argument, with a captured Boolean and two untyped values, to one of three
 * functions in PlayerScreenKt, IptvLoginScreenKt or RetroTouchControlsKt. The id decides what the
 * argument must be: FocusProperties for id 0, FocusState for id 1, and a DrawScope otherwise. It
 * also decides how the stored values are cast: as focus requesters, mutable states or float
 * states.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.sysalin.tv.ui.screens.iptv.IptvLoginScreenKt
import com.sysalin.tv.ui.screens.iptv.RetroTouchControlsKt

class `PlayerScreenKt$$ExternalSyntheticLambda2` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Boolean
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?

    constructor(z: Boolean, o: Any?, o1: Any?, i: Int) {
        // Both stored values are untyped, so the caller must match their types to the id; a
        // mismatch fails only when invoke runs.
        this.`$r8$classId` = i
        this.`f$0` = z
        this.`f$1` = o
        this.`f$2` = o1
    }

    // kotlin.jvm.functions.Function1
    override fun invoke(obj: Any?): Any? {
        // the class id selects which lambda body this instance runs
        when (this.`$r8$classId`) {
            0 -> {
                val focusRequester = this.`f$1` as FocusRequester
                val focusRequester2 = this.`f$2` as FocusRequester
                // For every id the Boolean is passed first and the invoke argument last, with the
                // two stored values between them.
                val focusProperties = obj as FocusProperties
                return PlayerScreenKt.`$r8$lambda$f__yQyAscdwp_qUAxPQQAJI2riM`(this.`f$0`, focusRequester, focusRequester2, focusProperties)
            }
            1 -> {
                val mutableState = this.`f$1` as MutableState<*>
                val mutableState2 = this.`f$2` as MutableState<*>
                val focusState = obj as FocusState
                return IptvLoginScreenKt.`$r8$lambda$lGj4ygDBXJL6lpvFMhkgvLOuw9s`(this.`f$0`, mutableState, mutableState2, focusState)
            }
            else -> {
                // Any id other than 0 or 1 reaches this drawing branch, so both stored values must
                // be MutableFloatState holders there.
                val mutableFloatState = this.`f$1` as MutableFloatState
                val mutableFloatState2 = this.`f$2` as MutableFloatState
                val drawScope = obj as DrawScope
                return RetroTouchControlsKt.`$r8$lambda$E8NXfN0IrFyJvUbNzJd1lD7A55M`(this.`f$0`, mutableFloatState, mutableFloatState2, drawScope)
            }
        }
    }
}
