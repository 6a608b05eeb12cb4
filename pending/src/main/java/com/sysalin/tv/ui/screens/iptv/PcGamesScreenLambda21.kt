/*
 * Builds one of two modifier transforms from two captured flags and a one-argument callback,
 * applying it to the incoming Modifier with the caller's Composer and change mask.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Shared modifier factory lambda; classId picks which captured body runs.
class PcGamesScreenLambda21(
    val classId: Int,
    val function: Function1<*, *>,
    val firstFlag: Boolean,
    val secondFlag: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Both bodies take the same arguments in the same order; classId 0 selects the primary body,
     * every other value the secondary.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
        return when (this.classId) {
            0 -> pcGamesPrimaryFlagsModifier(
                firstFlag,
                secondFlag,
                function,
                p0 as Modifier,
                p1 as Composer,
                p2 as Int
            )

            else -> pcGamesSecondaryFlagsModifier(
                firstFlag,
                secondFlag,
                function,
                p0 as Modifier,
                p1 as Composer,
                p2 as Int
            )
        }
    }
}
