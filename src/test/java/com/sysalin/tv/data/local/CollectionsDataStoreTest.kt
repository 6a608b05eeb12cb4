/*
 * Robolectric tests of CollectionsDataStore over per-profile DataStores from
 * ProfileDataStoreFactory: JSON import validation, then add, update and remove scoped to the
 * active profile. collections() reads the current value of the store's flow under a five-second
 * timeout, so a flow that never emits fails the test instead of hanging it.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TraktCollectionSource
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
class CollectionsDataStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val factory = ProfileDataStoreFactory(context)
    private val manager = readyProfileManager(context, factory)
    private val store = CollectionsDataStore(context, factory, manager)

    /**
     * first() takes the flow's first emission, which reflects the profile active at the time of
     * the call.
     */
    private suspend fun collections() = withTimeout(5_000) { store.collections.first() }

    @Test
    fun importValidationChecksRawFieldsBeforeParsing() {
        // Malformed JSON is rejected before any field checks.
        assertFalse(store.validateCollectionsJson("{not json").isValid)
        // The error text is compared exactly, so changing its wording breaks these assertions.
        assertEquals("Collection 'a' has no title", store.validateCollectionsJson("""[{"id":"a"}]""").error)
        assertEquals("Collection id 'a' is used twice",
            store.validateCollectionsJson("""[{"id":"a","title":"A"},{"id":"a","title":"B"}]""").error)
        // folders given as an object instead of an array is invalid.
        assertFalse(store.validateCollectionsJson("""[{"id":"a","title":"A","folders":{}}]""").isValid)

        val valid = store.validateCollectionsJson(
            """[{"id":"a","title":"A","folders":[{"id":"f","title":"F","sources":[{"provider":"trakt","title":"L","traktListId":7}]}]}]"""
        )
        assertTrue(valid.isValid)
        // The provider value trakt selects TraktCollectionSource, with its title and numeric list
        // id carried over.
        assertEquals(TraktCollectionSource(title = "L", traktListId = 7), valid.collections.single().folders.single().sources.single())
    }

    @Test
    fun importWhoseSourceIdHasTheWrongTypeIsNotValid() {
        // The raw checks pass; the typed read fails on the list id, so the import must not replace the stored collections with none.
        val result = store.validateCollectionsJson(
            """[{"id":"a","title":"A","folders":[{"id":"f","title":"F","sources":[{"provider":"trakt","title":"L","traktListId":"seven"}]}]}]"""
        )
        assertFalse(result.isValid)
    }

    @Test
    fun collectionsRoundTripPerProfileAndRemovingTheLastDropsTheKey() = runBlocking<Unit> {
        manager.setActiveProfile(1)
        val folder = CollectionFolder(id = "f", title = "Films", sources = listOf(AddonCatalogCollectionSource("addon", "movie", "top")))
        val collection = Collection(id = "c1", title = "Mine", folders = listOf(folder))
        store.addCollection(collection)
        // Update matches by id and replaces the entry instead of adding a second one.
        store.updateCollection(collection.copy(title = "Renamed"))
        assertEquals(listOf(collection.copy(title = "Renamed")), collections())

        val guest = manager.createProfile("Guest", "#00FF00")!!
        manager.setActiveProfile(guest.id)
        // The new profile starts with no collections; profile 1's stay in profile 1's store.
        assertEquals(emptyList<Collection>(), collections())

        manager.setActiveProfile(1)
        store.removeCollection("c1")
        assertEquals(emptyList<Collection>(), collections())
        // After removing the last collection the key is absent from profile 1's raw store, not
        // saved as an empty list.
        assertNull(factory.get(1, CollectionsDataStore.FEATURE).data.first()[store.collectionsKey])
    }
}
