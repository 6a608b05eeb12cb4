/*
 * Tests the library sync reducer's state steps: applying a server snapshot, applying a delta of
 * events, recording local upserts and deletes, and acknowledging a push against the mutation
 * revision read before it.
 */
package com.sysalin.tv.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LibrarySyncReducerTest {
    /**
     * Every item defaults to type movie and addedAt 1, so items differ only by id and logo.
     */
    private fun item(id: String, type: String = "movie", logo: String? = null) = SavedLibraryItem(
        id = id, type = type, name = id, poster = null, background = null, logo = logo,
        description = null, releaseInfo = null, imdbRating = null, genres = emptyList(),
        addonBaseUrl = null, addedAt = 1L
    )

    @Test
    fun firstEmptySnapshotKeepsLocalLibraryAndQueuesItForUpload() {
        val local = LibrarySyncState(items = listOf(item("tt1")))

        // The state is not yet delta-initialised and the snapshot is empty, so the local item is
        // kept, queued for upload, and the cursor set to 7.
        val result = LibrarySyncReducer.applySnapshot(local, emptyList(), cursorEventId = 7L)

        assertTrue(result.preservedLocalItems)
        assertEquals(listOf("tt1"), result.state.items.map { it.id })
        assertEquals(listOf(LibrarySyncKey("tt1", "movie")), result.state.pendingUpsertKeys)
        assertEquals(7L, result.state.deltaCursorEventId)
        assertTrue(result.state.deltaInitialized)
    }

    @Test
    fun snapshotReplacesSyncedItemsButPendingLocalChangesWin() {
        val synced = LibrarySyncState(items = listOf(item("old"), item("kept", logo = "logo")), deltaInitialized = true)
        // The delete passes MOVIE while the item's type is movie, and old still stays out of the
        // merged state.
        val withLocalDelete = LibrarySyncReducer.deleteLocal(synced, "old", "MOVIE")

        val result = LibrarySyncReducer.applySnapshot(
            withLocalDelete,
            listOf(item("old"), item("kept"), item("new")),
            cursorEventId = 3L
        )

        // The snapshot brings old back, but the pending local delete keeps it out, while new is
        // added.
        assertEquals(setOf("kept", "new"), result.state.items.map { it.id }.toSet())
        // The server's sparse row keeps the richer local field.
        assertEquals("logo", result.state.items.first { it.id == "kept" }.logo)
        assertTrue(result.preservedLocalItems)
    }

    @Test
    fun deltaAppliesInEventOrderSkipsPendingItemsAndNeverMovesCursorBack() {
        val state = LibrarySyncReducer.upsertLocal(
            LibrarySyncState(items = listOf(item("a")), deltaCursorEventId = 10L, deltaInitialized = true),
            item("mine"),
            nowEpochMs = 5L
        )
        // Listed out of order. In event order: 4 upserts a, 6 is an unknown rename, 8 deletes
        // mine, 9 deletes a. Mine is pending, so its delete is skipped, leaving one upsert and one
        // delete applied and only mine in the items; applied in list order, a would end up
        // present.
        val events = listOf(
            LibraryDeltaEvent(9L, "delete", item("a")),
            LibraryDeltaEvent(4L, "upsert", item("a")),
            LibraryDeltaEvent(8L, "delete", item("mine")),
            LibraryDeltaEvent(6L, "rename", item("b"))
        )

        val result = LibrarySyncReducer.applyDelta(state, events)

        assertEquals(listOf("mine"), result.state.items.map { it.id })
        assertEquals(1, result.appliedUpserts)
        assertEquals(1, result.appliedDeletes)
        // The highest event, 9, is below the cursor 10, so the cursor stays at 10.
        assertEquals(10L, result.state.deltaCursorEventId)
    }

    @Test
    fun pushAcknowledgementIsRefusedWhenQueuesChangedMeanwhile() {
        val queued = LibrarySyncReducer.queueAllItemsForPush(LibrarySyncState(items = listOf(item("a"))))
        val changed = LibrarySyncReducer.upsertLocal(queued, item("b"), nowEpochMs = 1L)

        // upsertLocal changed the revision, so acknowledging with the one read before it returns
        // null.
        assertEquals(null, LibrarySyncReducer.acknowledgePush(changed, queued.mutationRevision))
        val acked = LibrarySyncReducer.acknowledgePush(changed, changed.mutationRevision)!!
        assertTrue(acked.pendingUpsertKeys.isEmpty())
        // Queueing again changes nothing, so the revision a push read stays valid.
        assertEquals(queued, LibrarySyncReducer.queueAllItemsForPush(queued))
    }
}
