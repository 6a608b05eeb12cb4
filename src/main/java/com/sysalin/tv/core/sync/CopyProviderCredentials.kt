package com.sysalin.tv.core.sync

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * For the provider keys listed in [keyNames], copies the credential value
 * from [sourcePreferences] into [preferences] only when the source has a non-blank
 * value and the destination is currently blank. Existing destination credentials are
 * never overwritten.
 */
internal fun copyProviderCredentials(
    keyNames: Set<String>,
    sourcePreferences: Preferences,
    preferences: MutablePreferences,
) {
    for (keyName in keyNames) {
        val key = stringPreferencesKey(keyName)
        // Values are trimmed before comparing and storing, so "  abc " is copied as "abc" and a
        // whitespace-only destination counts as empty.
        val sourceValue = sourcePreferences[key]?.trim().orEmpty()
        val destinationValue = preferences[key]?.trim().orEmpty()
        // Both conditions keep existing destination credentials intact and never copy a blank
        // source.
        if (sourceValue.isNotBlank() && destinationValue.isBlank()) {
            preferences[key] = sourceValue
        }
    }
}
