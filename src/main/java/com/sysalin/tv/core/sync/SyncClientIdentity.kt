package com.sysalin.tv.core.sync

import android.content.Context
import java.util.UUID

/**
 * This install's id towards the sync backend (device sessions, watch party membership): a random
 * UUID made on first use and kept in the app's preferences until the app data is cleared.
 */
class SyncClientIdentity(private val context: Context) {
    private val prefs by lazy { context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) }

    @Synchronized
    fun currentClientId(): String =
        prefs.getString(KEY_CLIENT_ID, null) ?: UUID.randomUUID().toString().also { id ->
            prefs.edit().putString(KEY_CLIENT_ID, id).apply()
        }

    private companion object {
        const val PREFS = "sync_client_identity"
        const val KEY_CLIENT_ID = "client_id"
    }
}
