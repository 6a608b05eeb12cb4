/*
 * Round-trips media server connections through the account. With a connection saved locally, a
 * pull from an empty account reports false and keeps it. After a push and a local removal, a pull
 * restores the same connection. The repository and the sync service share one client identity.
 */
package com.sysalin.tv.core.sync

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerConnection
import com.sysalin.tv.data.mediaserver.ServerProvider
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.domain.model.AuthState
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
class MediaServerSyncServiceTest {
    /** The loopback account; its media_server_sync rows are what was last pushed. */
    private val server = profileBlobServer()

    @Test
    fun pushedServersComeBackOnPullAndAnEmptyAccountChangesNothing() = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val account = TestAccount(context, server.url)
        val identity = SyncClientIdentity(context)
        val servers = ServerRepository(AndroidServerPersistence(context), identity, account.profiles)
        val service = MediaServerSyncService(account.postgrest, account.authManager, account.profileManager, servers, identity)
        // The first declared provider serves here; the test only checks the restored connection
        // for equality.
        val connection = ServerConnection("s1", ServerProvider.entries.first(), "Home", "http://media.test", "u1", "me", "t1")

        runBlocking {
            account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
            withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
            servers.replaceConnections(listOf(connection))

            // False: the account has nothing yet, so the local connection stays.
            assertFalse(service.pullServers().getOrThrow())
            assertEquals(listOf(connection), servers.connections.value)

            service.pushServers().getOrThrow()
            servers.remove("s1")
            // True reports that the pull applied the account's copy, which brings s1 back.
            assertTrue(service.pullServers().getOrThrow())
            assertEquals(listOf(connection), servers.connections.value)
        }
    }
}
