/*
 * Packages a MusicPlayerUiState, a Boolean flag, three no-argument callbacks, a two-argument
 * callback and an Int into a callable taking a Composer and an Int; invoke passes all nine values
 * to one of two SpotifyMobileKt functions chosen by the selector.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer
import com.vellenix.plus.music.playback.MusicPlayerUiState

public final class SpotifyMobileKtExternalSyntheticLambda29 : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: MusicPlayerUiState
    @JvmField
    val `f$1`: Boolean
    @JvmField
    val `f$2`: Function0<*>
    @JvmField
    val `f$3`: Function0<*>
    @JvmField
    val `f$4`: Function0<*>
    @JvmField
    val `f$5`: Function2<*, *, *>
    @JvmField
    val `f$6`: Int

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> return SpotifyMobileKt.`$r8$lambda$zr8TBsqauE84KaUC4M3i8ioUcj0`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, obj as Composer, obj2 as Int)
            else -> return SpotifyMobileKt.`$r8$lambda$LYVIt1E_bhmW_5HmvRU5UlFqpDk`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, obj as Composer, obj2 as Int)
        }
    }

    public constructor(musicPlayerUiState: MusicPlayerUiState, z: Boolean, function0: Function0<*>, function02: Function0<*>, function03: Function0<*>, function2: Function2<*, *, *>, i: Int, i2: Int) {
        // The last argument, i2, is the selector and i is stored in f$6 as data; both branches
        // receive the seven captured values in the same order, so only the target function
        // differs.
        this.`$r8$classId` = i2
        this.`f$0` = musicPlayerUiState
        this.`f$1` = z
        this.`f$2` = function0
        this.`f$3` = function02
        this.`f$4` = function03
        this.`f$5` = function2
        this.`f$6` = i
    }
}
