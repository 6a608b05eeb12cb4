/*
 * Tests provider credential sync against a loopback server; the test sets its GET reply step by
 * step, and the server logs the body of each write. A pull applies the account's keys to the local
 * stores and pushes the merged set when the account lacks providers. It fails without change on a
 * row it cannot read. A local key change is pushed once the stores settle.
 */
package com.sysalin.tv.core.sync

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProviderCredentialSyncServiceTest {

    /**
     * Request bodies of every non-GET request, in arrival order.
     */
    private val pushed = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Volatile because the server's thread reads it while the test thread replaces it.
     */
    @Volatile private var remoteRows = "[]"

    private val server = LoopbackServer { exchange ->
        val body = exchange.requestBody.readBytes().decodeToString()
        when {
            exchange.requestURI.path == "/auth/v1/token" -> 200 to TestAccount.SESSION_JSON
            exchange.requestMethod == "GET" -> 200 to remoteRows
            else -> { pushed += body; 201 to "" }
        }
    }

    @Test
    fun pullTakesTheAccountsKeysSeedsMissingProvidersAndRefusesABrokenRow(): Unit = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val account = TestAccount(context, server.url)
        val debrid = DebridSettingsDataStore(account.factory, account.profileManager)
        val animeSkip = AnimeSkipSettingsDataStore(account.factory, account.profileManager)
        val service = ProviderCredentialSyncService(account.postgrest, account.authManager, account.profileManager, debrid,
            MDBListSettingsDataStore(account.factory, account.profileManager), animeSkip, SyncClientIdentity(context))
        runBlocking {
            // A local key set before sign-in, which the account's key then overrides.
            debrid.setSettings(DebridSettings(providerApiKeys = mapOf("realdebrid" to "local-rd")))
            account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
            withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }

            // The debrid key arrives padded with spaces and is expected back trimmed.
            remoteRows = """[{"user_id":"u-1","profile_id":1,"provider":"debrid:realdebrid","credential_json":{"api_key":" cloud-rd "}},
                {"user_id":"u-1","profile_id":1,"provider":"animeskip","credential_json":{"client_id":"cloud-as"}}]"""
            service.syncFromRemote().getOrThrow()
            assertEquals("cloud-rd", debrid.settings.first().apiKeyFor("realdebrid"))
            assertEquals("cloud-as", animeSkip.clientId.first())
            // The account lacked the other providers: the merged set was pushed to seed it.
            assertTrue(pushed.single().contains("\"provider\":\"mdblist\""))

            // A null client_id makes the row unreadable, so the pull fails and the earlier client
            // id stays.
            remoteRows = """[{"user_id":"u-1","profile_id":1,"provider":"animeskip","credential_json":{"client_id":null}}]"""
            assertTrue(service.syncFromRemote().isFailure)
            assertEquals("cloud-as", animeSkip.clientId.first())
        }
    }

    @Test
    fun aLocalKeyChangeIsPushedOnceTheStoresSettle(): Unit = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val account = TestAccount(context, server.url)
        val debrid = DebridSettingsDataStore(account.factory, account.profileManager)
        val service = ProviderCredentialSyncService(account.postgrest, account.authManager, account.profileManager, debrid,
            MDBListSettingsDataStore(account.factory, account.profileManager),
            AnimeSkipSettingsDataStore(account.factory, account.profileManager), SyncClientIdentity(context))
        runBlocking {
            account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
            withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
            // Each test has its own instance, so the reply is the default empty list and this pull
            // seeds the account with one push.
            service.syncFromRemote().getOrThrow()
            assertEquals(1, pushed.size)

            debrid.setSettings(DebridSettings(providerApiKeys = mapOf("realdebrid" to "new-rd")))
            // Polls every 50 ms, for up to five seconds, for the second write.
            withTimeout(5_000) { while (pushed.size < 2) delay(50) }
            assertTrue(pushed[1].contains("new-rd"))
        }
    }
}
