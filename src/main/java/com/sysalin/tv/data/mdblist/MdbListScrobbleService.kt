package com.sysalin.tv.data.mdblist

import com.sysalin.tv.core.tracking.TrackingScrobbleAction
import com.sysalin.tv.core.tracking.TrackingScrobbleEvent
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Sends playback start, pause and stop to MDBList with the progress in percent.
 */
class MdbListScrobbleService(
    private val api: MdbListApiClient,
    private val sync: MdbListSyncRepository,
) {
    suspend fun scrobble(scope: MdbListAuthScope, action: TrackingScrobbleAction, event: TrackingScrobbleEvent) {
        val body = buildJsonObject {
            putMdbListMedia(event.media)
            put("progress", event.progressPercent.coerceIn(0.0, 100.0))
        }
        api.post(scope, "/scrobble/${action.wireValue}", body.toString())
        // A pause or stop changes the paused playbacks on MDBList.
        if (action != TrackingScrobbleAction.START) sync.invalidate(scope, MdbListSyncBucket.PLAYBACK)
    }
}
