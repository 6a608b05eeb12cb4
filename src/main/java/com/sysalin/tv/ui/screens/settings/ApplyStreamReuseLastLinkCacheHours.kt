/*
 * Passes the last-link cache duration in hours straight through to the view model.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun applyStreamReuseLastLinkCacheHours(model: PlaybackSettingsViewModel, hours: Int) = model.setStreamReuseLastLinkCacheHours(hours)
