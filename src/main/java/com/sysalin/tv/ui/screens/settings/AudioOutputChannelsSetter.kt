/*
 * Wraps one AudioOutputChannels choice as a suspend function that applies it through
 * PlaybackSettingsViewModel.setAudioOutputChannels.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.AudioOutputChannels

internal class AudioOutputChannelsSetter(
    val channels: AudioOutputChannels
) : suspend (PlaybackSettingsViewModel) -> Unit {

    override suspend fun invoke(model: PlaybackSettingsViewModel) {
        model.setAudioOutputChannels(channels)
    }
}
