package com.sysalin.tv.core.sync

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.auth.AccountLocalDataResetService
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.androidtv.AndroidTvChannelManager
import com.sysalin.tv.core.sync.androidtv.TvChannelPreferences
import com.sysalin.tv.core.tracking.TrackingProgressProviderRegistry
import com.sysalin.tv.data.local.AuthSessionNoticeDataStore
import com.sysalin.tv.data.local.ProfileDataStore
import com.sysalin.tv.data.local.ProfileDataStoreFactory
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import com.sysalin.tv.data.local.TraktSettingsDataStore
import com.sysalin.tv.data.local.WatchProgressPreferences
import com.sysalin.tv.data.remote.api.AuthDiagnosticReportApi
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerCapabilities
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.testutil.LoopbackServer
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest
import java.util.Collections
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.Retrofit

@RunWith(AndroidJUnit4::class)
class WatchProgressSyncServiceTest {

    private val requests = Collections.synchronizedList(mutableListOf<String>())
    @Volatile private var restStatus = 200

    private fun row(key: String, contentId: String, lastWatched: Long, position: Long, season: Int? = null, episode: Int? = null) = """
        {"user_id":"u-1","profile_id":1,"entry_key":"$key","content_id":"$contentId","content_type":"${if (season == null) "movie" else "series"}",
         "name":"$contentId","video_id":"$key","season":$season,"episode":$episode,"position_ms":$position,"duration_ms":1000,
         "last_watched_ms":$lastWatched}
    """.trimIndent()

    private val server = LoopbackServer { exchange ->
        val body = exchange.requestBody.readBytes().decodeToString()
        requests += "${exchange.requestMethod} ${exchange.requestURI.path}?${exchange.requestURI.rawQuery} $body"
        when {
            exchange.requestURI.path == "/auth/v1/token" -> 200 to """{"access_token":"a","refresh_token":"r","expires_in":3600,
                "token_type":"bearer","user":{"id":"u-1","aud":"authenticated","email":"me@test"}}"""
            restStatus != 200 -> restStatus to """{"message":"down"}"""
            exchange.requestMethod == "GET" -> 200 to "[" + listOf(
                row("tt1", "tt1", lastWatched = 200, position = 500),
                row("tt2_s1e2", "tt2", lastWatched = 250, position = 100, season = 1, episode = 2),
                row("tt3", "tt3", lastWatched = 400, position = 300),
                row("tt4", "tt4", lastWatched = 100, position = 50),
            ).joinToString(",") + "]"
            else -> 201 to ""
        }
    }

    private fun progress(contentId: String, lastWatched: Long, position: Long, season: Int? = null, episode: Int? = null) =
        WatchProgress(contentId, if (season == null) "movie" else "series", contentId, null, null, null, contentId,
            season, episode, null, position, 1000, lastWatched)

    @Test
    fun passKeepsTheLaterSideOfEachEntryAndDeletesLocalRemovals() = server.use {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val moshi = Moshi.Builder().build()
        val factory = ProfileDataStoreFactory(context)
        val profiles = ProfileDataStore(context, moshi)
        val profileManager = ProfileManager(profiles, factory, emptySet(), context)
        val supabase = createSupabaseClient(server.url, "anon") {
            install(Auth) { autoLoadFromStorage = false; autoSaveToStorage = false; alwaysAutoRefresh = false }
            install(Postgrest)
        }
        val authManager = AuthManager(
            supabase.auth, supabase.postgrest, OkHttpClient(), OkHttpClient(), AuthSessionNoticeDataStore(context),
            AccountLocalDataResetService(context, factory, profiles, ProfileLockStateDataStore(context), emptySet(),
                AndroidTvChannelManager(context, TvChannelPreferences(context))),
            AuthDiagnosticReportRepository(
                Retrofit.Builder().baseUrl(server.url + "/").build().create(AuthDiagnosticReportApi::class.java), moshi, context),
            ServerConfiguration(server.url, ServerCapabilities(emailPasswordAuth = true, tvLogin = false), isCustom = true),
        )
        val local = WatchProgressPreferences(factory, profileManager)
        val mutations = WatchStateMutationStore(factory)
        val service = WatchProgressSyncService(authManager, supabase.postgrest, local,
            TrackingProgressProviderRegistry(emptySet()), TraktSettingsDataStore(factory, profileManager), profileManager,
            SyncClientIdentity(context), mutations)

        runBlocking {
            local.saveProgress(progress("tt1", lastWatched = 100, position = 10), 1)
            local.saveProgress(progress("tt2", lastWatched = 300, position = 900, season = 1, episode = 2), 1)
            mutations.recordRemoval(1, WatchStateMutationStore.Kind.PROGRESS, "tt4")

            assertEquals("Not signed in", service.syncProgress(1).exceptionOrNull()?.message)

            authManager.signInWithEmail("me@test", "secret").getOrThrow()
            withTimeout(5_000) { authManager.authState.first { it is AuthState.FullAccount } }

            restStatus = 503
            assertTrue(service.syncProgress(1).isFailure)
            assertEquals(setOf("tt4"), mutations.pendingRemovals(1, WatchStateMutationStore.Kind.PROGRESS))

            restStatus = 200
            val result = service.syncProgress(1).getOrThrow()
            assertEquals(WatchProgressSyncService.SyncResult(pulled = 2, pushed = 1, deleted = 1), result)

            val merged = local.observeAllRawProgress(1).first().associate { it.contentId to it.position }
            // tt1: the cloud watched later; tt2: this device did; tt3 only in the cloud; tt4 removed here.
            assertEquals(mapOf("tt1" to 500L, "tt2" to 900L, "tt3" to 300L), merged)
            val upsert = requests.single { it.startsWith("POST /rest/v1/watch_progress") }
            assertEquals(listOf("tt2_s1e2"), JSONArray(upsert.substringAfter(" ").substringAfter(" ")).let { a ->
                (0 until a.length()).map { a.getJSONObject(it).getString("entry_key") } })
            assertTrue(requests.any { it.startsWith("DELETE /rest/v1/watch_progress") && "tt4" in it })
            assertTrue(mutations.pendingRemovals(1, WatchStateMutationStore.Kind.PROGRESS).isEmpty())
        }
    }
}
