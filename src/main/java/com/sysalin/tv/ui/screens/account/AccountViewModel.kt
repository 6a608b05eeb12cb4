/*
 * Runs the account screen from one state flow: init starts collectors for sign-in and profile
 * changes, and the screen calls the loads and sync-code actions. Every backend call goes through
 * attempt, so a failure becomes a Result that is logged or shown as an error message, while
 * coroutine cancellation still propagates. Generating a code first pushes this device's data and
 * then asks the backend for a code. Claiming a code stores the owner id it returns, pulls that
 * owner's data, and then reloads the stats and overview. The stats and overview loads each keep a
 * job, so a new request cancels the one still running.
 */
package com.sysalin.tv.ui.screens.account

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.R
import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.sync.AddonSyncService
import com.sysalin.tv.core.sync.LibrarySyncService
import com.sysalin.tv.core.sync.PluginSyncService
import com.sysalin.tv.core.sync.ProfileSettingsSyncService
import com.sysalin.tv.core.sync.ProviderCredentialSyncService
import com.sysalin.tv.core.sync.WatchProgressSyncService
import com.sysalin.tv.core.sync.WatchedItemsSyncService
import com.sysalin.tv.data.local.LibraryPreferences
import com.sysalin.tv.data.local.TraktAuthDataStore
import com.sysalin.tv.data.local.WatchProgressPreferences
import com.sysalin.tv.data.local.WatchedItemsPreferences
import com.sysalin.tv.data.repository.AddonRepositoryImpl
import com.sysalin.tv.data.repository.AuthDiagnosticReportRepository
import com.sysalin.tv.data.repository.LibraryRepositoryImpl
import com.sysalin.tv.data.repository.WatchProgressRepositoryImpl
import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.ServerConfiguration
import com.sysalin.tv.domain.repository.SyncRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.github.jan.supabase.exceptions.RestException
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.query.Columns
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * The account: follows the sign-in state ([AuthStateCollector]), the account whose synced data this
 * device uses, the local data kept in sync, the account's per-profile overview (named after the
 * local profiles by [ProfileNamesCollector]) and the sync codes that link a second device: the
 * device that generates a code first sends its data to the account, the device that claims it
 * takes the linked account's data.
 */
