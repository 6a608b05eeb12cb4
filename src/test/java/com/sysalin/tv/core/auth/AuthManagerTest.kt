/*
 * Runs the AuthManager and profile-lock store that TestAccount builds against a loopback fake of
 * the sign-in service, covering signing in and out and session loss at startup. The first test
 * walks a refused sign-in, a good one reaching FullAccount, and a sign-out that empties the
 * account's PIN locks. The second starts with an expired stored session and expects the same
 * clearing plus a startup notice. State changes arrive asynchronously, so each one is awaited on
 * the flows with a 5 second timeout instead of being read once.
 */
package com.sysalin.tv.core.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import com.sysalin.tv.data.local.StartupAuthNotice
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import io.github.jan.supabase.auth.user.UserSession
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlin.time.Instant

@RunWith(AndroidJUnit4::class)
class AuthManagerTest {

    /** The sign-in service: one account, me@test / secret; anything else is refused. */
    private val server = LoopbackServer { exchange ->
        val body = exchange.requestBody.readBytes().decodeToString()
        // Paths are matched exactly, so any endpoint the client calls besides token and logout
        // gets an empty 404.
        when {
            // The only accepted credential is a JSON body containing the quoted string "secret";
            // the password "wrong" falls through to the 400 below.
            exchange.requestURI.path == "/auth/v1/token" && "\"secret\"" in body -> 200 to TestAccount.SESSION_JSON
            exchange.requestURI.path == "/auth/v1/token" ->
                400 to """{"error":"invalid_grant","error_description":"Invalid login credentials"}"""
            exchange.requestURI.path == "/auth/v1/logout" -> 204 to ""
            else -> 404 to ""
        }
    }

    @Test
    fun refusedSignInStaysSignedOutAndSignOutClearsTheAccountsLocalData(): Unit = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val account = TestAccount(context, server.url)
        val (manager, locks) = account.authManager to account.locks
        runBlocking {
            assertTrue(manager.signInWithEmail("me@test", "wrong").isFailure)
            // Loading is skipped, so the assertion sees the settled state that follows the
            // refusal.
            assertEquals(AuthState.SignedOut, withTimeout(5_000) { manager.authState.first { it != AuthState.Loading } })

            manager.signInWithEmail("me@test", "secret").getOrThrow()
            assertEquals(AuthState.FullAccount("u-1", "me@test"),
                withTimeout(5_000) { manager.authState.first { it is AuthState.FullAccount } })
            assertTrue(manager.isAuthenticated)

            // Sets a per-account PIN lock first, so that sign-out clearing local data becomes
            // observable through pinEnabled.
            locks.setPinEnabled(2, true)
            manager.signOut().getOrThrow()
            withTimeout(5_000) { manager.authState.first { it == AuthState.SignedOut } }
            withTimeout(5_000) { locks.pinEnabled.first { it.isEmpty() } }
        }
    }

    @Test
    fun aStoredSessionTheServiceRefusesAtStartClearsTheAccountsLocalDataAndLeavesANotice(): Unit = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Written before TestAccount builds the manager, so the lock data already exists when the
        // refused session is handled at start.
        runBlocking { ProfileLockStateDataStore(context).setPinEnabled(2, true) }
        // expiresAt in the distant past marks the session as expired; a refresh of it would post
        // no "secret" to the token endpoint and so be refused with a 400.
        val expired = UserSession("a", "r", expiresIn = 0, tokenType = "bearer", user = null, expiresAt = Instant.DISTANT_PAST)
        val account = TestAccount(context, server.url, storedSession = expired)
        runBlocking {
            withTimeout(5_000) { account.locks.pinEnabled.first { it.isEmpty() } }
            // The notice is read from its own store, which shows it outlives the manager that
            // wrote it.
            assertTrue(StartupAuthNotice.SYSALIN in AuthSessionNoticeDataStore(context).startupNotices.first())
        }
    }
}
