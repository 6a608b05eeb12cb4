/*
 * Passes a stream auto-play mode unchanged to the view model's matching setter.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.StreamAutoPlayMode

suspend fun applyStreamAutoPlayMode(model: PlaybackSettingsViewModel, mode: StreamAutoPlayMode) = model.setStreamAutoPlayMode(mode)
