/*
 * Groups thirty one-argument builder callbacks into one class, keyed only by an integer, with
 * nothing else captured. invoke casts its single argument to the receiver type the selected
 * SysalinNavHostKt function expects and returns that function's result. Twenty-seven ids take a
 * NavArgumentBuilder; 0 takes a NavOptionsBuilder, 14 a PopUpToBuilder and 25 an
 * AnimatedContentTransitionScope. Each instance must be handed the receiver type its id implies.
 */
package com.sysalin.tv.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

/**
 * Holds no state besides the selector, so two instances with the same id behave identically.
 */
class SysalinNavHostKtExternalSyntheticLambda18(classId: Int) : Function1<Any?, Any?> {
    // Selects which captured lambda body this instance runs.
    @JvmField val classId: Int = classId

    /**
     * Ids 0 to 28 each map to their own function. Id 29, and any value outside 0 to 28 including
     * negatives, reaches the else branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            // This is the only id taking a NavOptionsBuilder, the receiver of a navigate options
            // block.
            0 -> return SysalinNavHostKt.`$r8$lambda$fw9SFhqor_QJIpjVH9WwXQJfsuM`(p1 as NavOptionsBuilder)
            1 -> return SysalinNavHostKt.`$r8$lambda$_SW_zKGJ8J1nBPJplMM7VOzVAu0`(p1 as NavArgumentBuilder)
            2 -> return SysalinNavHostKt.`$r8$lambda$7otUKBOFjP4JYoktjdi52m3sed0`(p1 as NavArgumentBuilder)
            3 -> return SysalinNavHostKt.`$r8$lambda$l9PBKY7VpgPey0ei9iR7TiOcDdw`(p1 as NavArgumentBuilder)
            4 -> return SysalinNavHostKt.`$r8$lambda$UwosLQUEPYnvssQp8MWBhsyCmOI`(p1 as NavArgumentBuilder)
            5 -> return SysalinNavHostKt.`$r8$lambda$dT2lAF90h7QM9AL7XnZHqGBaCXA`(p1 as NavArgumentBuilder)
            6 -> return SysalinNavHostKt.`$r8$lambda$aYUmpHsDhGV6f0Wc8V0CJb24YEQ`(p1 as NavArgumentBuilder)
            7 -> return SysalinNavHostKt.`$r8$lambda$qiZ0na4f9Ff7ZT9mBcJtCQ4Nmyw`(p1 as NavArgumentBuilder)
            8 -> return SysalinNavHostKt.`$r8$lambda$5BOUKeJ4qIEGTECPjzhjqagYE0g`(p1 as NavArgumentBuilder)
            9 -> return SysalinNavHostKt.`$r8$lambda$xzPvyC0l6a9Tdk8T2H9HLZwOWFk`(p1 as NavArgumentBuilder)
            10 -> return SysalinNavHostKt.`$r8$lambda$sndvEOViDtmhLwpCS9KJkg_c_CA`(p1 as NavArgumentBuilder)
            11 -> return SysalinNavHostKt.`$r8$lambda$GD7_wxfZkgxqvpYAv7TByYCXm_c`(p1 as NavArgumentBuilder)
            12 -> return SysalinNavHostKt.`$r8$lambda$mwC9WsofqzDqDt40atIPuQDa8Z4`(p1 as NavArgumentBuilder)
            13 -> return SysalinNavHostKt.`$r8$lambda$NGIvVhWSzMM_PtKupfuIgWmG4WU`(p1 as NavArgumentBuilder)
            // This is the only PopUpToBuilder receiver, the nested block configured inside
            // popUpTo.
            14 -> return SysalinNavHostKt.`$r8$lambda$MPFDx4hOG7kX1c2tDIfbA3qIu7I`(p1 as PopUpToBuilder)
            15 -> return SysalinNavHostKt.`$r8$lambda$DfmLuTFlF_Zl_ufDgGzG1Irb_Fs`(p1 as NavArgumentBuilder)
            16 -> return SysalinNavHostKt.`$r8$lambda$9f5InmyIWrdyuAvykP1ieT2wlNU`(p1 as NavArgumentBuilder)
            17 -> return SysalinNavHostKt.`$r8$lambda$_iBPeLWblXhzpC8Yx7pqERf8iUo`(p1 as NavArgumentBuilder)
            18 -> return SysalinNavHostKt.`$r8$lambda$xiTRN0BR50c4O5qp00mhwwCRQqE`(p1 as NavArgumentBuilder)
            19 -> return SysalinNavHostKt.`$r8$lambda$XbM0P_0uYU9V1wczFzB9vBagffQ`(p1 as NavArgumentBuilder)
            20 -> return SysalinNavHostKt.`$r8$lambda$dW96cKeSV09RWTTpr8_s_h06jA0`(p1 as NavArgumentBuilder)
            21 -> return SysalinNavHostKt.`$r8$lambda$CQDPl_G5NpCMSc8ZQ5IpsJfkbx4`(p1 as NavArgumentBuilder)
            22 -> return SysalinNavHostKt.`$r8$lambda$8IUpw9vNVEEHAY7K2PfzhXR8Ew4`(p1 as NavArgumentBuilder)
            23 -> return SysalinNavHostKt.`$r8$lambda$KrjeU7Loj0AtpZQCi0jxBjgsL_s`(p1 as NavArgumentBuilder)
            24 -> return SysalinNavHostKt.`$r8$lambda$cI8w7ZpQokt27UakFhj2cXdtoE8`(p1 as NavArgumentBuilder)
            // The only branch taking a transition scope rather than a builder; the called
            // function's result is returned unchanged as Any?.
            25 -> return SysalinNavHostKt.`$r8$lambda$nTUtPLyrvxaZ178uAYvXAYTWERY`(p1 as AnimatedContentTransitionScope<*>)
            26 -> return SysalinNavHostKt.`$r8$lambda$DFYT98eGrejmroPplxShamXBpeM`(p1 as NavArgumentBuilder)
            27 -> return SysalinNavHostKt.`$r8$lambda$egScFJEslh5X_kf73ibxnk22r14`(p1 as NavArgumentBuilder)
            28 -> return SysalinNavHostKt.`$r8$lambda$AjXwB_dKcKaulWMxQR4V5NI99vU`(p1 as NavArgumentBuilder)
            else -> return SysalinNavHostKt.`$r8$lambda$OQHpHcoOy_xZ8ZzauT_SgKD4_xg`(p1 as NavArgumentBuilder)
        }
    }
}
