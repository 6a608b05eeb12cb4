/*
 * Implements MdbListSyncRemote over MdbListApiClient. Each method fetches one endpoint for the
 * fixed profile scope and decodes it with one shared Json. That Json's snake_case naming maps
 * fields such as requires_full_sync to requiresFullSync.
 */
package com.sysalin.tv.data.mdblist

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy

/**
 * The sync reads of one signed-in profile ([scope]) through the MDBList API: `/sync/last_activities`,
 * `/sync/watched`, `/sync/watched/journal`, `/sync/playback` and `/sync/dropped`, in snake_case
 * JSON. An answer that can't be read throws [MdbListDecodingException].
 */
class MdbListApiSyncRemote(
    private val api: MdbListApiClient,
    private val scope: MdbListAuthScope,
) : MdbListSyncRemote {
    override suspend fun activities(): MdbListActivities =
        json.decodeMdbList(MdbListActivities.serializer(), api.get(scope, "/sync/last_activities"))

    override suspend fun watched(): List<MdbListWatchedRecord> =
        json.decodeMdbList(ListSerializer(MdbListWatchedRecord.serializer()), api.get(scope, "/sync/watched"))

    override suspend fun journal(since: String): MdbListPage<MdbListJournalRecord> {
        // The journal is read from the since value; a page without items or the flag decodes as an
        // empty list and false.
        val page = json.decodeMdbList(JournalPage.serializer(), api.get(scope, "/sync/watched/journal", mapOf("since" to since)))
        return MdbListPage(page.items, page.requiresFullSync)
    }

    override suspend fun playback(): List<MdbListPlayback> =
        json.decodeMdbList(ListSerializer(MdbListPlayback.serializer()), api.get(scope, "/sync/playback"))

    override suspend fun dropped(): List<MdbListDroppedRecord> =
        json.decodeMdbList(ListSerializer(MdbListDroppedRecord.serializer()), api.get(scope, "/sync/dropped"))

    /**
     * Private shape of the journal answer, converted to the shared MdbListPage.
     */
    @Serializable
    private data class JournalPage(
        val items: List<MdbListJournalRecord> = emptyList(),
        val requiresFullSync: Boolean = false,
    )

    private companion object {
        @OptIn(ExperimentalSerializationApi::class)
        val json = Json {
            // Unknown keys are ignored, so extra server fields don't fail decoding.
            ignoreUnknownKeys = true
            namingStrategy = JsonNamingStrategy.SnakeCase
        }
    }
}
