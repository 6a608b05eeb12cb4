/*
 * Keeps each profile's interface mode, stored by enum name, and an addon-setup-skipped flag in
 * that profile's preferences store. Both flows follow the active profile, while setters write to
 * whichever profile is active when they are called.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/** Essential or advanced interface, and whether addon setup was skipped, per profile. */
class ExperienceModeDataStore(
    private val factory: ProfileDataStoreFactory,
    private val profileManager: ProfileManager
) {
    private val modeKey = stringPreferencesKey("experience_mode")
    private val addonSetupSkippedKey = booleanPreferencesKey("addon_setup_skipped")

    /** A missing or unknown stored name reads as SIMPLE. */
    val mode: Flow<ExperienceMode> = profileManager.activeProfileId.transformLatest { id ->
        emitAll(factory.get(id, FEATURE).data.map { prefs ->
            prefs[modeKey]?.let { name -> ExperienceMode.entries.firstOrNull { it.name == name } }
                ?: ExperienceMode.SIMPLE
        })
    }

    /**
     * A missing flag reads as false, which counts as setup not having been skipped.
     */
    val addonSetupSkipped: Flow<Boolean> = profileManager.activeProfileId.transformLatest { id ->
        emitAll(factory.get(id, FEATURE).data.map { it[addonSetupSkippedKey] ?: false })
    }

    /**
     * The enum name is stored, so renaming an ExperienceMode constant makes existing values read
     * as SIMPLE.
     */
    suspend fun setMode(mode: ExperienceMode) {
        store().edit { it[modeKey] = mode.name }
    }

    suspend fun setAddonSetupSkipped(skipped: Boolean) {
        store().edit { it[addonSetupSkippedKey] = skipped }
    }

    /**
     * The profile is chosen when the call is made, not when the edit finishes.
     */
    private fun store() = factory.get(profileManager.activeProfileId.value, FEATURE)

    companion object {
        const val FEATURE = "experience_mode"
    }
}
