/*
 * Forwards a StreamPlaybackInfo, with a stored NavHostController and three flags, to one of two
 * SysalinNavHostKt handlers chosen by classId.
 */
package com.sysalin.tv.ui.navigation

import androidx.navigation.NavHostController

import com.sysalin.tv.ui.screens.stream.StreamPlaybackInfo

class SysalinNavHostKtExternalSyntheticLambda36(
    @JvmField val navController: NavHostController,
    @JvmField val firstFlag: Boolean,
    @JvmField val secondFlag: Boolean,
    @JvmField val thirdFlag: Boolean,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // classId 0 selects streamInfoCase0 and every other value selects streamInfoCase1, with
        // the same arguments in the same order.
        return when (classId) {
            0 -> SysalinNavHostKt.streamInfoCase0(navController, firstFlag, secondFlag, thirdFlag, value as StreamPlaybackInfo)
            else -> SysalinNavHostKt.streamInfoCase1(navController, firstFlag, secondFlag, thirdFlag, value as StreamPlaybackInfo)
        }
    }
}
