/*
 * Zero-argument action that captures channel groups, a flag, the player array, a text, a callback
 * and three pieces of Compose state. On invoke it passes all of them unchanged to one of two
 * screen actions chosen by classId.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.LiveChannelGroup

internal class IptvLivePlayerScreenLambda24(
    private val groups: List<LiveChannelGroup>,
    private val flag: Boolean,
    private val players: Array<ExoPlayer>,
    private val text: String,
    private val callback: () -> Unit,
    private val intState: MutableIntState,
    private val firstState: MutableState<Boolean>,
    private val secondState: MutableState<String?>,
    private val classId: Int
) : kotlin.jvm.functions.Function0<Any> {

    override fun invoke(): Any {
        // Only 0 selects the primary action, and every other classId value falls through to the
        // alternate one, so no value is rejected.
        return when (classId) {
            0 -> iptvLivePlayerScreenPlayersAction(
                groups,
                flag,
                players,
                text,
                callback,
                intState,
                firstState,
                secondState
            )

            else -> iptvLivePlayerScreenPlayersAlternateAction(
                groups,
                flag,
                players,
                text,
                callback,
                intState,
                firstState,
                secondState
            )
        }
    }
}
