package com.sysalin.tv.core.streams

import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import javax.inject.Inject
import javax.inject.Singleton

/** How stream badges are shown, from the profile's stream badge settings. */
@Singleton
class StreamBadgePresentation @Inject constructor(
    private val dataStore: StreamBadgeSettingsDataStore
)
