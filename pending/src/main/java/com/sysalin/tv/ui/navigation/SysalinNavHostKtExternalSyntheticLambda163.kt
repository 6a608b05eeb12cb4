/*
 * Holds six captured values and a selector and forwards four call arguments to one of two
 * functions. Selector 0 goes to a SysalinNavHostKt destination, and any other value to a
 * CollectionEditorGenreEmojiPickersKt item function. The captured values are typed Any and cast
 * only inside invoke, so the caller must pair the selector with values of the matching types.
 */
package com.sysalin.tv.ui.navigation

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.core.streams.PlaybackAvailability
import com.sysalin.tv.ui.screens.collection.CollectionEditorGenreEmojiPickersKt

class SysalinNavHostKtExternalSyntheticLambda163(
    first: Any,
    second: Any,
    third: Any,
    fourth: Any,
    fifth: Any,
    sixth: Any,
    classId: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    // Selects which captured lambda body this instance runs.
    @JvmField val classId: Int = classId
    @JvmField val first: Any = first
    @JvmField val second: Any = second
    @JvmField val third: Any = third
    @JvmField val fourth: Any = fourth
    @JvmField val fifth: Any = fifth
    @JvmField val sixth: Any = sixth

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (classId) {
            // Branch 0 expects AnimatedContentScope, NavBackStackEntry, Composer, Int, while the
            // else branch expects LazyItemScope, Int, Composer, Int. One instance therefore cannot
            // serve both call shapes.
            0 -> return SysalinNavHostKt.`$r8$lambda$yoEmL6_ti_kCzHAQ0j46_JApz_0`(first as XtreamRepository, second as IptvNavViewModel, third as NavHostController, fourth as PlaybackAvailability, fifth as Context, sixth as State<*>, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int)
            else -> return CollectionEditorGenreEmojiPickersKt.`$r8$lambda$v_5p8a_iTm4JW7jBEe_lV1FXLnw`(first as List<*>, second as String, third as String, fourth as String, fifth as FocusRequester, sixth as Function1<*, *>, p1 as LazyItemScope, p2 as Int, p3 as Composer, p4 as Int)
        }
    }
}
