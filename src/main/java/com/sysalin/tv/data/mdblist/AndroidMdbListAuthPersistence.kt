package com.sysalin.tv.data.mdblist

import android.content.Context
import kotlinx.serialization.json.Json

/**
 * Keeps each profile's MDBList sign-in in a private preferences file, one JSON entry a profile.
 * An entry that no longer decodes counts as signed out.
 */
class AndroidMdbListAuthPersistence(context: Context) {
    private val prefs = context.getSharedPreferences("mdblist_auth", Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }

    internal fun read(profileId: Int): MdbListStoredAuth =
        prefs.getString(key(profileId), null)
            ?.let { runCatching { json.decodeFromString(MdbListStoredAuth.serializer(), it) }.getOrNull() }
            ?: MdbListStoredAuth()

    internal fun write(profileId: Int, auth: MdbListStoredAuth) {
        if (auth == MdbListStoredAuth()) {
            prefs.edit().remove(key(profileId)).commit()
        } else {
            prefs.edit().putString(key(profileId), json.encodeToString(MdbListStoredAuth.serializer(), auth)).commit()
        }
    }

    fun remove(profileId: Int) {
        prefs.edit().remove(key(profileId)).commit()
    }

    fun clear() {
        prefs.edit().clear().commit()
    }

    private fun key(profileId: Int) = "profile_$profileId"
}
