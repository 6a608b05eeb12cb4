/*
 * Runs one of eighteen static bodies with no arguments, chosen by the id fixed at construction;
 * the bodies live in the home screen, classic backdrop, classic content, grid content and modern
 * hero files. Ids 1, 2, 14, 15, 16 and any higher or negative id store a Boolean result in a local
 * before returning it. The remaining ids return the body's result directly.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.ui.screens.home.ClassicFocusGradientBackdropKt
import com.sysalin.tv.ui.screens.home.ClassicHomeContentKt
import com.sysalin.tv.ui.screens.home.GridHomeContentKt
import com.sysalin.tv.ui.screens.home.ModernHomeHeroKt

// Shared no-argument lambda; the class id selects which lambda body runs.
class IptvHomeScreenLambda1(@JvmField val `$r8$classId`: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Only Boolean-returning bodies assign this local, so it is always set before the shared
        // return below.
        val z: Boolean
        // There is no range check: any id outside 0 to 16, negative ones included, falls to the
        // else branch and runs the last modern hero body.
        when (`$r8$classId`) {
            0 -> return IptvHomeScreenKt.`$r8$lambda$QGbINri1_kpx_gO7kTR9LQkzVLo`()
            1 -> z = ClassicFocusGradientBackdropKt.`$r8$lambda$RsaPWuoDU_l56Svhd7aFTg4h2aQ`()
            2 -> z = ClassicFocusGradientBackdropKt.`$r8$lambda$n_PacHzrqYKEMnL2M1ktxuAzIRY`()
            3 -> return ClassicHomeContentKt.`$r8$lambda$OUPXxgb_DFkn4r4RN77LCLU3d64`()
            4 -> return ClassicHomeContentKt.`$r8$lambda$OjIjjRRz7ptz0PD_Yz_rXFSCsfw`()
            5 -> return ClassicHomeContentKt.`$r8$lambda$TE_cEjlAagpSuJ2S9gM2FQk1oEg`()
            6 -> return GridHomeContentKt.`$r8$lambda$Ss6VgTvyHaT_wBN0Z6USnqR2V40`()
            7 -> return GridHomeContentKt.`$r8$lambda$4IQgKSZn7PASJSu3UdFNCUYTiog`()
            8 -> return GridHomeContentKt.`$r8$lambda$_nKMz1ho4Og7fHNyJoo_R01KXYk`()
            9 -> return GridHomeContentKt.`$r8$lambda$njDvBXFBmo4nXEzwm_JdSSao_6U`()
            10 -> return GridHomeContentKt.`$r8$lambda$5xBz5QH_YJ3hb54UsSslzy7w1KA`()
            11 -> return IptvHomeScreenKt.`$r8$lambda$dYI9yIXINbLLRxf_1dr40AR0YvI`()
            12 -> return IptvHomeScreenKt.`$r8$lambda$hdSg9u7hjnXvheQoV_j7Eye2NZo`()
            13 -> return IptvHomeScreenKt.`$r8$lambda$fKY2yQ3DKKi1au6v9aBcM8GIHQA`()
            14 -> z = ModernHomeHeroKt.`$r8$lambda$eWB832_AkMTHvmmXsdIxBpcSvwM`()
            15 -> z = ModernHomeHeroKt.`$r8$lambda$pL2tXRiTT8QmUjYQ9U8Ly_nukyg`()
            16 -> z = ModernHomeHeroKt.`$r8$lambda$GpvhbCCp9BfS9HI_vswlJdG6_Zg`()
            else -> z = ModernHomeHeroKt.`$r8$lambda$uWfeVSmit19sLtryLHd8RQuJyUE`()
        }
        // The Boolean is boxed here because invoke returns Any?.
        return z
    }
}
