package com.sysalin.tv.core.iptv

import android.content.Context
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import com.sysalin.tv.ui.screens.player.PlayerPlaybackNetworking

/**
 * Cria um [MediaSource.Factory] para reprodução de IPTV em directo, usando a
 * fábrica de dados de rede do leitor.
 */
fun iptvLiveMediaSourceFactory(context: Context): MediaSource.Factory =
    DefaultMediaSourceFactory(PlayerPlaybackNetworking.createDataSourceFactory(context))
