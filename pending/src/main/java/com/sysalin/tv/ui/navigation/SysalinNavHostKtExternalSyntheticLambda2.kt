/*
 * Runs one of two no-argument SysalinNavHostKt functions on a captured XtreamRepository: selector
 * 0 picks the first, and any other value the second.
 */
package com.sysalin.tv.ui.navigation

import com.sysalin.tv.core.iptv.XtreamRepository

class SysalinNavHostKtExternalSyntheticLambda2(repository: XtreamRepository, classId: Int) : Function0<Any?> {
    // Selects which captured lambda body this instance runs.
    @JvmField val classId: Int = classId
    @JvmField val repository: XtreamRepository = repository

    override fun invoke(): Any? {
        when (classId) {
            0 -> return SysalinNavHostKt.`$r8$lambda$Y_1VCqJUrVy4fBmgdMq3atqLdys`(repository)
            else -> return SysalinNavHostKt.`$r8$lambda$fLrz2t5DvrAjJfO8vbM7g_k_KRc`(repository)
        }
    }
}
