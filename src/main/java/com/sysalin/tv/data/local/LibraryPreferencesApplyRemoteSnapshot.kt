/*
 * Reconciles the stored library sync state with a full list of remote items and its cursor event
 * id. The reduced state is written back into the same mutable preferences it was read from.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.domain.model.LibrarySnapshotApplyResult
import com.sysalin.tv.domain.model.LibrarySyncReducer
import com.sysalin.tv.domain.model.SavedLibraryItem
import kotlin.jvm.internal.Ref

internal fun LibraryPreferences.applyRemoteSnapshot(
    preferences: MutablePreferences,
    remoteItems: Collection<SavedLibraryItem>,
    cursorEventId: Long,
    result: Ref.ObjectRef<LibrarySnapshotApplyResult>
) {
    val currentState = preferences.toLibrarySyncState()
    val applyResult = LibrarySyncReducer.applySnapshot(
        currentState = currentState,
        remoteItems = remoteItems,
        cursorEventId = cursorEventId
    )
    // The function returns Unit, so this holder is the only way the outcome leaves it.
    result.element = applyResult
    preferences.writeLibrarySyncState(applyResult.state)
}
