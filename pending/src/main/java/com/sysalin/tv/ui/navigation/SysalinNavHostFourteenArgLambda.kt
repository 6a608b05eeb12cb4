/*
 * Lets one object holding a NavHostController serve as four different fourteen-argument route
 * callbacks. It casts the raw arguments once and hands the same fifteen values to the body chosen
 * by classId.
 */
package com.sysalin.tv.ui.navigation

import androidx.navigation.NavHostController

// One fourteen-argument lambda class shared by several call sites; classId picks the body to run.
class SysalinNavHostFourteenArgLambda(
    val controller: NavHostController,
    val classId: Int
) : (Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(
        p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, p8: Any?,
        p9: Any?, p10: Any?, p11: Any?, p12: Any?, p13: Any?, p14: Any?
    ): Any? {
        // Every cast runs before the match and targets a nullable type, so null in any slot is
        // passed along. A value of the wrong type, however, throws no matter which classId is set.
        val s = p1 as String?
        val s1 = p2 as String?
        val s2 = p3 as String?
        val s3 = p4 as String?
        val s4 = p5 as String?
        val s5 = p6 as String?
        val s6 = p7 as String?
        val integer = p8 as Int?
        val integer1 = p9 as Int?
        val s7 = p10 as String?
        val s8 = p11 as String?
        val s9 = p12 as String?
        val integer2 = p13 as Int?
        val s10 = p14 as String?
        return when (classId) {
            0 -> firstRouteNavigation(
                controller, s, s1, s2, s3, s4, s5, s6, integer, integer1, s7, s8, s9, integer2, s10
            )
            1 -> firstDetailChildRouteNavigation(
                controller, s, s1, s2, s3, s4, s5, s6, integer, integer1, s7, s8, s9, integer2, s10
            )
            // Ids 0 to 2 are explicit. Any other value, for example 3 or -1, runs the second route
            // navigation.
            2 -> secondDetailChildRouteNavigation(
                controller, s, s1, s2, s3, s4, s5, s6, integer, integer1, s7, s8, s9, integer2, s10
            )
            else -> secondRouteNavigation(
                controller, s, s1, s2, s3, s4, s5, s6, integer, integer1, s7, s8, s9, integer2, s10
            )
        }
    }
}
