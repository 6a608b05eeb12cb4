/*
 * Adapts a two-argument function call into one of five navigation helpers on SysalinNavHostKt,
 * chosen by the classId fixed at construction, and every branch passes the stored
 * NavHostController first.
 */
package com.sysalin.tv.ui.navigation

import androidx.navigation.NavHostController

import com.sysalin.tv.core.iptv.IptvItem

class SysalinNavHostKtExternalSyntheticLambda25(
    @JvmField val navController: NavHostController,
    @JvmField val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        // Any classId other than 0 to 3 falls to openStringPairC; the arguments are cast with no
        // check, so a value of another type fails the cast only when invoke runs.
        return when (classId) {
            0 -> SysalinNavHostKt.openStringPair(navController, first as String, second as String)
            // Cases 1 and 2 expect an IptvItem as the first argument instead of a String.
            1 -> SysalinNavHostKt.openItemTitle(navController, first as IptvItem, second as String)
            2 -> SysalinNavHostKt.openItemSource(navController, first as IptvItem, second as String)
            3 -> SysalinNavHostKt.openStringPairB(navController, first as String, second as String)
            else -> SysalinNavHostKt.openStringPairC(navController, first as String, second as String)
        }
    }
}
