package com.sysalin.tv.core.sync

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlin.jvm.internal.Ref

/**
 * Stores a boolean plugin setting in [preferences], recording in [changed]
 * whether the previously stored value differed.
 */
internal fun importPluginSetting(
    keyName: String,
    changed: Ref.BooleanRef,
    enabled: Boolean,
    preferences: MutablePreferences,
) {
    val key = booleanPreferencesKey(keyName)
    // A missing key reads as null, which differs from both true and false, so a first import
    // always reports a change.
    changed.element = (preferences[key] != enabled)
    preferences[key] = enabled
}
