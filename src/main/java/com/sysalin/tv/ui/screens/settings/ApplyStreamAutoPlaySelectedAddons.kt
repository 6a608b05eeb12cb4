/*
 * Hands the whole selected add-on set to the view model's setter in one call.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun applyStreamAutoPlaySelectedAddons(model: PlaybackSettingsViewModel, selected: Set<String>) = model.setStreamAutoPlaySelectedAddons(selected)
