/*
 * Passes the auto-play timeout in seconds through with no range check of its own.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun applyStreamAutoPlayTimeoutSeconds(model: PlaybackSettingsViewModel, seconds: Int) = model.setStreamAutoPlayTimeoutSeconds(seconds)
