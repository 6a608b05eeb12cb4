package com.sysalin.tv.ui.screens.youtube

import kotlin.Pair

// Several capture-free lambdas share this class; the class id picks the body.
class YoutubeScreenKtExternalSyntheticLambda32(i: Int) : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int = i

    /**
     * Nothing is captured, so one instance per id can be reused. Any id other than 0 expects a
     * Long.
     */
    override fun invoke(o: Any?): Any? = when (`$r8$classId`) {
        0 -> `$r8$lambda$I9uh9IVW30ABPpZ308et6Gj06Yg`(o as Pair<*, *>)
        else -> `YoutubeScreenKt$YoutubeScreen$6$1`.`$r8$lambda$o27q3zeP8eP7eJvYMGFZ_aNGC0I`(o as Long)
    }
}
