/*
 * Drives when the signed-in profile is pulled from the account, keyed by the string
 * "userId:profileId". In init, every change of that key cancels the running pulls and, for a full
 * account, starts a startup pull and a periodic loop. A startup pull either runs runFullPull,
 * whose steps mostly pull and push the local side when the account has nothing, or, when a full
 * pull for the same key succeeded within six hours, only starts foreground pulls and a delayed
 * activity pull. A successful full pull stores its wall-clock time and an elapsed-time freshness
 * stamp that later activity pulls consult. requestSyncNow forces a full pull with a 30-second
 * guard.
 */
package com.sysalin.tv.core.sync

import android.os.SystemClock
import android.util.Log
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.data.local.ContinueWatchingEnrichmentCache
import com.sysalin.tv.data.local.StartupSyncPreferences
import com.sysalin.tv.data.local.WatchProgressPreferences
import com.sysalin.tv.data.repository.AddonRepositoryImpl
import com.sysalin.tv.data.repository.LibraryRepositoryImpl
import com.sysalin.tv.data.repository.WatchProgressRepositoryImpl
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Brings a signed-in profile up to date with the account. When a full account and profile
 * become active, a full pull runs (profile lock states, settings and credentials, plugin
 * repositories, addons, collections, home catalog settings, then watch state and library) unless one for the
 * same account and profile succeeded less than six hours ago; then only watch state and library
 * are pulled, shortly after. Watch state and library are pulled again every 15 minutes.
 */
