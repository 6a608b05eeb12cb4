/*
 * Stores a no-argument function and one more value as a lazy-list item callable taking a
 * LazyItemScope, a Composer and an Int, and forwards them to one of three functions chosen by the
 * selector.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.vellenix.plus.music.data.model.UiState

public final class SpotifyMobileKtExternalSyntheticLambda14 : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: Function0<*>
    @JvmField
    val `f$1`: Any?

    public constructor(state: UiState, function0: Function0<*>, i: Int) {
        // This constructor puts the UiState in f$1 and the function in f$0; selector 1 casts f$1
        // back to UiState and any other nonzero selector to UiState.Error.
        this.`$r8$classId` = i
        this.`f$1` = state
        this.`f$0` = function0
    }

    public constructor(function0: Function0<*>, function02: Function0<*>) {
        // Always uses selector 0, whose branch casts f$1 back to a no-argument function.
        this.`$r8$classId` = 0
        this.`f$0` = function0
        this.`f$1` = function02
    }

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> return SpotifyMobileKt.`$r8$lambda$xWwagDwGXSPwiqHgwg29wZWaFJ4`(this.`f$0`, this.`f$1` as Function0<*>, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            1 -> return SpotifyMobileKt.`$r8$lambda$Ei_1_hI5a_NnP7WjzzIgPejQcrk`(this.`f$1` as UiState, this.`f$0`, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            else -> return SpotifyScreenKt.`$r8$lambda$bIjAtKQuiH975kg8Toiq37FXOtk`(this.`f$1` as UiState.Error, this.`f$0`, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
        }
    }
}
