package com.sysalin.tv.data.repository

import android.util.Log
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingScrobbleAction
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktScrobbleRequestDto
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Sends playback start, pause and stop to Trakt. A pause or stop that Trakt took changes the
 * user's progress there, so the progress snapshot is read again.
 */
@Singleton
class TraktScrobbleService @Inject constructor(
    private val traktApi: TraktApi,
    private val traktAuthService: TraktAuthService,
    private val traktProgressService: TraktProgressService,
    private val profileManager: ProfileManager
) {
    /** Whether Trakt took the scrobble. */
    suspend fun scrobble(action: TrackingScrobbleAction, request: TraktScrobbleRequestDto): Boolean {
        val profileId = profileManager.activeProfileId.value
        val response = traktAuthService.executeAuthorizedRequest { auth ->
            when (action) {
                TrackingScrobbleAction.START -> traktApi.scrobbleStart(auth, request)
                TrackingScrobbleAction.PAUSE -> traktApi.scrobblePause(auth, request)
                TrackingScrobbleAction.STOP -> traktApi.scrobbleStop(auth, request)
            }
        }
        val accepted = response?.isSuccessful == true
        if (!accepted) {
            Log.w(TAG, "Trakt scrobble ${action.wireValue} not taken: ${response?.code()}")
            return false
        }
        // A profile switch during the call leaves the new profile's snapshot alone.
        if (action != TrackingScrobbleAction.START && profileManager.activeProfileId.value == profileId) {
            traktProgressService.refreshNow()
        }
        return true
    }

    private companion object {
        const val TAG = "TraktScrobble"
    }
}
