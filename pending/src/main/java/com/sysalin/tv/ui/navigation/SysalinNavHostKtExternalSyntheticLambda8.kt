/*
 * Maps an integer classId onto one of thirty navigation callbacks, so one function type can stand
 * in for builder blocks that set nav options, nav arguments, popUpTo behaviour or content
 * transitions. The instance holds only its immutable classId. Each invoke casts the argument to
 * the type its branch expects and returns whatever that callback returns. Callers must pair the
 * classId with a matching argument, since a mismatch fails at the cast.
 */
package com.sysalin.tv.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

// Dispatches to one of the navigation host lambdas, selected by classId.
class SysalinNavHostKtExternalSyntheticLambda8(val classId: Int) : Function1<Any?, Any?> {
    /**
     * Needed for the AnimatedContentTransitionScope casts: the NavBackStackEntry type argument is
     * erased at runtime, so only the raw scope type is checked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        // Values 0 to 28 pick explicit branches; every other value, including negatives, falls to
        // the final NavOptionsBuilder callback.
        return when (classId) {
            0 -> navOptionsLambda1(obj as NavOptionsBuilder)
            1 -> navArgumentLambda1(obj as NavArgumentBuilder)
            2 -> navArgumentLambda2(obj as NavArgumentBuilder)
            3 -> navArgumentLambda3(obj as NavArgumentBuilder)
            4 -> navArgumentLambda4(obj as NavArgumentBuilder)
            5 -> navArgumentLambda5(obj as NavArgumentBuilder)
            6 -> navArgumentLambda6(obj as NavArgumentBuilder)
            7 -> transitionLambda1(obj as AnimatedContentTransitionScope<NavBackStackEntry>)
            8 -> navArgumentLambda7(obj as NavArgumentBuilder)
            9 -> navArgumentLambda8(obj as NavArgumentBuilder)
            10 -> navArgumentLambda9(obj as NavArgumentBuilder)
            11 -> navArgumentLambda10(obj as NavArgumentBuilder)
            12 -> transitionLambda2(obj as AnimatedContentTransitionScope<NavBackStackEntry>)
            13 -> transitionLambda3(obj as AnimatedContentTransitionScope<NavBackStackEntry>)
            14 -> navArgumentLambda11(obj as NavArgumentBuilder)
            15 -> popUpToLambda1(obj as PopUpToBuilder)
            16 -> navOptionsLambda2(obj as NavOptionsBuilder)
            17 -> navOptionsLambda3(obj as NavOptionsBuilder)
            18 -> navOptionsLambda4(obj as NavOptionsBuilder)
            19 -> popUpToLambda2(obj as PopUpToBuilder)
            20 -> popUpToLambda3(obj as PopUpToBuilder)
            21 -> popUpToLambda4(obj as PopUpToBuilder)
            22 -> popUpToLambda5(obj as PopUpToBuilder)
            23 -> popUpToLambda6(obj as PopUpToBuilder)
            24 -> navOptionsLambda5(obj as NavOptionsBuilder)
            25 -> popUpToLambda7(obj as PopUpToBuilder)
            26 -> popUpToLambda8(obj as PopUpToBuilder)
            27 -> navOptionsLambda6(obj as NavOptionsBuilder)
            28 -> navOptionsLambda7(obj as NavOptionsBuilder)
            else -> navOptionsLambda8(obj as NavOptionsBuilder)
        }
    }
}
