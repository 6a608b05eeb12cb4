package com.sysalin.tv.ui.screens.youtube

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// Several composable lambdas capturing one state share this class; the class id picks the body.
class YoutubeScreenKtExternalSyntheticLambda14(i: Int, state: MutableState<*>) : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int = i

    @JvmField
    val `f$0`: MutableState<*> = state

    /**
     * The third argument arrives boxed and is cast to Int; a null there throws. Any id other than
     * 0 runs the LazyItemScope body.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? = when (`$r8$classId`) {
        0 -> `$r8$lambda$NhiApYIuFPvI7BK1toDeqr0PZjA`(`f$0`, o as Function2<*, *, *>, o1 as Composer, o2 as Int)
        else -> `$r8$lambda$6AsXanEKV38mfggRqCgAfEPRwvU`(`f$0`, o as LazyItemScope, o1 as Composer, o2 as Int)
    }
}
