/*
 * Adapts four modifier-and-action content bodies to the Function2 shape a composable slot expects,
 * forwarding the captured modifier, action and change mask along with the caller's Composer and
 * Int.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.ui.screens.spotify.spotifyPrimaryActionContent
import com.sysalin.tv.ui.screens.spotify.spotifySecondaryActionContent
import com.sysalin.tv.ui.screens.spotify.spotifyTertiaryActionContent

// Shared composable lambda; classId picks which captured body runs.
class PcGamesScreenLambda11(
    val changed: Int,
    val classId: Int,
    val modifier: Modifier,
    val function: Function0<*>,
) : Function2<Any?, Any?, Any?> {
    /**
     * classId 0 to 2 pick the PC games body and the first two Spotify bodies; any other value,
     * negative included, runs the tertiary one.
     */
    override fun invoke(p0: Any?, p1: Any?): Any {
        return when (this.classId) {
            0 -> pcGamesActionContent(modifier, function, changed, p0 as Composer, p1 as Int)
            1 -> spotifyPrimaryActionContent(modifier, function, changed, p0 as Composer, p1 as Int)
            2 -> spotifySecondaryActionContent(modifier, function, changed, p0 as Composer, p1 as Int)
            else -> spotifyTertiaryActionContent(modifier, function, changed, p0 as Composer, p1 as Int)
        }
    }
}
