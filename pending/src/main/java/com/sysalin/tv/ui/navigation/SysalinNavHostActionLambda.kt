/*
 * Turns a NavHostController plus an integer selector into an object callable with no arguments.
 * Each call passes the controller to exactly one of twenty-one navigation functions and returns
 * that function's result unchanged, typed as Any?.
 */
package com.sysalin.tv.ui.navigation

import androidx.navigation.NavHostController

// One no-argument lambda class shared by several call sites; classId picks the body to run.
class SysalinNavHostActionLambda(
    val controller: NavHostController,
    val classId: Int
) : () -> Any? {

    /**
     * Dispatch is a plain match on classId. The values 0 through 19 map one-to-one to the numbered
     * actions, and every other value, such as 20 or -1, falls through to the server catalog action
     * instead of failing.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> firstNavigationAction(controller)
            1 -> secondNavigationAction(controller)
            2 -> thirdNavigationAction(controller)
            3 -> fourthNavigationAction(controller)
            4 -> fifthNavigationAction(controller)
            5 -> sixthNavigationAction(controller)
            6 -> seventhNavigationAction(controller)
            7 -> eighthNavigationAction(controller)
            8 -> ninthNavigationAction(controller)
            9 -> tenthNavigationAction(controller)
            10 -> eleventhNavigationAction(controller)
            11 -> twelfthNavigationAction(controller)
            12 -> thirteenthNavigationAction(controller)
            13 -> fourteenthNavigationAction(controller)
            14 -> fifteenthNavigationAction(controller)
            15 -> sixteenthNavigationAction(controller)
            16 -> seventeenthNavigationAction(controller)
            17 -> eighteenthNavigationAction(controller)
            18 -> nineteenthNavigationAction(controller)
            19 -> twentiethNavigationAction(controller)
            else -> serverCatalogNavigationAction(controller)
        }
    }
}
