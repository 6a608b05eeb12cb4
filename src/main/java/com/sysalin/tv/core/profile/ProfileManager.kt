package com.sysalin.tv.core.profile

import android.content.Context
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.domain.model.UserProfile
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The profiles of this device and the one that is active. Per-profile stores key their data by
 * [activeProfileId] (through ProfileDataStoreFactory), so switching the profile switches what they
 * read and write. Changes are serialised, and each returns once the new state is visible here, so
 * a caller that reads [activeProfileId] right after a switch already sees the new profile.
 */
@Singleton
class ProfileManager @Inject constructor(
    private val profileDataStore: ProfileDataStore,
    private val factory: ProfileDataStoreFactory,
    private val credentialStores: Set<@JvmSuppressWildcards ProfileScopedCredentialStore>,
    @ApplicationContext private val context: Context
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val writeLock = Mutex()

    val activeProfileId: StateFlow<Int> = profileDataStore.activeProfileId
        .stateIn(scope, SharingStarted.Eagerly, ProfileDataStoreFactory.PRIMARY_PROFILE_ID)

    val profiles: StateFlow<List<UserProfile>> = profileDataStore.profiles
        .stateIn(scope, SharingStarted.Eagerly, listOf(ProfileDataStore.defaultPrimaryProfile()))

    val rememberLastProfileEnabled: StateFlow<Boolean> = profileDataStore.rememberLastProfileEnabled
        .stateIn(scope, SharingStarted.Eagerly, false)

    val confirmExitEnabled: StateFlow<Boolean> = profileDataStore.confirmExitEnabled
        .stateIn(scope, SharingStarted.Eagerly, false)

    val startupSplashEnabled: StateFlow<Boolean> = profileDataStore.startupSplashEnabled
        .stateIn(scope, SharingStarted.Eagerly, true)

    val activeProfile: UserProfile?
        get() = profiles.value.firstOrNull { it.id == activeProfileId.value }

    /** Makes [id] the active profile; false (and no change) if no such profile exists. */
    suspend fun setActiveProfile(id: Int): Boolean = writeLock.withLock {
        if (profileDataStore.profiles.first().none { it.id == id }) return@withLock false
        profileDataStore.setActiveProfile(id)
        activeProfileId.first { it == id }
        true
    }

    /**
     * Adds a secondary profile under the lowest free id (2, 3, ...). A blank name is refused (null).
     * The new profile starts with empty per-profile stores.
     */
    suspend fun createProfile(
        name: String,
        avatarColorHex: String,
        usesPrimaryAddons: Boolean = false,
        usesPrimaryPlugins: Boolean = false,
        avatarId: String? = null,
        avatarUrl: String? = null,
    ): UserProfile? = writeLock.withLock {
        val trimmed = name.trim()
        if (trimmed.isEmpty()) return@withLock null
        val usedIds = profileDataStore.profiles.first().map { it.id }.toSet()
        val id = generateSequence(ProfileDataStoreFactory.PRIMARY_PROFILE_ID + 1) { it + 1 }.first { it !in usedIds }
        // Nothing of an earlier profile with this id may be left over (a delete the process's end cut short).
        credentialStores.forEach { store -> store.removeProfile(id) }
        deleteProfileFiles(id)
        val profile = UserProfile(
            id = id,
            name = trimmed,
            avatarColorHex = avatarColorHex,
            usesPrimaryAddons = usesPrimaryAddons,
            usesPrimaryPlugins = usesPrimaryPlugins,
            avatarId = avatarId,
            avatarUrl = avatarUrl,
        )
        profileDataStore.upsertProfile(profile)
        profiles.first { list -> list.any { it.id == id } }
        profile
    }

    /** Saves changes to an existing profile (matched by id); false if there is none or the name is blank. */
    suspend fun updateProfile(profile: UserProfile): Boolean = writeLock.withLock {
        if (profile.name.isBlank()) return@withLock false
        if (profileDataStore.profiles.first().none { it.id == profile.id }) return@withLock false
        val saved = profile.copy(name = profile.name.trim())
        profileDataStore.upsertProfile(saved)
        profiles.first { list -> list.any { it == saved } }
        true
    }

    /**
     * Deletes a secondary profile with its credentials and per-profile data. The primary profile
     * can't be deleted. If the deleted profile was active, the primary profile becomes active.
     */
    suspend fun deleteProfile(id: Int): Boolean = writeLock.withLock {
        if (id == ProfileDataStoreFactory.PRIMARY_PROFILE_ID) return@withLock false
        if (profileDataStore.profiles.first().none { it.id == id }) return@withLock false
        profileDataStore.deleteProfile(id)
        profiles.first { list -> list.none { it.id == id } }
        activeProfileId.first { it != id }
        credentialStores.forEach { store -> store.removeProfile(id) }
        deleteProfileFiles(id)
        true
    }

    suspend fun setRememberLastProfileEnabled(enabled: Boolean) = writeLock.withLock {
        profileDataStore.setRememberLastProfileEnabled(enabled)
        rememberLastProfileEnabled.first { it == enabled }
        Unit
    }

    suspend fun setConfirmExitEnabled(enabled: Boolean) = writeLock.withLock {
        profileDataStore.setConfirmExitEnabled(enabled)
        confirmExitEnabled.first { it == enabled }
        Unit
    }

    suspend fun setStartupSplashEnabled(enabled: Boolean) = writeLock.withLock {
        profileDataStore.setStartupSplashEnabled(enabled)
        startupSplashEnabled.first { it == enabled }
        Unit
    }

    // Closes the profile's stores, then removes their files ("<feature>_p<id>.preferences_pb") and the
    // continue-watching rows cached for it ("<row>_p<id>.json"), which home shows first on the next start.
    private suspend fun deleteProfileFiles(profileId: Int) = withContext(Dispatchers.IO) {
        factory.clearProfile(profileId)
        val suffix = ProfileDataStoreFactory.suffix(profileId)
        File(context.filesDir, "datastore").listFiles()
            ?.filter { it.name.endsWith("$suffix.preferences_pb") }
            ?.forEach { it.delete() }
        File(context.filesDir, ContinueWatchingEnrichmentCache.DIR).listFiles()
            ?.filter { it.name.endsWith("$suffix.json") }
            ?.forEach { it.delete() }
    }
}
