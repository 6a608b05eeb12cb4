/*
 * Holds one target object, a flag and two integers, and on each two-argument call passes them with
 * a Composer and an Int to one of four composable content functions chosen by variant: party
 * media, a football match, a mobile toggle or a subtitle option.
 */
package com.sysalin.tv.ui.screens.party

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.sysalin.tv.core.iptv.FootballMatch
import com.sysalin.tv.core.party.PartyMedia
import com.sysalin.tv.ui.screens.iptv.footballMatchContent
import com.sysalin.tv.ui.screens.mobile.mobileToggleContent
import com.sysalin.tv.ui.screens.player.subtitleOptionContent

class ComposableContentLambda(
    @JvmField val target: Any?,
    @JvmField val flag: Boolean,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
    // Selects which composable content the call is routed to.
    @JvmField val variant: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds variant 2 with the Modifier stored in target; branch 2 passes flag before target,
     * matching the toggle's parameter order.
     */
    constructor(flag: Boolean, modifier: Modifier, changed: Int, defaults: Int) :
        this(modifier, flag, changed, defaults, 2)

    /**
     * p1 must be a Composer and p2 an Int; any variant outside 0 to 2 casts target to String for
     * the subtitle option.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val result: Any? = when (variant) {
            0 -> partyMediaContent(target as PartyMedia, flag, changed, defaults, p1 as Composer, p2 as Int)
            1 -> footballMatchContent(target as FootballMatch, flag, changed, defaults, p1 as Composer, p2 as Int)
            2 -> mobileToggleContent(flag, target as Modifier, changed, defaults, p1 as Composer, p2 as Int)
            else -> subtitleOptionContent(target as String, flag, changed, defaults, p1 as Composer, p2 as Int)
        }
        return result
    }
}
