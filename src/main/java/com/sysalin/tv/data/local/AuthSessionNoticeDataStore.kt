package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.authSessionNoticeDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "auth_session_notice",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
)

/**
 * Notices about sessions that ended while the app was not looking (for example a sign-out from the
 * server), kept until they have been shown.
 */
class AuthSessionNoticeDataStore(private val context: Context) {
    private val pendingNoticeKey = stringPreferencesKey("pending_notice")
    private val startupNoticesKey = stringSetPreferencesKey("startup_notices")

    /** The pending notice message, or null when there is none. */
    val pendingNotice: Flow<String?> = context.authSessionNoticeDataStore.data.map { it[pendingNoticeKey] }

    /** Notices waiting for the next start. */
    val startupNotices: Flow<Set<StartupAuthNotice>> = context.authSessionNoticeDataStore.data.map { prefs ->
        prefs[startupNoticesKey].orEmpty()
            .mapNotNull { name -> StartupAuthNotice.entries.firstOrNull { it.name == name } }
            .toSet()
    }

    suspend fun setPendingNotice(message: String) {
        context.authSessionNoticeDataStore.edit { it[pendingNoticeKey] = message }
    }

    suspend fun clearPendingNotice() {
        context.authSessionNoticeDataStore.edit { it.remove(pendingNoticeKey) }
    }

    suspend fun addNotice(notice: StartupAuthNotice) {
        context.authSessionNoticeDataStore.edit { it[startupNoticesKey] = it[startupNoticesKey].orEmpty() + notice.name }
    }

    /** Removes [notice] once it has been shown; other notices stay. */
    suspend fun consumeNotice(notice: StartupAuthNotice) {
        context.authSessionNoticeDataStore.edit { it[startupNoticesKey] = it[startupNoticesKey].orEmpty() - notice.name }
    }
}
