/*
 * Forwards a next-episode threshold mode to the view model's setter, returning its result.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.NextEpisodeThresholdMode

suspend fun applyNextEpisodeThresholdMode(model: PlaybackSettingsViewModel, mode: NextEpisodeThresholdMode) = model.setNextEpisodeThresholdMode(mode)
