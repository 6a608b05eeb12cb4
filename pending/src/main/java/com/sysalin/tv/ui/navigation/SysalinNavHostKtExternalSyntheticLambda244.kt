/*
 * Forwards an IptvItem and a String title, together with a captured repository and controller, to
 * one of two SysalinNavHostKt functions: selector 0 picks the first, any other value the second.
 */
package com.sysalin.tv.ui.navigation

import androidx.navigation.NavHostController
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.XtreamRepository

class SysalinNavHostKtExternalSyntheticLambda244(repository: XtreamRepository, controller: NavHostController, classId: Int) : Function2<Any?, Any?, Any?> {
    // Selects which captured lambda body this instance runs.
    @JvmField val classId: Int = classId
    @JvmField val repository: XtreamRepository = repository
    @JvmField val controller: NavHostController = controller

    /**
     * Both arguments are cast before the branch, so a wrong type fails before the selector is even
     * checked.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val id = classId
        val item = p1 as IptvItem
        val title = p2 as String
        when (id) {
            0 -> return SysalinNavHostKt.`$r8$lambda$CRfAsPMeAq04MhFNJA_geLCa_nY`(repository, controller, item, title)
            else -> return SysalinNavHostKt.`$r8$lambda$uUamwJLi_JMxJPNyCi7Pcz3ew9U`(repository, controller, item, title)
        }
    }
}
