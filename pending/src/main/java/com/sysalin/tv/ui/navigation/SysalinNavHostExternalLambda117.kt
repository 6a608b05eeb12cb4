/*
 * Routes a four-argument call to one of three functions chosen by classId, passing the captured
 * XtreamRepository and NavHostController ahead of the arguments. The arguments are an
 * AnimatedContentScope, a NavBackStackEntry, a Compose Composer and an Int.
 */
package com.sysalin.tv.ui.navigation

import androidx.navigation.NavHostController
import com.sysalin.tv.core.iptv.XtreamRepository

class SysalinNavHostExternalLambda117(
    private val repository: XtreamRepository,
    private val controller: NavHostController,
    private val classId: Int
) : kotlin.jvm.functions.Function4<Any?, Any?, Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (classId) {
        // Only 0 and 1 have their own branch, and every other classId reaches the fallback. In
        // each branch the Composer and Int are forwarded as received.
        0 -> lambda__HQ3QxmVvecPzCSi7hm5_jllPB4(repository, controller, p1 as androidx.compose.animation.AnimatedContentScope, p2 as androidx.navigation.NavBackStackEntry, p3 as androidx.compose.runtime.Composer, p4 as Int)
        1 -> lambda_jMdK4aiHOLhDEqGgDi7bxXZQW3A(repository, controller, p1 as androidx.compose.animation.AnimatedContentScope, p2 as androidx.navigation.NavBackStackEntry, p3 as androidx.compose.runtime.Composer, p4 as Int)
        else -> lambda_YAGfYsgzuAAea8DPWdd1TbbR0JI(repository, controller, p1 as androidx.compose.animation.AnimatedContentScope, p2 as androidx.navigation.NavBackStackEntry, p3 as androidx.compose.runtime.Composer, p4 as Int)
    }
}
