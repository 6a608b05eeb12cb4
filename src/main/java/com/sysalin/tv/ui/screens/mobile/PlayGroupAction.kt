/*
 * Handles a tap on a live channel group. If the player has been handed off, the tap is ignored. If
 * isPlaying is set, the current group opens in fullscreen. Otherwise the tapped group starts
 * playing under its list category. handedOff is a one-element array shared with
 * PlayerDisposableEffect, so a flag set after construction is still seen here.
 */
package com.sysalin.tv.ui.screens.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer

import com.sysalin.tv.core.iptv.IptvContinueSync
import com.sysalin.tv.core.iptv.IptvItem
import com.sysalin.tv.core.iptv.LiveChannelGroup
import com.sysalin.tv.core.iptv.XtreamRepository

/**
 * isPlaying, playingGroup, searching and listCategory are copied when the action is built, so a
 * tap acts on the screen state from that moment, not the state at tap time.
 */
internal class PlayGroupAction(
    private val isPlaying: Boolean,
    private val group: LiveChannelGroup,
    private val listCategory: String?,
    private val searching: Boolean,
    private val playingGroup: LiveChannelGroup?,
    private val handedOff: BooleanArray,
    private val player: ExoPlayer,
    private val onOpenFullscreen: (IptvItem, String?) -> Unit,
    private val playingState: MutableState<LiveChannelGroup?>,
    private val playingVariantIdState: MutableState<String?>,
    private val playErrorState: MutableState<String?>,
    private val continueSync: IptvContinueSync,
    private val autoQualityState: State<Boolean>,
    private val bufferingState: MutableState<Boolean>,
    private val repository: XtreamRepository
) : Function0<Unit> {
    override fun invoke() {
        // Tapped while the live player comes in (the list still shows), the player is its own: another channel is not loaded into it.
        if (handedOff[0]) return
        if (isPlaying) {
            openFullscreen(
                searching,
                playingGroup,
                handedOff,
                player,
                onOpenFullscreen,
                playingState,
                playingVariantIdState,
                playErrorState,
            )
        } else {
            playGroup(
                continueSync,
                autoQualityState,
                playingState,
                player,
                playingVariantIdState,
                playErrorState,
                bufferingState,
                repository,
                group,
                if (listCategory == null) "__todos__" else listCategory,
            )
        }
    }
}
