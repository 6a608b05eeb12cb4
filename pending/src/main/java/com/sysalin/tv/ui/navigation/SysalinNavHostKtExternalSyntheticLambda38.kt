/*
 * Forwards an IptvItem and a String received at call time to SysalinNavHostKt.openIptvItem,
 * together with the stored NavHostController, XtreamRepository and IptvKind.
 */
package com.sysalin.tv.ui.navigation

import androidx.navigation.NavHostController

import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.IptvKind
import com.sysalin.tv.core.iptv.XtreamRepository

class SysalinNavHostKtExternalSyntheticLambda38(
    @JvmField val iptvKind: IptvKind,
    @JvmField val navController: NavHostController,
    @JvmField val xtreamRepository: XtreamRepository
) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        // The argument order differs from the constructor: navController comes first and iptvKind
        // third.
        return SysalinNavHostKt.openIptvItem(navController, xtreamRepository, iptvKind, first as IptvItem, second as String)
    }
}
