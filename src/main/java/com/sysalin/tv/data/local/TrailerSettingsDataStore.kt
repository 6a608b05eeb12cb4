/*
 * Reads and writes each profile's trailer autoplay settings in a per-profile preferences store,
 * following the active profile. The settings flow switches stores whenever the active profile id
 * changes and builds a TrailerSettings from each snapshot. It clamps the delay to the allowed
 * range. When no 4K choice is stored, it asks the display manager whether any display mode is
 * large enough. setSettings writes every field to the store of the profile active at call time.
 */
package com.sysalin.tv.data.local

import android.content.Context
import android.hardware.display.DisplayManager
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * Trailer settings of each profile ("trailer_settings" store). 4K trailers default to on only when
 * the display can show 2160 lines.
 */
class TrailerSettingsDataStore(
    private val context: Context,
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    private val enabledKey = booleanPreferencesKey("trailer_enabled")
    private val delaySecondsKey = intPreferencesKey("trailer_delay_seconds")
    private val playInBackgroundKey = booleanPreferencesKey("trailer_play_in_background")
    private val pauseOnScrollKey = booleanPreferencesKey("trailer_pause_on_scroll")
    private val allow4kKey = booleanPreferencesKey("trailer_allow_4k")

    val settings: Flow<TrailerSettings> = profileManager.activeProfileId.transformLatest { id ->
        emitAll(factory.get(id, FEATURE).data.map { prefs ->
            val defaults = TrailerSettings()
            // The delay is clamped on read as well as on write, so an out-of-range value already
            // on disk is still bounded: a stored 90 reads as 60, and -3 reads as 0.
            TrailerSettings(
                enabled = prefs[enabledKey] ?: defaults.enabled,
                delaySeconds = (prefs[delaySecondsKey] ?: defaults.delaySeconds).coerceIn(MIN_DELAY_SECONDS, MAX_DELAY_SECONDS),
                playInBackground = prefs[playInBackgroundKey] ?: defaults.playInBackground,
                pauseOnScroll = prefs[pauseOnScrollKey] ?: defaults.pauseOnScroll,
                allow4k = prefs[allow4kKey] ?: displaySupports4k()
            )
        })
    }

    suspend fun setSettings(settings: TrailerSettings) {
        factory.get(profileManager.activeProfileId.value, FEATURE).edit { prefs ->
            prefs[enabledKey] = settings.enabled
            // Clamping before storing keeps the saved value inside
            // MIN_DELAY_SECONDS..MAX_DELAY_SECONDS whatever the caller passes.
            prefs[delaySecondsKey] = settings.delaySeconds.coerceIn(MIN_DELAY_SECONDS, MAX_DELAY_SECONDS)
            prefs[playInBackgroundKey] = settings.playInBackground
            prefs[pauseOnScrollKey] = settings.pauseOnScroll
            prefs[allow4kKey] = settings.allow4k
        }
    }

    /**
     * Returns false when the display service cannot be obtained. Otherwise it returns true if any
     * mode of any display has at least 3840 physical pixels on its longer side, so a portrait
     * 2160x3840 mode counts too. It runs again for every snapshot that has no stored 4K choice.
     */
    private fun displaySupports4k(): Boolean {
        val displays = (context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager)?.displays ?: return false
        return displays.any { display -> display.supportedModes.any { maxOf(it.physicalWidth, it.physicalHeight) >= 3840 } }
    }

    companion object {
        const val FEATURE = "trailer_settings"
        const val MIN_DELAY_SECONDS = 0
        const val MAX_DELAY_SECONDS = 60
    }
}
