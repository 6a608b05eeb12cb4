/*
 * resetLocalAccountData does the whole reset in one fixed order: it reads the profile list once,
 * clears every credential store and each listed profile's stores, deletes every profile except id
 * 1, makes id 1 active, then clears the lock states and the launcher channels.
 */
package com.sysalin.tv.core.auth

import android.content.Context
import com.sysalin.tv.core.profile.ProfileScopedCredentialStore
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelManager
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import kotlinx.coroutines.flow.first

/**
 * Removes what an account left on the device when its session ends: every profile's stores and
 * provider credentials, the profile PIN states, and the launcher's channels.
 */
class AccountLocalDataResetService(
    private val context: Context,
    private val profileDataStoreFactory: ProfileDataStoreFactory,
    private val profileDataStore: ProfileDataStore,
    private val profileLockStateDataStore: ProfileLockStateDataStore,
    private val credentialStores: Set<ProfileScopedCredentialStore>,
    private val androidTvChannelManager: AndroidTvChannelManager,
) {
    suspend fun resetLocalAccountData() {
        // The list is read before any deletion, so the clearing steps still reach the profiles
        // that are deleted next.
        val profiles = profileDataStore.profiles.first()
        credentialStores.forEach { it.clearAllProfiles() }
        profiles.forEach { profileDataStoreFactory.clearProfile(it.id) }
        profiles.filter { it.id != 1 }.forEach { profileDataStore.deleteProfile(it.id) }
        // Id 1 is skipped by the deletion, so it is the profile left to make active.
        profileDataStore.setActiveProfile(1)
        profileLockStateDataStore.clearAll()
        androidTvChannelManager.removeAllChannels()
    }
}
