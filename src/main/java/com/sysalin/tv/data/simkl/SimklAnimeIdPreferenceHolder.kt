package com.sysalin.tv.data.simkl

import com.sysalin.tv.data.local.TraktSettingsDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Keeps the active profile's [SimklAnimeIdPreference] in memory for the whole process. The
 * Application builds it at start, so collecting begins then and follows every profile switch
 * and settings change.
 */
class SimklAnimeIdPreferenceHolder(
    settingsDataStore: TraktSettingsDataStore,
) {
    @Volatile
    var preference: SimklAnimeIdPreference = SimklAnimeIdPreference.fromStorage(null)
        private set

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            settingsDataStore.simklAnimeIdPreference.collect { preference = it }
        }
    }
}
