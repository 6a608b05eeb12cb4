package com.sysalin.tv.core.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelManager
import com.sysalin.tv.core.sync.androidtv.TvChannelPreferences
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.testutil.LoopbackServer
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit

@RunWith(AndroidJUnit4::class)
class AuthManagerTest {

    /** The sign-in service: one account, me@test / secret; anything else is refused. */
    private val server = LoopbackServer { exchange ->
        val body = exchange.requestBody.readBytes().decodeToString()
        when {
            exchange.requestURI.path == "/auth/v1/token" && "\"secret\"" in body -> 200 to """{"access_token":"a",
                "refresh_token":"r","expires_in":3600,"token_type":"bearer","user":{"id":"u-1","aud":"authenticated","email":"me@test"}}"""
            exchange.requestURI.path == "/auth/v1/token" ->
                400 to """{"error":"invalid_grant","error_description":"Invalid login credentials"}"""
            exchange.requestURI.path == "/auth/v1/logout" -> 204 to ""
            else -> 404 to ""
        }
    }

    @Test
    fun refusedSignInStaysSignedOutAndSignOutClearsTheAccountsLocalData(): Unit = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val moshi = Moshi.Builder().build()
        val factory = ProfileDataStoreFactory(context)
        val locks = ProfileLockStateDataStore(context)
        val supabase = createSupabaseClient(server.url, "anon") {
            install(Auth) { autoLoadFromStorage = false; autoSaveToStorage = false; alwaysAutoRefresh = false }
            install(Postgrest)
        }
        val manager = AuthManager(
            supabase.auth, supabase.postgrest, OkHttpClient(), OkHttpClient(), AuthSessionNoticeDataStore(context),
            AccountLocalDataResetService(context, factory, ProfileDataStore(context, moshi), locks, emptySet(),
                AndroidTvChannelManager(context, TvChannelPreferences(context))),
            AuthDiagnosticReportRepository(
                Retrofit.Builder().baseUrl(server.url + "/").build().create(AuthDiagnosticReportApi::class.java), moshi, context),
            ServerConfiguration(server.url, ServerCapabilities(emailPasswordAuth = true, tvLogin = false), isCustom = true),
        )
        runBlocking {
            assertTrue(manager.signInWithEmail("me@test", "wrong").isFailure)
            assertEquals(AuthState.SignedOut, withTimeout(5_000) { manager.authState.first { it != AuthState.Loading } })

            manager.signInWithEmail("me@test", "secret").getOrThrow()
            assertEquals(AuthState.FullAccount("u-1", "me@test"),
                withTimeout(5_000) { manager.authState.first { it is AuthState.FullAccount } })
            assertTrue(manager.isAuthenticated)

            locks.setPinEnabled(2, true)
            manager.signOut().getOrThrow()
            withTimeout(5_000) { manager.authState.first { it == AuthState.SignedOut } }
            withTimeout(5_000) { locks.pinEnabled.first { it.isEmpty() } }
        }
    }
}