@HiltViewModel
class AccountViewModel @Inject constructor(
    private val authManager: AuthManager,
    syncRepository: SyncRepository,
    private val pluginSyncService: PluginSyncService,
    private val addonSyncService: AddonSyncService,
    private val watchProgressSyncService: WatchProgressSyncService,
    private val librarySyncService: LibrarySyncService,
    private val watchedItemsSyncService: WatchedItemsSyncService,
    private val profileSettingsSyncService: ProfileSettingsSyncService,
    private val providerCredentialSyncService: ProviderCredentialSyncService,
    private val pluginManager: PluginManager,
    private val addonRepository: AddonRepositoryImpl,
    private val watchProgressRepository: WatchProgressRepositoryImpl,
    private val libraryRepository: LibraryRepositoryImpl,
    watchProgressPreferences: WatchProgressPreferences,
    libraryPreferences: LibraryPreferences,
    private val watchedItemsPreferences: WatchedItemsPreferences,
    private val traktAuthDataStore: TraktAuthDataStore,
    private val postgrest: Postgrest,
    private val profileManager: ProfileManager,
    authDiagnosticReportRepository: AuthDiagnosticReportRepository,
    serverConfiguration: ServerConfiguration,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    /**
     * The mutable state is internal rather than private, so code in the same module can reach it;
     * the UI reads only the read-only uiState.
     */
    internal val _uiState = MutableStateFlow(AccountUiState())
    val uiState: StateFlow<AccountUiState> = _uiState.asStateFlow()

    /**
     * These are held so that a repeated loadConnectedStats or loadSyncOverview cancels the run
     * still in progress, and only the later call's result lands.
     */
    private var statsJob: Job? = null
    private var overviewJob: Job? = null

    init {
        // Each collection runs in its own coroutine because collect suspends until its flow ends;
        // both stop when viewModelScope is cancelled.
        viewModelScope.launch { authManager.authState.collect(AuthStateCollector(this@AccountViewModel)) }
        viewModelScope.launch { profileManager.profiles.collect(ProfileNamesCollector(this@AccountViewModel)) }
    }

    /** The account whose data this one syncs: the linked owner the service names, else this account. */
    internal suspend fun updateEffectiveOwnerId(state: AuthState) {
        // Any other auth state returns without writing, so it leaves whatever owner id the state
        // already holds.
        if (state !is AuthState.FullAccount) return
        // Both a failed lookup and a null or blank answer fall back to the signed-in user's own
        // id.
        val owner = attempt { rpcText(OWNER_FUNCTION) }
            .onFailure { Log.w(TAG, "Sync owner lookup failed: ${it.message}") }
            .getOrNull() ?: state.userId
        // The lookup suspends, so the auth state may have changed by now; the owner id is written
        // only if the state is still the one it was looked up for, so a sign-out during the call
        // leaves the state untouched.
        _uiState.update { if (it.authState == state) it.copy(effectiveOwnerId = owner) else it }
    }

    /** Counts what this device keeps in sync with the account. */
    fun loadConnectedStats() {
        // Cancelling the earlier job means its final update never runs, so this job alone resets
        // isStatsLoading.
        statsJob?.cancel()
        _uiState.update { it.copy(isStatsLoading = true) }
        statsJob = viewModelScope.launch {
            // first() takes each flow's current value, and all six reads share one attempt, so a
            // single failing read discards the whole snapshot.
            val stats = attempt {
                ConnectedStats(
                    addons = addonRepository.getInstalledAddons().first().size,
                    pluginRepositories = pluginManager.repositories.first().size,
                    libraryItems = libraryRepository.libraryItems.first().size,
                    watchProgress = watchProgressRepository.allProgress.first().size,
                    watchedItems = watchedItemsPreferences.allItems.first().size,
                    traktConnected = traktAuthDataStore.isEffectivelyAuthenticated().first(),
                )
            }.onFailure { Log.w(TAG, "Connected stats failed: ${it.message}") }.getOrNull()
            // On failure the previous stats stay; when the state is no longer a full account they
            // are set to null even if counting succeeded.
            _uiState.update { s ->
                s.copy(
                    connectedStats = if (s.authState is AuthState.FullAccount) stats ?: s.connectedStats else null,
                    isStatsLoading = false,
                )
            }
        }
    }

    /** Reads, per profile, how many rows the owner account holds in the cloud. */
    fun loadSyncOverview() {
        overviewJob?.cancel()
        overviewJob = viewModelScope.launch {
            // The linked owner comes first, so a device that claimed a code sees the other
            // account's rows; with no signed-in user nothing is loaded.
            val ownerId = _uiState.value.effectiveOwnerId ?: authManager.currentUserId ?: return@launch
            attempt {
                // The three tables are counted one after another, and a failure in any of them
                // drops the whole overview and is only logged.
                val progress = profileCounts(WATCH_PROGRESS_TABLE, ownerId)
                val watched = profileCounts(WATCHED_ITEMS_TABLE, ownerId)
                val library = profileCounts(LIBRARY_ITEMS_TABLE, ownerId)
                val profiles = profileManager.profiles.value
                // The key sets merge without duplicates and are sorted; with progress {1:3},
                // watched {} and library {1:2, 2:5}, profile 1 gets 3, 0, 2 and profile 2 gets 0,
                // 0, 5.
                SyncOverview(
                    perProfile = (progress.keys + watched.keys + library.keys).sorted().map { id ->
                        val local = profiles.firstOrNull { it.id == id }
                        // The name and colour come from the profiles known at load time; a cloud
                        // profile with no local match keeps both null.
                        ProfileSyncCount(
                            profileId = id,
                            profileName = local?.name,
                            avatarColorHex = local?.avatarColorHex,
                            watchProgress = progress[id] ?: 0,
                            watchedItems = watched[id] ?: 0,
                            libraryItems = library[id] ?: 0,
                        )
                    }
                )
            }.onSuccess { overview ->
                _uiState.update { if (it.authState is AuthState.FullAccount) it.copy(syncOverview = overview) else it }
            }.onFailure { Log.w(TAG, "Sync overview failed: ${it.message}") }
        }
    }

    /** Sends this device's data to the account, then asks for a code that [pin] protects. */
    fun generateSyncCode(pin: String) {
        // A previous error is cleared first, so the screen shows only this attempt's outcome.
        _uiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            // When no user is signed in, the call fails with a localized message and makes no
            // network call.
            val result = if (authManager.currentUserId == null) {
                Result.failure(IllegalStateException(context.getString(R.string.account_sign_in_required)))
            } else {
                // Push steps only log their failures, so a code is still requested even if some
                // data did not reach the account.
                pushLocalData()
                attempt {
                    // A null or blank answer fails with the generate-failed message.
                    rpcText(GENERATE_FUNCTION, buildJsonObject { put("p_pin", pin) })
                        ?: throw IllegalStateException(context.getString(R.string.sync_generate_failed))
                }
            }
            // Both branches end the loading state; a failure message comes from messageOf.
            result.onSuccess { code ->
                _uiState.update { it.copy(isLoading = false, generatedSyncCode = code) }
            }.onFailure { e ->
                _uiState.update { it.copy(isLoading = false, error = messageOf(e)) }
            }
        }
    }

    /**
     * Only the local state is cleared here; no backend call is made.
     */
    fun clearGeneratedSyncCode() {
        _uiState.update { it.copy(generatedSyncCode = null) }
    }

    /** Links this account to the one that generated [code]; on success takes that account's data. */
    fun claimSyncCode(code: String, pin: String) {
        // syncClaimSuccess is reset first, so a success left from an earlier claim is not mistaken
        // for this one.
        _uiState.update { it.copy(isLoading = true, error = null, syncClaimSuccess = false) }
        viewModelScope.launch {
            val result = if (authManager.currentUserId == null) {
                Result.failure(IllegalStateException(context.getString(R.string.account_sign_in_required)))
            } else {
                attempt {
                    val params = buildJsonObject {
                        // The code is trimmed and upper-cased before it is sent, so " ab12 " goes
                        // out as "AB12"; the PIN is sent as typed.
                        put("p_code", code.trim().uppercase())
                        put("p_pin", pin)
                    }
                    // The answer is the owner account's id; a null or blank answer is reported as
                    // an invalid code.
                    rpcText(CLAIM_FUNCTION, params)
                        ?: throw IllegalStateException(context.getString(R.string.sync_claim_invalid))
                }
            }
            // The order matters: the owner id is set before the pull, success is flagged only
            // after the pull finishes, and the reloads come last so they count the pulled data and
            // query the new owner.
            result.onSuccess { ownerId ->
                _uiState.update { it.copy(effectiveOwnerId = ownerId) }
                pullLinkedData()
                _uiState.update { it.copy(isLoading = false, syncClaimSuccess = true) }
                loadConnectedStats()
                loadSyncOverview()
            }.onFailure { e ->
                _uiState.update { it.copy(isLoading = false, error = messageOf(e)) }
            }
        }
    }

    /**
     * Resets the flag once the success has been shown, so it does not show again.
     */
    fun clearSyncClaimSuccess() {
        _uiState.update { it.copy(syncClaimSuccess = false) }
    }

    /**
     * The steps run one after another, and each only logs its failure, so a failing step never
     * stops the ones after it.
     */
    private suspend fun pushLocalData() {
        // The active profile id is read once, so every step uses the same profile even if it
        // changes during the sync.
        val profileId = profileManager.activeProfileId.value
        profileSettingsSyncService.pushProfileSettingsToRemote(profileId).logFailure("Profile settings push")
        pluginSyncService.pushRepositories().logFailure("Plugin repositories push")
        addonSyncService.pushAddons().logFailure("Addons push")
        providerCredentialSyncService.pushCredentials().logFailure("Provider credentials push")
        watchProgressSyncService.syncProgress(profileId).logFailure("Watch progress sync")
        librarySyncService.syncLibrary(profileId).logFailure("Library sync")
        watchedItemsSyncService.syncWatchedItems(profileId).logFailure("Watched items sync")
    }

    private suspend fun pullLinkedData() {
        val profileId = profileManager.activeProfileId.value
        profileSettingsSyncService.pullCurrentProfileFromRemote().logFailure("Profile settings pull")
        // Remote repositories whose URL is not installed yet are added with pushToAccount set to
        // false; URLs already installed are skipped on an exact match.
        pluginSyncService.pullRepositories().logFailure("Plugin repositories pull").onSuccess { remote ->
            val installed = pluginManager.repositories.first().map { it.url }.toSet()
            remote.filter { it.url !in installed }.forEach { repo ->
                pluginManager.addRepository(repo.url, pushToAccount = false).logFailure("Plugin repository install ${repo.url}")
            }
        }
        // Manifests are refreshed only when the pull reports a change, and then for every
        // installed addon's base URL.
        addonSyncService.pullAddons().logFailure("Addons pull").onSuccess { pulled ->
            if (pulled) addonRepository.scheduleManifestRefresh(addonRepository.getInstalledAddons().first().map { it.baseUrl })
        }
        // The per-profile data kinds after this use the same sync calls as pushLocalData.
        providerCredentialSyncService.syncFromRemote().logFailure("Provider credentials pull")
        watchProgressSyncService.syncProgress(profileId).logFailure("Watch progress sync")
        librarySyncService.syncLibrary(profileId).logFailure("Library sync")
        watchedItemsSyncService.syncWatchedItems(profileId).logFailure("Watched items sync")
    }

    /**
     * Only profile_id is selected for the owner's rows, and the rows are counted on the device;
     * rows with ids 1, 1, 2 give {1:2, 2:1}.
     */
    private suspend fun profileCounts(table: String, ownerId: String): Map<Int, Int> =
        postgrest.from(table).select(Columns.list("profile_id")) {
            filter { eq("user_id", ownerId) }
        }.decodeList<ProfileIdRow>().groupingBy { it.profileId }.eachCount()

    /** Calls [function]; its text answer, or null when it answers null. */
    private suspend fun rpcText(function: String, params: JsonObject = JsonObject(emptyMap())): String? {
        // The RPC returns raw JSON text, and an empty body maps to null.
        val data = postgrest.rpc(function, params).data.trim()
        if (data.isEmpty()) return null
        // A JSON null or a blank string gives null; an answer that is not a JSON primitive throws,
        // and the callers' attempt turns that into a failure.
        return Json.parseToJsonElement(data).jsonPrimitive.contentOrNull?.takeIf { it.isNotBlank() }
    }

    /**
     * The message comes from the REST error's description, then its error field, then the
     * exception message, and finally the class name, so it is never null.
     */
    private fun messageOf(error: Throwable): String =
        (error as? RestException)?.let { it.description ?: it.error } ?: error.message ?: error.javaClass.simpleName

    private fun <T> Result<T>.logFailure(step: String): Result<T> = onFailure { Log.w(TAG, "$step failed: ${it.message}") }

    /**
     * CancellationException is rethrown before Exception is caught, so cancelling statsJob or
     * overviewJob stops the coroutine instead of becoming a failed Result.
     */
    private suspend fun <T> attempt(block: suspend () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * One decoded row for profileCounts; only profile_id is selected, so it is the only field.
     */
    @Serializable
    private data class ProfileIdRow(@SerialName("profile_id") val profileId: Int)

    /**
     * These names are passed as they are to postgrest.rpc and postgrest.from.
     */
    private companion object {
        const val TAG = "AccountViewModel"
        const val OWNER_FUNCTION = "get_sync_owner"
        const val GENERATE_FUNCTION = "generate_sync_code"
        const val CLAIM_FUNCTION = "claim_sync_code"
        const val WATCH_PROGRESS_TABLE = "watch_progress"
        const val WATCHED_ITEMS_TABLE = "watched_items"
        const val LIBRARY_ITEMS_TABLE = "library_items"
    }
}
