/*
 * Wires the account side of the app against a loopback sign-in and REST server for tests. One
 * Moshi, one profile store factory and one profile store are created first and passed to the
 * profile manager, the local data reset service and the diagnostic report repository, so all of
 * them see the same profile state. Properties initialise in declaration order, so the profile
 * objects exist before the manager and reset service use them, and the Supabase client exists
 * before postgrest and authManager read from it.
 */
package com.sysalin.tv.testutil

import android.content.Context
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.auth.AccountLocalDataResetService
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelManager
import com.sysalin.tv.core.sync.androidtv.TvChannelPreferences
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.MemorySessionManager
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.user.UserSession
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The account side as the app wires it, against a loopback sign-in/REST server at [serverUrl]; with
 * [storedSession], the sign-in library starts from that stored session as the app installs it.
 */
class TestAccount(context: Context, serverUrl: String, storedSession: UserSession? = null) {
    val moshi: Moshi = Moshi.Builder().build()
    val factory = ProfileDataStoreFactory(context)
    val profiles = ProfileDataStore(context, moshi)
    /**
     * Gets this account's own profile store, so the manager and the reset service built below read
     * one store instance; the call blocks for up to 10 seconds until the manager's flows show what
     * that store holds.
     */
    val profileManager = readyProfileManager(context, factory, profiles = profiles)
    val locks = ProfileLockStateDataStore(context)
    /**
     * serverUrl is the client's base, so both installed plugins, Auth and Postgrest, send their
     * requests to the loopback server; "anon" is the key the client is built with.
     */
    val supabase: SupabaseClient = createSupabaseClient(serverUrl, "anon") {
        install(Auth) {
            // A stored session is held by a MemorySessionManager. Without one, loading, saving and
            // automatic refresh are all switched off, so the client starts signed out and never
            // refreshes on its own.
            if (storedSession != null) sessionManager = MemorySessionManager(storedSession)
            else { autoLoadFromStorage = false; autoSaveToStorage = false; alwaysAutoRefresh = false }
        }
        install(Postgrest)
    }
    /**
     * A getter, so each read fetches the Postgrest plugin from the client that installed it above.
     */
    val postgrest: Postgrest get() = supabase.postgrest
    /**
     * Two plain OkHttpClients are passed in. The Retrofit base gets a trailing "/" because
     * Retrofit rejects base URLs without one. The server configuration marks serverUrl as a custom
     * server with email/password sign-in on and TV login off.
     */
    val authManager = AuthManager(
        supabase.auth, supabase.postgrest, OkHttpClient(), OkHttpClient(), AuthSessionNoticeDataStore(context),
        AccountLocalDataResetService(context, factory, profiles, locks, emptySet(),
            AndroidTvChannelManager(context, TvChannelPreferences(context))),
        AuthDiagnosticReportRepository(
            Retrofit.Builder().baseUrl("$serverUrl/").build().create(AuthDiagnosticReportApi::class.java), moshi, context),
        ServerConfiguration(serverUrl, ServerCapabilities(emailPasswordAuth = true, tvLogin = false), isCustom = true),
    )

    /**
     * The raw string keeps its line break and indentation, which fall between JSON tokens and so
     * still parse; the session lasts 3600 seconds, with access token "a" and refresh token "r".
     */
    companion object {
        /** The loopback sign-in answer for user u-1 (path /auth/v1/token). */
        const val SESSION_JSON = """{"access_token":"a","refresh_token":"r","expires_in":3600,
            "token_type":"bearer","user":{"id":"u-1","aud":"authenticated","email":"me@test"}}"""
    }
}
