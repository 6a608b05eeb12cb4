package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.XtreamRepository

/**
 * Auto-play action for one channel group: reuses the current playback when it is healthy,
 * otherwise starts the group again.
 */
internal class TvLiveAutoPlayAction(
    private val isPlaying: Boolean,
    private val group: LiveChannelGroup,
    private val playError: MutableState<String?>,
    private val playingGroup: LiveChannelGroup?,
    private val handedOff: BooleanArray,
    private val player: ExoPlayer,
    private val onOpenFullscreen: (IptvItem, String) -> Unit,
    private val playing: MutableState<TvPlaying?>,
    private val playingVariantId: MutableState<String?>,
    private val selected: MutableState<String?>,
    private val continueSync: IptvContinueSync,
    private val autoQuality: State<Boolean>,
    private val buffering: MutableState<Boolean>,
    private val repository: XtreamRepository,
) : () -> Unit {
    override fun invoke() {
        // Picked while the live player comes in (the list still shows), the player is its own: another channel is not loaded into it.
        if (handedOff[0]) return
        // A channel that is already playing without error goes to fullscreen instead of restarting
        if (isPlaying && playError.value == null) {
            openFullscreen(playingGroup, handedOff, player, onOpenFullscreen, playing, playingVariantId, playError)
            return
        }
        // With no channel chosen, "__todos__" is passed to playGroup in place of a selection, so
        // it never receives null.
        val sel = selected.value
        // Reached when nothing is playing or the last attempt failed, so an error state is
        // replaced by a fresh start.
        playGroup(continueSync, autoQuality, playing, player, playingVariantId, playError, buffering, repository, group, sel ?: "__todos__")
    }
}
