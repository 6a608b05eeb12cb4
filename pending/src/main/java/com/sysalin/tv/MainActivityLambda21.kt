/*
 * Routes one-argument callbacks to separate bodies. Each instance keeps an integer id, and invoke
 * casts its argument to the type the chosen body expects, then returns that body's result.
 * Navigation option builders, pop-up builders, focus properties, Haze effect scopes, graphics
 * layer scopes and Long values all go through this one class.
 */
package com.sysalin.tv

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import dev.chrisbanes.haze.HazeEffectScope

// classId selects which lambda body this instance forwards to
class MainActivityLambda21(val classId: Int) : Function1<Any?, Any?> {
    /**
     * Any classId outside 0 through 15, including a negative one, falls through to the else
     * branch, so it runs the last GraphicsLayerScope body.
     */
    override fun invoke(p0: Any?): Any? {
        when (this.classId) {
            // The id and the argument type are not checked against each other when the instance is
            // built: passing another type, such as a PopUpToBuilder for id 0, throws
            // ClassCastException only when invoke runs.
            0 -> return MainActivity.rootNavOptions(p0 as NavOptionsBuilder)
            1 -> return MainActivityOnCreate4_1_10_2_1_1_12_1_1.lambda_i6NQDz9HdELLeJLuxTJNjIbyDik(p0 as PopUpToBuilder)
            2 -> return MainActivityOnCreate4_1_10_2_1_1_12_1_1.lambda_wyVVQBYNwZSaQKHHjNwUWAd7mCs(p0 as NavOptionsBuilder)
            3 -> return MainActivityOnCreate4_1_10_2_1_1_14_1.lambda_KwNSOzqcy1hcx4_0LpGr3yXf70k(p0 as NavOptionsBuilder)
            4 -> return MainActivityOnCreate4_1_10_2_1_1_16_1.lambda_Khm6UyIawcsH2eHEXp31fo3v5Gk(p0 as NavOptionsBuilder)
            5 -> return MainActivityOnCreate4_1_10_2_1_1_16_1.lambda_UZUCjC0n7sJ5WBvozEk0CcmnRc4(p0 as NavOptionsBuilder)
            6 -> return MainActivityOnCreate4_1_10_2_1_1_16_1.lambda_SNasRUI3SH_vqASJFcVPBr04ebY(p0 as NavOptionsBuilder)
            7 -> return MainActivityOnCreate4_1_10_2_1_1_18_1.lambda__sc_U1uNY_u_fsbd1GZLlsSkyVw(p0 as PopUpToBuilder)
            8 -> return MainActivityOnCreate4_1_10_2_1_1_19_1.lambda_bJde9YiepVLXN_iAyIgYJkjhFo4(p0 as PopUpToBuilder)
            // Ids 9 and 10 need a boxed Long; a boxed Int fails this cast even when its value
            // fits.
            9 -> return MainActivityKtModernSidebarScaffold10_1.lambda_1RfGQke2jHglXLURKDwhMddH4dc(p0 as Long)
            10 -> return MainActivityKtModernSidebarScaffold9_1.lambda_CWWH3rSgX7UY8J5l7vGtU38Z9Qs(p0 as Long)
            11 -> return MainActivity.lambda_sW6k0CE_oKY0LjYKMc6bWfvqzgc(p0 as NavOptionsBuilder)
            12 -> return lambda_UtG1MJlKLDeJreRBBtBOfKRjxj4(p0 as FocusProperties)
            13 -> return lambda_4l50HD34VHD2VzwgGyLQd6pyfYs(p0 as HazeEffectScope)
            14 -> return lambda_5aCC64YxQjKOEFikFGqf9_IdKEI(p0 as GraphicsLayerScope)
            15 -> return lambda_EkQouc_Jpa0rByW_dOOcbaEOUIM(p0 as PopUpToBuilder)
            else -> return lambda__IVY64pYdT0PKzGjiVcwM_mYNfA(p0 as GraphicsLayerScope)
        }
    }
}
