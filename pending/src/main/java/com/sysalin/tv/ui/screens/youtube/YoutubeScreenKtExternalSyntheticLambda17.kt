package com.sysalin.tv.ui.screens.youtube

import androidx.compose.runtime.MutableState

// Several no-argument lambdas capturing one state share this class; the class id picks the body.
class YoutubeScreenKtExternalSyntheticLambda17(i: Int, state: MutableState<*>) : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Int = i

    @JvmField
    val `f$0`: MutableState<*> = state

    /**
     * All three bodies take the same captured state; only the id tells them apart.
     */
    override fun invoke(): Any? = when (`$r8$classId`) {
        0 -> `$r8$lambda$6K82o1rOT7Gith9P4LNupNymW1k`(`f$0`)
        1 -> `$r8$lambda$sFkocDAPy3Yt8TS89UWRwmNCv_4`(`f$0`)
        else -> `$r8$lambda$JTfuzxLfSllGiMX2Jli7sxdwLjc`(`f$0`)
    }
}
