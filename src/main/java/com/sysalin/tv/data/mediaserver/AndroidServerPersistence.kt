package com.sysalin.tv.data.mediaserver

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Keeps each profile's media server sign-ins in a private preferences file.
 */
class AndroidServerPersistence(context: Context) {
    private val prefs = context.getSharedPreferences("media_servers", Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = ListSerializer(ServerConnection.serializer())

    fun read(profileId: Int): List<ServerConnection> =
        prefs.getString(key(profileId), null)
            ?.let { runCatching { json.decodeFromString(serializer, it) }.getOrNull() }
            .orEmpty()

    fun write(profileId: Int, connections: List<ServerConnection>) {
        if (connections.isEmpty()) {
            prefs.edit().remove(key(profileId)).commit()
        } else {
            prefs.edit().putString(key(profileId), json.encodeToString(serializer, connections)).commit()
        }
    }

    fun clear() {
        prefs.edit().clear().commit()
    }

    private fun key(profileId: Int) = "profile_$profileId"
}
