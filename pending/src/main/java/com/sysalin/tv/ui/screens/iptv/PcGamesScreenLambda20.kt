/*
 * Routes one captured value to one of four three-argument composable bodies: a focus modifier
 * factory, a football lazy item and two IPTV row contents. What value and p0 hold changes with
 * classId.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.core.iptv.IptvItem

// Shared composable lambda; classId picks which captured body runs.
class PcGamesScreenLambda20(
    val value: Any?,
    val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * value and p0 are cast per branch, so a classId paired with the wrong captured type throws
     * ClassCastException; classId 3 and above, or any negative value, reach the live player row.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
        return when (this.classId) {
            0 -> pcGamesFocusModifier(value as FocusRequester, p0 as Modifier, p1 as Composer, p2 as Int)

            1 -> footballLazyItemContent(
                value as MutableState<*>,
                p0 as LazyItemScope,
                p1 as Composer,
                p2 as Int
            )

            2 -> iptvCatalogRowContent(
                value as State<*>,
                p0 as RowScope,
                p1 as Composer,
                p2 as Int
            )

            else -> iptvLivePlayerRowContent(value as IptvItem, p0 as RowScope, p1 as Composer, p2 as Int)
        }
    }
}
