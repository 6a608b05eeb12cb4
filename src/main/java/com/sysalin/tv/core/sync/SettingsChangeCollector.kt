package com.sysalin.tv.core.sync

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects per-profile settings data-store changes (emitted as (profileId, signature)
 * pairs) and pushes them to the remote sync service.
 */
internal class SettingsChangeCollector(
    private val service: ProfileSettingsSyncService,
) : FlowCollector<Pair<Int, String>> {
    override suspend fun emit(value: Pair<Int, String>) {
        val profileId = value.first
        val signature = value.second
        if (!service.authManager.isAuthenticated) return
        // Skipping during remote apply keeps incoming remote values from being echoed straight
        // back as a push.
        if (service.applyingRemoteBlob) return

        // If any DataStore file was recovered from corruption, the local state
        // is likely empty defaults. Pull from remote instead of pushing defaults.
        if (service.profileDataStoreFactory.corruptedFileNames.isNotEmpty()) {
            Log.w(
                "ProfileSettingsSyncService",
                "DataStore corruption detected (${service.profileDataStoreFactory.corruptedFileNames}) — pulling from remote instead of pushing"
            )
            // Cleared before pulling so the next change pushes normally instead of pulling again.
            service.profileDataStoreFactory.corruptedFileNames.clear()
            service.pullCurrentProfileFromRemote()
            return
        }

        // One-shot: the marker is consumed on match, so only the single emission carrying that
        // exact signature is suppressed.
        if (signature == service.skipNextPushSignature) {
            service.skipNextPushSignature = null
            return
        }
        service.pushProfileSettingsToRemote(profileId)
    }
}
