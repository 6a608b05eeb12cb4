/*
 * Passes the regex string as given, with no validation here, to the view model's setter.
 */
package com.sysalin.tv.ui.screens.settings

suspend fun applyStreamAutoPlayRegex(model: PlaybackSettingsViewModel, regex: String) = model.setStreamAutoPlayRegex(regex)
