/*
 * Tests ProfileManager with real per-profile stores. Switching the active profile changes what
 * AmbientModeDataStore returns. Deleting a profile falls back to profile 1 and clears that
 * profile's settings, sign-ins and cached continue-watching rows, so a reused id starts clean. The
 * last test builds a second manager and sign-in storage over the same ProfileDataStore, as a new
 * process would, after a delete that stopped once the profile was removed from the list.
 */
package com.sysalin.tv.core.profile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.data.local.AmbientModeDataStore
import com.sysalin.tv.data.local.CachedInProgressItem
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.simkl.AndroidSimklAuthStorage
import com.squareup.moshi.Moshi
import com.sysalin.tv.testutil.readyProfileManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProfileManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Ids handed to removeProfile, in order; the fake clearAllProfiles records nothing.
     */
    private val removedCredentials = mutableListOf<Int>()
    private val credentials = object : ProfileScopedCredentialStore {
        override suspend fun removeProfile(profileId: Int) { removedCredentials += profileId }
        override suspend fun clearAllProfiles() = Unit
    }
    private val factory = ProfileDataStoreFactory(context)
    /**
     * The fake credential store is the only profile-scoped one this manager is given.
     */
    private val manager = readyProfileManager(context, factory, setOf(credentials))
    private val ambient = AmbientModeDataStore(factory, manager)
    private val cwCache = ContinueWatchingEnrichmentCache(context, manager)

    /**
     * Reads the active profile's ambient timeout, waiting up to 5 seconds for the first value.
     */
    private suspend fun timeout() = withTimeout(5_000) { ambient.settings.first().timeoutMinutes }

    @Test
    fun switchingProfileSwitchesWhatPerProfileStoresRead() = runBlocking<Unit> {
        manager.setActiveProfile(1)
        ambient.setTimeoutMinutes(10)
        // createProfile returns the new profile, or null, as the blank name below shows.
        val kid = manager.createProfile("Kid", "#FF0000")!!

        assertTrue(manager.setActiveProfile(kid.id))
        assertEquals(kid, manager.activeProfile)
        assertEquals(5, timeout()) // a new profile starts from the defaults
        ambient.setTimeoutMinutes(20)
        assertEquals(20, timeout())

        assertTrue(manager.setActiveProfile(1))
        // Profile 1 still reads its own 10 after the kid profile wrote 20.
        assertEquals(10, timeout())
        // An unknown id is refused, and the active profile stays 1.
        assertFalse(manager.setActiveProfile(99))
        assertEquals(1, manager.activeProfileId.value)
    }

    @Test
    fun deletingTheActiveProfileFallsBackToPrimaryAndDropsItsData() = runBlocking<Unit> {
        val guest = manager.createProfile("Guest", "#00FF00")!!
        manager.setActiveProfile(guest.id)
        ambient.setTimeoutMinutes(30)
        cwCache.saveInProgressSnapshot(listOf(CachedInProgressItem("tt1", "movie", "Film", null, null, null, "tt1",
            null, null, null, 60_000L, 120_000L, 1L, 0.5f, null, null, null, emptyList(), null, null)), replace = true)

        // Profile 1 cannot be deleted.
        assertFalse(manager.deleteProfile(1))
        assertNull(manager.createProfile("   ", "#000000"))
        removedCredentials.clear() // the creation cleared any sign-in left under its id
        assertTrue(manager.deleteProfile(guest.id))
        assertEquals(1, manager.activeProfileId.value)
        assertTrue(manager.profiles.value.none { it.id == guest.id })
        // Only the deleted guest's id reaches the credential store.
        assertEquals(listOf(guest.id), removedCredentials)

        val next = manager.createProfile("Next", "#0000FF")!!
        // The new profile gets the deleted one's id, which is why the old data must be gone: its
        // timeout reads the default 5, not the guest's 30.
        assertEquals(guest.id, next.id)
        manager.setActiveProfile(next.id)
        assertEquals(5, timeout())
        // Nor are the deleted profile's cached continue-watching rows shown for the new one.
        assertEquals(emptyList<CachedInProgressItem>(), cwCache.getInProgressSnapshot())
        // Deletes the profile again so it is not left behind for later tests.
        manager.deleteProfile(next.id)
    }

    @Test
    fun aProfileCreatedAfterADeleteCutShortByTheProcessEndingDoesNotTakeTheDeletedOnesSignIn() = runBlocking<Unit> {
        // One ProfileDataStore is shared by both managers and both sign-in storages, as device
        // storage outliving the process would be.
        val profiles = ProfileDataStore(context, Moshi.Builder().build())
        val simkl = AndroidSimklAuthStorage(context, profiles)
        val before = readyProfileManager(context, factory, setOf(simkl), profiles)
        before.setActiveProfile(1)
        val guest = before.createProfile("Guest", "#00FF00")!!
        before.setActiveProfile(guest.id)
        // The sign-in state follows the active profile; waiting for it makes sure the authorize
        // call below is stored under the guest.
        withTimeout(5_000) { simkl.state.first { it.profileId == guest.id } }
        assertTrue(simkl.authorize(guest.id, "guest-token"))
        // The delete's first write (the profile list) lands; the process ends before its sign-ins are removed.
        profiles.deleteProfile(guest.id)

        // New storage and manager objects over the same ProfileDataStore, as after a restart.
        val simklAfter = AndroidSimklAuthStorage(context, profiles)
        val after = readyProfileManager(context, factory, setOf(simklAfter), profiles)
        val next = after.createProfile("Next", "#0000FF")!!
        assertEquals(guest.id, next.id)
        after.setActiveProfile(next.id)
        withTimeout(5_000) { simklAfter.state.first { it.profileId == next.id } }
        // The reused id must not inherit the guest's token.
        assertFalse(simklAfter.state.value.isAuthenticated)
        after.deleteProfile(next.id)
    }
}
