/*
 * Runs the library sync against an in-memory account that keeps items and numbered change events.
 * The service uploads pending local changes, adopts the account's events after its cursor and
 * records the sync state in library preferences. The test covers an offline attempt that keeps the
 * pending key, a first sync that seeds an empty account, and a later sync that merges remote
 * upserts and deletes with a new local item.
 */
package com.sysalin.tv.core.sync

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.library.LibrarySyncRemoteDataSource
import com.sysalin.tv.data.local.LibraryPreferences
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.domain.model.LibraryDeltaEvent
import com.sysalin.tv.domain.model.LibrarySyncKey
import com.sysalin.tv.domain.model.SavedLibraryItem
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.sysalin.tv.testutil.readyProfileManager

@RunWith(AndroidJUnit4::class)
class LibrarySyncServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = ProfileDataStoreFactory(context)
    private val manager = readyProfileManager(context, factory)
    private val library = LibraryPreferences(factory, manager)

    private fun item(id: String) = SavedLibraryItem(
        id = id, type = "movie", name = id, poster = null, background = null, logo = null,
        description = null, releaseInfo = null, imdbRating = null, genres = emptyList(), addonBaseUrl = null, addedAt = 1L
    )

    /** The account's library as the server keeps it: items plus numbered change events. */
    private class Account : LibrarySyncRemoteDataSource {
        // Insertion-ordered, so the key list compared below is in push order.
        val items = LinkedHashMap<String, SavedLibraryItem>()
        val events = mutableListOf<LibraryDeltaEvent>()
        // While true, every remote call throws, as an unreachable server would.
        var down = false

        // Zero when there are no events yet.
        override suspend fun latestEventId(profileId: Int): Long = available { events.maxOfOrNull { it.eventId } ?: 0L }
        override suspend fun fetchItems(profileId: Int) = available { items.values.toList() }
        // Returns only events with a higher id than the cursor.
        override suspend fun fetchDelta(profileId: Int, afterEventId: Long) = available { events.filter { it.eventId > afterEventId } }
        override suspend fun pushChanges(profileId: Int, upserts: List<SavedLibraryItem>, deletes: List<LibrarySyncKey>) = available {
            upserts.forEach { record("upsert", it) }
            // A delete for a key the account lacks records no event.
            deletes.forEach { key -> items[key.contentId]?.let { record("delete", it) } }
        }

        fun record(operation: String, item: SavedLibraryItem) {
            if (operation == "upsert") items[item.id] = item else items.remove(item.id)
            // Each event gets the highest id so far plus one, so ids run 1, 2, 3 and so on.
            events += LibraryDeltaEvent((events.maxOfOrNull { it.eventId } ?: 0L) + 1, operation, item)
        }

        private fun <T> available(block: () -> T): T = if (down) throw IOException("offline") else block()
    }

    @Test
    fun firstSyncUploadsTheLocalLibraryThenLaterSyncsApplyOnlyNewEvents() = runBlocking<Unit> {
        manager.setActiveProfile(1)
        val account = Account()
        val service = LibrarySyncService(account, library)
        library.addItem(item("tt1"))

        // The failed sync leaves tt1 as a pending upsert, ready for the next try.
        account.down = true
        assertTrue(service.syncLibrary(1).isFailure)
        assertEquals(listOf(LibrarySyncKey("tt1", "movie")), library.readSyncState(1).pendingUpsertKeys)

        account.down = false
        val first = service.syncLibrary(1).getOrThrow()
        // An empty account does not wipe the device's library: it is adopted and pushed.
        assertEquals(listOf("tt1"), account.items.keys.toList())
        assertTrue(first.pendingUpsertKeys.isEmpty() && first.deltaInitialized)

        account.record("upsert", item("tt2"))
        account.record("delete", item("tt1"))
        library.addItem(item("tt3"))
        val second = service.syncLibrary(1).getOrThrow()
        assertEquals(setOf("tt2", "tt3"), second.items.map { it.id }.toSet())
        assertEquals(setOf("tt2", "tt3"), account.items.keys)
        // Event 1 is the first sync's upload of tt1, events 2 and 3 are the remote upsert of tt2
        // and delete of tt1, and event 4 is this sync's upload of tt3. The cursor ends at 3, one
        // short of the latest event.
        assertEquals(account.events.maxOf { it.eventId } - 1, second.deltaCursorEventId)
    }
}
