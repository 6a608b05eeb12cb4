/*
 * Round-trips a profile's collections through the account. A pull from an empty account keeps the
 * device's list. A push, then a local wipe and a pull, restores that list. An unreadable stored
 * document makes the pull fail without touching local data. The service reads and writes the same
 * store the test checks, so each step's outcome shows there.
 */
package com.sysalin.tv.core.sync

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.testutil.profileBlobServer
import com.sysalin.tv.testutil.TestAccount
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CollectionSyncServiceTest {
    /** The loopback account; its collection_sync rows are what was last pushed. */
    private val server = profileBlobServer()

    @Test
    fun pushedCollectionsComeBackOnPullAndAnEmptyAccountOrAnUnreadableDocumentChangesNothing() = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val account = TestAccount(context, server.url)
        val store = CollectionsDataStore(context, account.factory, account.profileManager)
        val service = CollectionSyncService(account.postgrest, account.authManager, store, account.profileManager,
            SyncClientIdentity(context))

        runBlocking {
            // Profile 1 is made active first, matching the profile_id the hand-written row below
            // is stored under.
            account.profileManager.setActiveProfile(1)
            account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
            // Waits for the full-account state so every pull and push below runs signed in.
            withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
            store.addCollection(Collection(id = "c1", title = "Weekend"))

            // pullCollections reports whether it applied anything: false here, since the account
            // has no row yet.
            assertFalse(service.pullCollections().getOrThrow())
            assertEquals(listOf("Weekend"), store.collections.first().map { it.title })

            service.pushCollections().getOrThrow()
            store.setCollections(emptyList())
            assertTrue(service.pullCollections().getOrThrow())
            // Waits up to five seconds for a non-empty emission instead of taking the store's
            // current value.
            assertEquals(listOf("c1" to "Weekend"), withTimeout(5_000) { store.collections.first { it.isNotEmpty() } }.map { it.id to it.title })

            // A document this device cannot read (another format, cut short) fails the pull: the local collections stay.
            account.postgrest.from("collection_sync").upsert(ProfileBlobRow(account.authManager.currentUserId!!, 1, "{\"collections\":[", 0L))
            assertTrue(service.pullCollections().isFailure)
            assertEquals(listOf("Weekend"), store.collections.first().map { it.title })
        }
    }
}
