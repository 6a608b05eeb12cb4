/*
 * Writes formatter settings through the view model's data store: both templates in one call, then
 * the stream preferences.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.core.server.DebridFormatterSettings

private suspend fun DebridSettingsViewModel.saveFormatterSettings(settings: DebridFormatterSettings) {
        dataStore.setStreamTemplates(settings.nameTemplate, settings.descriptionTemplate)
        dataStore.setStreamPreferences(settings.streamPreferences)
    }
