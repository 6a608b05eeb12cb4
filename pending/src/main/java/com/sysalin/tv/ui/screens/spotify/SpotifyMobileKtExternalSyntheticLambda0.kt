/*
 * Wraps a UiState.Success and a one-argument function as a single-argument callable whose argument
 * is cast to LazyListScope, then forwards all three values to one of two functions chosen by the
 * stored $r8$classId selector.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyListScope
import com.vellenix.plus.music.data.model.UiState

public final class SpotifyMobileKtExternalSyntheticLambda0 : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: UiState.Success
    @JvmField
    val `f$1`: Function1<*, *>

    public constructor(success: UiState.Success, function1: Function1<*, *>, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = success
        this.`f$1` = function1
    }

    override fun invoke(obj: Any?): Any? {
        // Selector 0 goes to SpotifyMobileKt; any other value, for example 1, falls through to
        // SpotifyScreenKt.
        when (this.`$r8$classId`) {
            0 -> return SpotifyMobileKt.`$r8$lambda$jHux_uWqNiXyIx2ACwzUyejJj8U`(this.`f$0`, this.`f$1`, obj as LazyListScope)
            else -> return SpotifyScreenKt.`$r8$lambda$K_8R2u0GXbJPypyBCu8kh41oTbY`(this.`f$0`, this.`f$1`, obj as LazyListScope)
        }
    }
}