class StartupSyncService(
    internal val authManager: AuthManager,
    private val pluginSyncService: PluginSyncService,
    private val addonSyncService: AddonSyncService,
    private val collectionSyncService: CollectionSyncService,
    private val homeCatalogSettingsSyncService: HomeCatalogSettingsSyncService,
    private val watchProgressSyncService: WatchProgressSyncService,
    private val librarySyncService: LibrarySyncService,
    private val watchedItemsSyncService: WatchedItemsSyncService,
    private val profileSettingsSyncService: ProfileSettingsSyncService,
    private val providerCredentialSyncService: ProviderCredentialSyncService,
    private val profileSyncService: ProfileSyncService,
    private val pluginManager: PluginManager,
    private val addonRepository: AddonRepositoryImpl,
    private val watchProgressRepository: WatchProgressRepositoryImpl,
    private val libraryRepository: LibraryRepositoryImpl,
    private val watchProgressPreferences: WatchProgressPreferences,
    internal val profileManager: ProfileManager,
    private val startupSyncPreferences: StartupSyncPreferences,
    private val cwEnrichmentCache: ContinueWatchingEnrichmentCache,
) {
    /**
     * A SupervisorJob keeps one failed pull from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * At most one startup pull runs. startStartupPull returns early while this job is active, so
     * callers cancel it first; cancel() clears isActive at once.
     */
    @Volatile
    internal var startupPullJob: Job? = null

    /** The last successful watch-state and library pull. */
    @Volatile
    internal var activityPullFreshness = SurfacePullFreshness()

    @Volatile
    private var activityPullJob: Job? = null

    @Volatile
    private var periodicPullJob: Job? = null

    /**
     * An elapsed-realtime stamp, where 0 means no forced sync yet.
     */
    @Volatile
    private var lastForcedSyncAtMs = 0L

    init {
        scope.launch {
            // Any state other than FullAccount maps to null. distinctUntilChanged stops repeated
            // emissions of the same pair from restarting pulls: user u switching from profile 1 to
            // 2 gives "u:1" and then "u:2".
            combine(authManager.authState, profileManager.activeProfileId) { state, profileId ->
                (state as? AuthState.FullAccount)?.userId?.let { "$it:$profileId" }
            }.distinctUntilChanged().collect { key ->
                startupPullJob?.cancel()
                // Jobs are cancelled even when the key is null, so signing out or leaving a full
                // account stops every pull.
                activityPullJob?.cancel()
                periodicPullJob?.cancel()
                if (key != null) {
                    startStartupPull(force = false)
                    startPeriodicPulls(key)
                }
            }
        }
    }

    /** Runs a full pull now (a user's request); ignored within 30 s of the previous one. */
    fun requestSyncNow() {
        val now = SystemClock.elapsedRealtime()
        // Elapsed realtime is not affected by wall-clock changes. For example, after a forced sync
        // at 100000 ms, a request at 120000 ms is 20000 ms later, under 30000, and is ignored.
        if (lastForcedSyncAtMs > 0L && now - lastForcedSyncAtMs < FORCE_RESYNC_MIN_INTERVAL_MS) return
        lastForcedSyncAtMs = now
        // Without the cancel, the active-job check in startStartupPull would drop the forced pull.
        startupPullJob?.cancel()
        startStartupPull(force = true)
    }

    /** Names the account and profile a pull belongs to. */
    internal fun pullKey(userId: String): String = "$userId:${profileManager.activeProfileId.value}"

    /** Syncs watch progress and watched items of the active profile; true when both succeeded. */
    internal suspend fun pullPeriodicWatchState(): Boolean {
        // One profile id for both syncs. The watched-items sync runs even when the progress sync
        // failed.
        val profileId = profileManager.activeProfileId.value
        val progress = watchProgressSyncService.syncProgress(profileId)
            .onFailure { Log.w(TAG, "Watch progress sync failed: ${it.message}") }
        val watched = watchedItemsSyncService.syncWatchedItems(profileId)
            .onFailure { Log.w(TAG, "Watched items sync failed: ${it.message}") }
        return progress.isSuccess && watched.isSuccess
    }

    /** Syncs the active profile's library; true when it succeeded. */
    internal suspend fun pullPeriodicLibrary(): Boolean =
        libraryRepository.syncFromRemote(profileManager.activeProfileId.value)
            .onFailure { Log.w(TAG, "Library sync failed: ${it.message}") }
            .isSuccess

    private fun startStartupPull(force: Boolean) {
        // Nothing happens unless the account is a full account.
        val auth = authManager.authState.value as? AuthState.FullAccount ?: return
        if (startupPullJob?.isActive == true) return
        // The key and profile are captured before launch, so the pull and its stored timestamp
        // belong to the pair that started it.
        val key = pullKey(auth.userId)
        val profileId = profileManager.activeProfileId.value
        startupPullJob = scope.launch {
            val lastPull = startupSyncPreferences.lastFullPullAtMs(profileId, key)
            val now = System.currentTimeMillis()
            // lastPull must be positive and not in the future. A clock set back before lastPull
            // forces a full pull. For example, a last pull at 10:00 skips a pull at 13:00 (3 h < 6
            // h) but not one at 17:00.
            if (!force && lastPull > 0L && now >= lastPull && now - lastPull < FULL_STARTUP_PULL_TTL_MS) {
                Log.d(TAG, "Full pull skipped profile=$profileId: last one is recent")
                providerCredentialSyncService.requestForegroundPull(force = false)
                // Launched on the service scope rather than inside this job, so it is not
                // cancelled along with startupPullJob.
                scope.launch { profileSettingsSyncService.runForegroundPull(force = false) }
                scheduleActivityPull(key, FOREGROUND_ACTIVITY_PULL_DELAY_MS, "foreground")
                return@launch
            }
            Log.d(TAG, "Full pull started profile=$profileId force=$force")
            val succeeded = runFullPull()
            // Only success is recorded. A failed pull is not rate-limited, and the next key change
            // or forced sync runs it fully again.
            if (succeeded) {
                startupSyncPreferences.setLastFullPull(profileId, key, System.currentTimeMillis())
                activityPullFreshness = SurfacePullFreshness(key = key, pulledAtMs = SystemClock.elapsedRealtime())
            }
            Log.d(TAG, "Full pull completed profile=$profileId succeeded=$succeeded")
        }
    }

    private fun startPeriodicPulls(key: String) {
        // The delay comes first, so the first periodic pull runs 15 minutes after the key is set.
        periodicPullJob = scope.launch {
            while (isActive) {
                delay(PERIODIC_SURFACE_PULL_INTERVAL_MS)
                // Calls the task directly, bypassing the freshness and running-job checks in
                // scheduleActivityPull.
                scheduleActivityPullTask(0L, key, "periodic")
            }
        }
    }

    private fun scheduleActivityPull(key: String, delayMs: Long, reason: String) {
        val now = SystemClock.elapsedRealtime()
        // The pull is skipped when one for this key succeeded within the last two minutes, or when
        // an activity pull is already running.
        if (activityPullFreshness.isRecent(key, now, FOREGROUND_ACTIVITY_PULL_MIN_INTERVAL_MS)) return
        if (activityPullJob?.isActive == true) return
        activityPullJob = scope.launch { scheduleActivityPullTask(delayMs, key, reason) }
    }

    /** One full pull; true when every step succeeded. Later steps still run after a failed one. */
    private suspend fun runFullPull(): Boolean {
        var succeeded = true
        // The local track helper clears succeeded and logs, then returns the same Result, so the
        // onSuccess chains after it still run.
        fun <T> Result<T>.track(step: String): Result<T> = onFailure {
            succeeded = false
            Log.w(TAG, "$step failed: ${it.message}")
        }

        profileSyncService.pullProfileLockStates().track("Profile lock states pull")
        // When the account has no settings document, the local settings are pushed to seed it.
        profileSettingsSyncService.pullCurrentProfileFromRemote().track("Profile settings pull").onSuccess { pulled ->
            if (!pulled) {
                profileSettingsSyncService.pushProfileSettingsToRemote(profileManager.activeProfileId.value)
                    .track("Profile settings push")
            }
        }

        pluginSyncService.pullRepositories().track("Plugin repositories pull").onSuccess { remote ->
            val local = pluginManager.repositories.first()
            // An empty account list with local repositories pushes the local ones. Otherwise
            // remote repositories are only added, never removed: local {A,B} with remote {B,C}
            // adds C and keeps A. pushToAccount = false keeps each install from writing back.
            if (remote.isEmpty() && local.isNotEmpty()) {
                pluginSyncService.pushRepositories().track("Plugin repositories push")
            } else {
                val installed = local.map { it.url }.toSet()
                remote.filter { it.url !in installed }.forEach { repo ->
                    pluginManager.addRepository(repo.url, pushToAccount = false).track("Plugin repository install ${repo.url}")
                }
            }
        }

        addonSyncService.pullAddons().track("Addons pull").onSuccess { pulled ->
            if (pulled) {
                // After a successful addon pull, manifests of all installed addons are refreshed
                // by base URL.
                addonRepository.scheduleManifestRefresh(addonRepository.getInstalledAddons().first().map { it.baseUrl })
            } else {
                addonSyncService.pushAddons().track("Addons push")
            }
        }

        collectionSyncService.pullCollections().track("Collections pull").onSuccess { pulled ->
            if (!pulled) collectionSyncService.pushCollections().track("Collections push")
        }

        homeCatalogSettingsSyncService.pullSettings().track("Home catalog settings pull").onSuccess { pulled ->
            if (!pulled) homeCatalogSettingsSyncService.pushSettings().track("Home catalog settings push")
        }

        // coroutineScope makes every child that activityPullSucceeded starts finish before
        // runFullPull returns.
        if (!coroutineScope { activityPullSucceeded(this) }) succeeded = false
        return succeeded
    }

    private companion object {
        const val TAG = "StartupSyncService"
    }
}
