/*
 * Defers opening a channel group. It captures the group, a coroutine scope, the IptvNavViewModel
 * and a Context, and on invoke calls openChannelGroup for classId 0 or openMobileChannelGroup for
 * any other value.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.ui.navigation.IptvNavViewModel
import com.sysalin.tv.ui.screens.mobile.openMobileChannelGroup
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope

class TvLiveScreenKtExternalSyntheticLambda20(f0: LiveChannelGroup, f1: CoroutineScope, f2: IptvNavViewModel, f3: Context, classId: Int) : Function0<Any?> {
    val classId: Int
    val f0: LiveChannelGroup
    val f1: CoroutineScope
    val f2: IptvNavViewModel
    val f3: Context

    init {
        this.classId = classId
        this.f0 = f0
        this.f1 = f1
        this.f2 = f2
        this.f3 = f3
    }

    override fun invoke(): Any {
        // Both branches receive the same four arguments in the same order, so only classId decides
        // between the two functions.
        when (classId) {
            0 -> return openChannelGroup(f0, f1, f2, f3)
            else -> return openMobileChannelGroup(f0, f1, f2, f3)
        }
    }
}
