/*
 * Lets one object holding a NavHostController stand in for thirty different four-argument
 * callbacks, chosen by classId. Two argument shapes share the class: item-choice handlers take a
 * String, an Int and two Strings, while every destination content body takes an
 * AnimatedContentScope, a NavBackStackEntry, a Composer and an Int. The caller must pass the shape
 * that matches the id the object was built with. Nothing checks this ahead of the call, so a
 * mismatch surfaces only when invoke runs.
 */
package com.sysalin.tv.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

// One four-argument lambda class shared by several call sites; classId picks the body to run.
class SysalinNavHostFourArgLambda(
    val controller: NavHostController,
    val classId: Int
) : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Each branch casts only its own arguments, so the type check happens inside the chosen
     * branch. For example, id 3 called with an AnimatedContentScope as p1 fails at the String
     * cast, while the same call with id 4 succeeds.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (classId) {
            // Ids 0 and 3 are the only item-choice handlers. All four casts target non-null types,
            // so a null String or Int argument throws rather than reaching the handler.
            0 -> onNavHostItemChosen(controller, p1 as String, p2 as Int, p3 as String, p4 as String)
            // Composable branches return whatever the callee returns. The Composer and Int in p3
            // and p4 are passed through by position, so reordering the arguments at the call site
            // would make every one of these branches fail at the cast.
            1 -> firstDetailChildContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            2 -> secondDetailChildContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            3 -> onDetailChildItemChosen(controller, p1 as String, p2 as Int, p3 as String, p4 as String)
            // Ids 4 through 28 map one-to-one to the first through twenty-fifth destination
            // bodies, so destination n sits at id n + 3. For example, id 10 runs the seventh.
            4 -> firstDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            5 -> secondDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            6 -> thirdDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            7 -> fourthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            8 -> fifthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            9 -> sixthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            10 -> seventhDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            11 -> eighthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            12 -> ninthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            13 -> tenthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            14 -> eleventhDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            15 -> twelfthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            16 -> thirteenthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            17 -> fourteenthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            18 -> fifteenthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            19 -> sixteenthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            20 -> seventeenthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            21 -> eighteenthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            22 -> nineteenthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            23 -> twentiethDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            24 -> twentyFirstDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            25 -> twentySecondDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            26 -> twentyThirdDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            27 -> twentyFourthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            // Any id outside the explicit cases, such as 29, 40 or -1, runs the twenty-sixth
            // destination body, so an out-of-range id renders that screen instead of throwing.
            28 -> twentyFifthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
            else -> twentySixthDestinationContent(
                controller, p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, p4 as Int
            )
        }
    }
}
