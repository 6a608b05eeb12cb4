/*
 * Deletes the watch-progress entries key from the given preferences.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

internal val clearBucketLockedAction: suspend (MutablePreferences) -> Unit = { prefs ->
    prefs.remove(watchProgressEntriesKey)
}
