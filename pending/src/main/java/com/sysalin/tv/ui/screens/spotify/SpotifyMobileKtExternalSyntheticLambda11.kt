/*
 * Holds one untyped captured value plus a selector and acts as a three-argument callable for lazy
 * list items, taking a LazyItemScope, a Composer and an Int. invoke casts the captured value to
 * the type the chosen branch expects, such as MoodGenreSection, HomeShelf, List, UiState.Error,
 * String or a no-argument function, and forwards it with the three arguments.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.vellenix.plus.music.data.model.HomeShelf
import com.vellenix.plus.music.data.model.MoodGenreSection
import com.vellenix.plus.music.data.model.UiState

public final class SpotifyMobileKtExternalSyntheticLambda11 : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    /**
     * Typed Any? because its real type varies with the selector; a value that does not match the
     * branch's cast throws ClassCastException when invoked, not when constructed.
     */
    @JvmField
    val `f$0`: Any?

    public constructor(obj: Any?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = obj
    }

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> return SpotifyMobileKt.`$r8$lambda$MJHywNEldqyHH2Z6xiXGK4FP7S8`(this.`f$0` as MoodGenreSection, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            1 -> return SpotifyMobileKt.`$r8$lambda$QZfK26R7GIwBWVfMbrN7k2OP5Oc`(this.`f$0` as HomeShelf, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            2 -> return SpotifyMobileKt.`$r8$lambda$YQNUWz2Sat6dnrpNUeUOil_GSH8`(this.`f$0` as List<*>, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            3 -> return SpotifyMobileKt.`$r8$lambda$a7WhCIwOAM0ptaXwtwXvCoYRlJM`(this.`f$0` as UiState.Error, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            4 -> return SpotifyScreenKt.`$r8$lambda$5Ae1CJl5Kamnv1_X9cVX90UOIWQ`(this.`f$0` as String, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
            else -> return SpotifyScreenKt.`$r8$lambda$jWngOZr9j3NcuEVme0dcAi1c35Q`(this.`f$0` as Function0<*>, obj as LazyItemScope, obj2 as Composer, obj3 as Int)
        }
    }
}
