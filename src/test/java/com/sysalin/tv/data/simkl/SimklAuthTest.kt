/*
 * Drives a Simkl PIN sign-in through the auth repository against an in-process HttpServer whose
 * replies depend on the client id, the path and two flags the tests flip. The repository reads the
 * mutable clock field, so tests step time by hand to pass the poll interval and the PIN expiry.
 * Each test first waits in settled for the auth storage to reach the active profile, then checks
 * the storage state after each poll or call.
 */
package com.sysalin.tv.data.simkl

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import com.sysalin.tv.data.local.ProfileDataStore
import java.net.InetSocketAddress
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Simkl PIN sign-in as wired (OkHttp engine, API client, profile-scoped storage, auth
 * repository) against a loopback Simkl that answers from the request.
 */
@RunWith(AndroidJUnit4::class)
class SimklAuthTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Set by a test to act as the user entering the code; until then each poll of the PIN answers
     * KO, pending.
     */
    private var pinEntered = false
    /**
     * Cleared to make the token check fail, so the settings call answers 401.
     */
    private var tokenValid = true
    /**
     * Port 0 lets the system pick a free port, read back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            exchange.use {
                val path = it.requestURI.path
                // A request lacking either the client_id query parameter or the simkl-api-key
                // header gets 412 before any path is checked.
                val clientOk = it.requestURI.query.orEmpty().contains("client_id=simkl-test") &&
                    it.requestHeaders.getFirst("simkl-api-key") == "simkl-test"
                val signedIn = it.requestHeaders.getFirst("Authorization") == "Bearer tok-1" && tokenValid
                val (code, body) = when {
                    !clientOk -> 412 to """{"error":"client_id_failed"}"""
                    // The PIN reply sets interval 5 and expires_in 900, which the clock steps are
                    // set against in milliseconds: 5_000 per poll and 901_000 to expire.
                    path == "/oauth/pin" ->
                        200 to """{"result":"OK","device_code":"DEVICE_CODE","user_code":"7X2KQ","verification_url":"https://simkl.com/pin","expires_in":900,"interval":5}"""
                    path == "/oauth/pin/7X2KQ" && !pinEntered -> 200 to """{"result":"KO","message":"Authorization pending"}"""
                    path == "/oauth/pin/7X2KQ" -> 200 to """{"result":"OK","access_token":"tok-1"}"""
                    path == "/users/settings" && signedIn -> 200 to """{"user":{"name":"Neo"},"account":{"id":42}}"""
                    else -> 401 to """{"error":"user_token_failed"}"""
                }
                val bytes = body.toByteArray()
                it.sendResponseHeaders(code, bytes.size.toLong())
                it.responseBody.use { out -> out.write(bytes) }
            }
        }
        start()
    }
    /**
     * Read by the auth repository through the lambda below on each call, so adding to it moves
     * that repository's time.
     */
    private var clock = 5_000_000L

    private val profiles = ProfileDataStore(context, Moshi.Builder().build())
    private val storage = AndroidSimklAuthStorage(context, profiles)
    private val configuration = SimklApiConfiguration("http://127.0.0.1:${server.address.port}", "simkl-test")
    private val api = SimklApiClient(OkHttpSimklEngine(OkHttpClient()), configuration, storage)
    private val auth = SimklAuthRepository(api, configuration, storage) { clock }

    @After
    fun tearDown() = server.stop(0)

    /** The storage follows the active profile in the background: start once it has. */
    private suspend fun settled() {
        val active = profiles.activeProfileId.first()
        // Polls every 10 ms until the storage's profile matches the active one.
        while (storage.state.value.profileId != active) delay(10)
    }

    @Test
    fun pinSignInCompletesOnceTheCodeIsEntered() = runBlocking<Unit> {
        settled()
        val session = auth.startPinAuthorization()
        assertEquals("7X2KQ", session.userCode)
        // One interval has passed, but the code is not entered yet, so the poll is pending.
        clock += 5_000
        assertEquals(SimklPinPollResult.PENDING, auth.pollPinAuthorization())

        pinEntered = true
        assertEquals(SimklPinPollResult.PENDING, auth.pollPinAuthorization()) // interval not over yet
        clock += 5_000
        // Another 5_000 ms passes the interval; the reply gives tok-1, which the settings call
        // then accepts.
        assertEquals(SimklPinPollResult.AUTHORIZED, auth.pollPinAuthorization())
        assertTrue(storage.state.value.isAuthenticated)
        assertEquals("Neo", storage.state.value.userName)
    }

    @Test
    fun expiredPinEndsTheSessionAndARevokedTokenSignsOut() = runBlocking<Unit> {
        settled()
        auth.startPinAuthorization()
        // 901_000 ms is one second past the 900-second expiry.
        clock += 901_000
        assertEquals(SimklPinPollResult.EXPIRED, auth.pollPinAuthorization())
        assertEquals(null, storage.state.value.session)

        // Authorizes with tok-1 directly, skipping the PIN flow.
        storage.authorize(storage.state.value.profileId, "tok-1")
        tokenValid = false
        try {
            api.execute(SimklApiRequest(SimklHttpMethod.POST, "/users/settings"))
            fail("the token was revoked")
        } catch (expected: SimklApiException) {
            assertTrue(expected.isUnauthorized)
        }
        // The 401 leaves the storage signed out.
        assertFalse(storage.state.value.isAuthenticated)
    }
}
