/*
 * Captures an IptvSessionStore, a no-argument callback, a one-argument callback and a change mask,
 * and hands them to one of two session content bodies as a Function2 composable lambda.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import com.sysalin.tv.core.iptv.IptvSessionStore

// Shared composable lambda; classId picks which captured body runs.
class PcGamesScreenLambda24(
    val store: IptvSessionStore,
    val function: Function0<*>,
    val function1: Function1<*, *>,
    val changed: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Arguments reach both bodies in identical order; classId 0 picks the primary body, any other
     * value the secondary.
     */
    override fun invoke(p0: Any?, p1: Any?): Any {
        return when (this.classId) {
            0 -> pcGamesSessionPrimaryContent(
                store,
                function,
                function1,
                changed,
                p0 as Composer,
                p1 as Int
            )

            else -> pcGamesSessionSecondaryContent(
                store,
                function,
                function1,
                changed,
                p0 as Composer,
                p1 as Int
            )
        }
    }
}
