package com.sysalin.tv.core.profile

/**
 * A store that keeps provider credentials (tracker, media server, debrid logins...) apart for each
 * profile. ProfileManager calls [removeProfile] when a profile is deleted, so a later profile that
 * gets the same id never inherits them; an account reset calls [clearAllProfiles].
 */
interface ProfileScopedCredentialStore {
    suspend fun removeProfile(profileId: Int)

    suspend fun clearAllProfiles()
}
