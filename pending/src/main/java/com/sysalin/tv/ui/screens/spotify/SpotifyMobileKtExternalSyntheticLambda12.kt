/*
 * Captures up to nine values for two callables that share this class: selector 0 forwards a Song,
 * a MusicPlayerUiState and several callbacks and states to SpotifyMobileKt inside a LazyItemScope,
 * while selector 1 forwards a list, a focus requester, a String and callbacks to
 * ProfileSettingsCopyDialogsKt inside a ColumnScope. Each constructor fixes its own selector and
 * lays its arguments into the shared fields in a different order, so invoke has to read the fields
 * back using the mapping that matches the constructor.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.ui.screens.profile.ProfileSettingsCopyDialogsKt
import com.vellenix.plus.music.data.model.Song
import com.vellenix.plus.music.playback.MusicPlayerUiState

public final class SpotifyMobileKtExternalSyntheticLambda12 : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    /**
     * f$0, f$1, f$3 and f$4 are untyped because the two constructors store different types in
     * them, for example a Song or a List in f$0 and a MusicPlayerUiState or a nullable Int in f$1.
     */
    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$1`: Any?
    @JvmField
    val `f$2`: Function0<*>
    @JvmField
    val `f$3`: Any?
    @JvmField
    val `f$4`: Any?
    @JvmField
    val `f$5`: Function2<*, *, *>
    @JvmField
    val `f$6`: Boolean
    @JvmField
    val `f$7`: MutableState<*>
    @JvmField
    val `f$8`: MutableState<*>

    public constructor(song: Song, musicPlayerUiState: MusicPlayerUiState, function0: Function0<*>, function02: Function0<*>, function03: Function0<*>, function2: Function2<*, *, *>, z: Boolean, mutableState: MutableState<*>, mutableState2: MutableState<*>) {
        this.`$r8$classId` = 0
        this.`f$0` = song
        this.`f$1` = musicPlayerUiState
        this.`f$2` = function0
        this.`f$3` = function02
        this.`f$4` = function03
        this.`f$5` = function2
        this.`f$6` = z
        this.`f$7` = mutableState
        this.`f$8` = mutableState2
    }

    public constructor(list: List<*>, mutableState: MutableState<*>, z: Boolean, integer: Int?, focusRequester: FocusRequester, mutableState2: MutableState<*>, str: String, function0: Function0<*>, function2: Function2<*, *, *>) {
        // Argument order here differs from field order: integer lands in f$1, focusRequester in
        // f$3, str in f$4 and function0 in f$2, so this constructor and the selector-1 branch of
        // invoke must be changed together.
        this.`$r8$classId` = 1
        this.`f$0` = list
        this.`f$7` = mutableState
        this.`f$6` = z
        this.`f$1` = integer
        this.`f$3` = focusRequester
        this.`f$8` = mutableState2
        this.`f$4` = str
        this.`f$2` = function0
        this.`f$5` = function2
    }

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> return SpotifyMobileKt.`$r8$lambda$R2zqdXuh9xdvGWILdeHb_CfWtis`(this.`f$0` as Song, this.`f$1` as MusicPlayerUiState, this.`f$2`, this.`f$3` as Function0<*>, this.`f$4` as Function0<*>, this.`f$5`, this.`f$6`, this.`f$7`, this.`f$8`, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            else -> return ProfileSettingsCopyDialogsKt.`$r8$lambda$Uxc9LqexrWfrxKUTwrC8aKESWog`(this.`f$0` as List<*>, this.`f$7`, this.`f$6`, this.`f$1` as Int?, this.`f$3` as FocusRequester, this.`f$8`, this.`f$4` as String, this.`f$2`, this.`f$5`, obj as ColumnScope, obj2 as Composer, obj3 as Int)
        }
    }
}
