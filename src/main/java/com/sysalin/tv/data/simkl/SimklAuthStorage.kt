package com.sysalin.tv.data.simkl

import com.sysalin.tv.core.profile.ProfileScopedCredentialStore
import kotlinx.coroutines.flow.StateFlow

/**
 * The Simkl sign-in of each profile. Writes name the profile they were started for and are
 * refused (false) once another profile is active.
 */
interface SimklAuthStorage : ProfileScopedCredentialStore {
    val state: StateFlow<SimklAuthState>

    fun accessToken(): String?

    fun saveSession(profileId: Int, session: SimklPinSession): Boolean

    fun clearSession(profileId: Int): Boolean

    fun authorize(profileId: Int, accessToken: String): Boolean

    fun saveUserName(profileId: Int, userName: String?): Boolean

    fun clear(profileId: Int): Boolean

    /** Signs the active profile out if [rejectedToken] is still its token. */
    fun signOut(rejectedToken: String)
}
