/*
 * Adapts one of four composables that take two Strings, a callback and two Ints to a two-argument
 * function, supplying the Composer and Int it receives as the final arguments.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import com.sysalin.tv.ui.screens.mobile.mobileSearchField
import com.sysalin.tv.ui.screens.mobile.mobileHeader
import kotlin.jvm.functions.Function2

class TvLiveScreenKtExternalSyntheticLambda23(f0: String, f1: String, f2: Function2<*, *, *>, f3: Int, f4: Int, classId: Int) : Function2<Any?, Any?, Any?> {
    val classId: Int
    val f0: String
    val f1: String
    val f2: Function2<*, *, *>
    val f3: Int
    val f4: Int

    init {
        this.classId = classId
        this.f0 = f0
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
        this.f4 = f4
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        // classId 0 renders channelGroupHeader, 1 channelSearchField, 2 mobileHeader, and any
        // other value mobileSearchField. All four get the same stored arguments.
        when (classId) {
            0 -> return channelGroupHeader(f0, f1, f2, f3, f4, p1 as Composer, (p2 as Int))
            1 -> return channelSearchField(f0, f1, f2, f3, f4, p1 as Composer, (p2 as Int))
            2 -> return mobileHeader(f0, f1, f2, f3, f4, p1 as Composer, (p2 as Int))
            else -> return mobileSearchField(f0, f1, f2, f3, f4, p1 as Composer, (p2 as Int))
        }
    }
}
