package com.sysalin.tv.data.mdblist

import android.util.Log
import com.sysalin.tv.core.profile.ProfileManager
import com.sysalin.tv.core.tracking.TrackingRefreshIntent
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update

/**
 * The MDBList lists of the active profile as a library: kept in the sync snapshot, read again on
 * refresh, each list shown or hidden by the user. Only the snapshot of the signed-in active
 * profile is shown.
 */
class MdbListLibraryService(
    internal val api: MdbListApiClient,
    private val sync: MdbListSyncRepository,
    private val auth: MdbListAuthStore,
    private val profiles: ProfileManager,
) {
    /** Whether a refresh runs, and for which scope. */
    data class LibraryLoadState(
        val refreshing: Boolean,
        val scope: MdbListAuthScope,
    )

    private val loadState = MutableStateFlow(LibraryLoadState(false, auth.scope()))

    private val library: Flow<MdbListLibrarySnapshot?> =
        combine(sync.state, auth.state, profiles.activeProfileId) { syncState, authState, profileId ->
            allSnapshotsLookup(syncState, authState, profileId)
        }.distinctUntilChanged()

    private val projection: Flow<MdbListLibraryProjection> = flow { library.collect(SnapshotProjectionCollector<MdbListLibraryProjection>(this)) }

    val isRefreshing: Flow<Boolean> =
        combine(loadState, auth.state, profiles.activeProfileId) { state, authState, profileId ->
            isRefreshingLookup(state, authState, profileId)
        }.distinctUntilChanged()

    val entries: Flow<List<LibraryEntry>> = library.projectLibrary().projectEntries()

    val tabs: Flow<List<LibraryListTab>> = library.projectTabs()

    val listOptions: Flow<List<MdbListLibraryListOption>> = library.projectListOptions()

    fun observeMembership(id: String, type: String): Flow<Set<String>> = ObserveMembershipFlow(projection, id, type)

    internal fun now(): Long = MdbListLibraryClock()

    /**
     * Reads the lists again for the signed-in profile; a user refresh always asks MDBList. A
     * failure is logged, keeps the lists last read and comes back as the result's failure.
     */
    suspend fun refresh(intent: TrackingRefreshIntent): Result<Unit> {
        val scope = sync.currentScope()
        if (!sync.isSignedIn(scope)) return Result.success(Unit)
        loadState.value = LibraryLoadState(true, scope)
        return try {
            sync.update(scope) { refreshLibrarySnapshot(it, scope, intent) }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("MdbListLibrary", "MDBList lists refresh failed: ${e.message}")
            Result.failure(e)
        } finally {
            loadState.update { if (it.scope == scope) it.copy(refreshing = false) else it }
        }
    }

    /** Shows or hides the list [key]; a list shown again has its items read. */
    suspend fun setListVisible(key: String, visible: Boolean) {
        val scope = sync.currentScope()
        sync.update(scope) { setListVisibleSnapshot(it, key, visible, scope) }
    }
}
