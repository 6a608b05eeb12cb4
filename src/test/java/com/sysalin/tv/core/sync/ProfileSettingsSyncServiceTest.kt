/*
 * Checks that a signed-in profile's settings are pushed when a store changes and pulled on a
 * forced foreground pull. A loopback server answers the token request with a session. It logs
 * every GET path and answers it with an empty list, and it logs the path and body of every other
 * request. The service is wired with real stores, repositories and its sub-services for
 * credentials and media servers.
 */
package com.sysalin.tv.core.sync

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.di.NetworkModule
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.AnimeSkipSettingsDataStore
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache
import com.sysalin.tv.data.local.DebridSettingsDataStore
import com.sysalin.tv.data.local.MDBListSettingsDataStore
import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.data.mediaserver.AndroidServerPersistence
import com.sysalin.tv.data.mediaserver.ServerCatalog
import com.sysalin.tv.data.mediaserver.ServerRepository
import com.sysalin.tv.data.repository.AddonRepositoryImpl
import com.sysalin.tv.data.repository.MetaRepositoryImpl
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.testutil.LoopbackServer
import com.sysalin.tv.testutil.TestAccount
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A signed-in profile's settings stores follow the account: a change is pushed as it happens. */
@RunWith(AndroidJUnit4::class)
class ProfileSettingsSyncServiceTest {
    /**
     * Holds "path body" for each non-GET request.
     */
    private val pushed = Collections.synchronizedList(mutableListOf<String>())
    /**
     * Holds the path of each GET request.
     */
    private val pulled = Collections.synchronizedList(mutableListOf<String>())

    private val server = LoopbackServer { exchange ->
        val body = exchange.requestBody.readBytes().decodeToString()
        when {
            exchange.requestURI.path == "/auth/v1/token" -> 200 to TestAccount.SESSION_JSON
            // Every read sees an empty account, so pulls have nothing to apply.
            exchange.requestMethod == "GET" -> { pulled += exchange.requestURI.path; 200 to "[]" }
            else -> { pushed += "${exchange.requestURI.path} $body"; 201 to "" }
        }
    }

    @Test
    fun aSettingChangedWhileSignedInIsPushedToTheAccount(): Unit = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val account = TestAccount(context, server.url)
        val (factory, profiles) = account.factory to account.profileManager
        val (auth, postgrest) = account.authManager to account.postgrest
        val identity = SyncClientIdentity(context)
        // The addon API comes from the app's own network module, with a real HTTP client and JSON
        // adapter.
        val api = NetworkModule.provideAddonApi(NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(context), NetworkModule.provideMoshi()))
        val addonPrefs = AddonPreferences(factory, profiles)
        val addons = AddonRepositoryImpl(api, addonPrefs, AddonSyncService(postgrest, auth, addonPrefs, profiles, identity), auth, context)
        val servers = ServerRepository(AndroidServerPersistence(context), identity, account.profiles)
        runBlocking {
            auth.signInWithEmail("me@test", "secret").getOrThrow()
            withTimeout(5_000) { auth.authState.first { it is AuthState.FullAccount } }
            val service = ProfileSettingsSyncService(
                auth, postgrest, profiles, factory, identity,
                ProviderCredentialSyncService(postgrest, auth, profiles, DebridSettingsDataStore(factory, profiles),
                    MDBListSettingsDataStore(factory, profiles), AnimeSkipSettingsDataStore(factory, profiles), identity),
                MediaServerSyncService(postgrest, auth, profiles, servers, identity),
                TmdbSettingsDataStore(factory, profiles),
                MetaRepositoryImpl(context, api, addons, ServerCatalog(context, servers, addons)),
                ContinueWatchingEnrichmentCache(context, profiles),
            )
            // The stores' current values are the starting point, not a change.
            delay(500)
            // Only requests to the profile settings table count; other paths in the log are not
            // checked.
            assertTrue(pushed.none { it.startsWith("/rest/v1/profile_settings_sync") })

            // Edits the active profile's theme_settings store directly, under the key theme.
            factory.get(profiles.activeProfileId.value, "theme_settings").edit { it[stringPreferencesKey("theme")] = "ocean" }
            // Polls every 50 ms until the push appears, and fails after five seconds.
            withTimeout(5_000) { while (pushed.none { it.startsWith("/rest/v1/profile_settings_sync") }) delay(50) }
            // The pushed body carries the new value.
            assertTrue(pushed.first { it.startsWith("/rest/v1/profile_settings_sync") }.contains("ocean"))

            // The foreground pull the startup sync runs when its full pull is recent.
            pulled.clear()
            // The log was cleared first, so the path checked below must come from this forced
            // pull.
            service.runForegroundPull(force = true)
            assertTrue(pulled.contains("/rest/v1/profile_settings_sync"))
        }
    }
}
