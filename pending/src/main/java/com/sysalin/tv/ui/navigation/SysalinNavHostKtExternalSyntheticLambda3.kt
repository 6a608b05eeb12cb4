/*
 * Holds an XtreamRepository and an IptvNavViewModel. When invoked with no arguments it runs one of
 * seven SysalinNavHostKt loaders chosen by classId, passing both objects in the same order every
 * time.
 */
package com.sysalin.tv.ui.navigation

import com.sysalin.tv.core.iptv.XtreamRepository

class SysalinNavHostKtExternalSyntheticLambda3(
    @JvmField val xtreamRepository: XtreamRepository,
    @JvmField val iptvNavViewModel: IptvNavViewModel,
    @JvmField val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // Any classId of 6 or more, or below 0, reaches iptvLoad6.
        return when (classId) {
            0 -> SysalinNavHostKt.iptvLoad0(xtreamRepository, iptvNavViewModel)
            1 -> SysalinNavHostKt.iptvLoad1(xtreamRepository, iptvNavViewModel)
            2 -> SysalinNavHostKt.iptvLoad2(xtreamRepository, iptvNavViewModel)
            3 -> SysalinNavHostKt.iptvLoad3(xtreamRepository, iptvNavViewModel)
            4 -> SysalinNavHostKt.iptvLoad4(xtreamRepository, iptvNavViewModel)
            5 -> SysalinNavHostKt.iptvLoad5(xtreamRepository, iptvNavViewModel)
            else -> SysalinNavHostKt.iptvLoad6(xtreamRepository, iptvNavViewModel)
        }
    }
}
