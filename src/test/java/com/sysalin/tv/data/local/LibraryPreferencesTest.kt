/*
 * Checks that LibraryPreferences keeps saved items apart per profile. An item added under profile
 * 1 reads back stamped with the given time, is found by id, and leaves a pending upsert key in
 * that profile's stored sync state, while a profile created afterwards finds nothing.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.domain.model.LibrarySyncKey
import com.sysalin.tv.domain.model.SavedLibraryItem
import com.sysalin.tv.testutil.readyProfileManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LibraryPreferencesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = ProfileDataStoreFactory(context)
    private val manager = readyProfileManager(context, factory)
    private val library = LibraryPreferences(factory, manager)

    private val item = SavedLibraryItem(
        id = "tt1", type = "movie", name = "One", poster = "p", background = null, logo = null,
        description = null, releaseInfo = "2020", imdbRating = 7.5f, genres = listOf("Drama"), addonBaseUrl = null
    )

    @Test
    fun savedItemsAreReadBackPerProfileWithTheirSyncQueue() = runBlocking<Unit> {
        manager.setActiveProfile(1)
        // The time is passed in, so the expected item can be built with addedAt = 42 instead of
        // reading a clock.
        library.addItem(item, nowEpochMs = 42L)
        assertEquals(listOf(item.copy(addedAt = 42L)), withTimeout(5_000) { library.libraryItems.first() })
        // The item was stored with type movie and is looked up with MOVIE, so the test expects the
        // type to match regardless of case.
        assertTrue(withTimeout(5_000) { library.isInLibrary("tt1", "MOVIE").first() })
        // Reads profile 1's raw library preferences straight from the factory and turns them into
        // sync state, so the pending key is checked on what was actually written.
        val state = library.toLibrarySyncState(factory.get(1, LibraryPreferences.FEATURE).data.first())
        assertEquals(listOf(LibrarySyncKey("tt1", "movie")), state.pendingUpsertKeys)

        val guest = manager.createProfile("Guest", "#00FF00")!!
        manager.setActiveProfile(guest.id)
        // Lowercase type here, so a false result comes from the profile switch alone.
        assertFalse(withTimeout(5_000) { library.isInLibrary("tt1", "movie").first() })
    }
}
