/*
 * Supplies one of five graphics layer blocks, for PC games, IPTV login and retro screens, all
 * driven by the same captured State.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

// Shared graphics layer block; classId picks which captured body runs.
class PcGamesScreenLambda9(
    val squeezeAmountDelegate: State<*>,
    val classId: Int,
) : Function1<Any?, Any?> {
    /**
     * p0 must be the GraphicsLayerScope. The State itself, not a value read from it, is forwarded,
     * leaving the read to each body. classId 4 and above use the secondary retro layer.
     */
    override fun invoke(p0: Any?): Any {
        var squeezeAmount = squeezeAmountDelegate
        return when (this.classId) {
            0 -> pcGamesPrimaryLayer(
                squeezeAmount,
                p0 as GraphicsLayerScope
            )

            1 -> iptvLoginLayer(
                squeezeAmount,
                p0 as GraphicsLayerScope
            )

            2 -> pcGamesSecondaryLayer(
                squeezeAmount,
                p0 as GraphicsLayerScope
            )

            3 -> retroPrimaryLayer(
                squeezeAmount,
                p0 as GraphicsLayerScope
            )

            else -> retroSecondaryLayer(
                squeezeAmount,
                p0 as GraphicsLayerScope
            )
        }
    }
}
