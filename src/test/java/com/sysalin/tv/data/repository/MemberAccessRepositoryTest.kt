/*
 * Checks that MemberAccessRepository grants MemberAccess.None both before anyone signs in and when
 * the access lookup fails after sign-in. A LoopbackServer records every request path. It answers
 * the token endpoint with a session and every other path with 503, so once signed in the RPC call
 * can only fail. The single test refreshes while signed out, signs in, waits for the full-account
 * state, refreshes again and then checks both the returned value and the repository's exposed
 * state.
 */
package com.sysalin.tv.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.data.local.DebugSettingsDataStore
import com.sysalin.tv.data.local.MemberAccessDataStore
import com.sysalin.tv.data.remote.supabase.MemberAccessRemoteDataSource
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import java.util.Collections
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MemberAccessRepositoryTest {
    /**
     * The server handler appends paths while the test body reads them, so the list is
     * synchronized.
     */
    private val requests = Collections.synchronizedList(mutableListOf<String>())
    private val server = LoopbackServer { exchange ->
        requests += exchange.requestURI.path
        // Only the token request succeeds; every other path, /rest/v1/rpc included, gets 503.
        if (exchange.requestURI.path == "/auth/v1/token") 200 to TestAccount.SESSION_JSON else 503 to """{"message":"down"}"""
    }

    @Test
    fun signedOutOrFailedFetchGrantsNothing() = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val account = TestAccount(context, server.url)
        val repository = MemberAccessRepository(DebugSettingsDataStore(context), account.authManager,
            MemberAccessRemoteDataSource(account.postgrest), MemberAccessDataStore(context))

        runBlocking {
            assertEquals(MemberAccess.None, repository.refresh())
            // While signed out, refresh must decide without asking the server's RPC at all.
            assertTrue(requests.none { it.startsWith("/rest/v1/rpc") })

            account.authManager.signInWithEmail("me@test", "secret").getOrThrow()
            // Blocks until the auth state becomes FullAccount, so the next refresh runs signed in;
            // withTimeout throws after 5 seconds if that never happens.
            withTimeout(5_000) { account.authManager.authState.first { it is AuthState.FullAccount } }
            assertEquals(MemberAccess.None, repository.refresh())
            // Signed in, the RPC was now actually requested, and its 503 still left the result at
            // None.
            assertTrue(requests.any { it.startsWith("/rest/v1/rpc") })
            // The exposed access state must agree with the returned value, not keep any earlier
            // grant.
            assertEquals(MemberAccess.None, repository.access.value)
        }
    }
}
