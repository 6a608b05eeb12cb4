/*
 * Exposes the buffer-settings reset as a top-level suspend extension on PlaybackSettingsViewModel.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun PlaybackSettingsViewModel.resetBufferSettingsToDefaults() = resetBufferSettingsToDefaults()
