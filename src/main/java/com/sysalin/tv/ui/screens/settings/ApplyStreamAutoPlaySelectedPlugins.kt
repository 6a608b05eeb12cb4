/*
 * Hands the whole selected plugin set to the view model's setter in one call.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun applyStreamAutoPlaySelectedPlugins(model: PlaybackSettingsViewModel, selected: Set<String>) = model.setStreamAutoPlaySelectedPlugins(selected)
