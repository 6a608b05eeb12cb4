/*
 * Drops the stored progress entries and sets the storage version key to 1.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal val ensureStorageLockedAction: suspend (MutablePreferences) -> Unit = { prefs ->
    prefs.remove(watchProgressEntriesKey)
    prefs[watchProgressStorageVersionKey] = 1
}
