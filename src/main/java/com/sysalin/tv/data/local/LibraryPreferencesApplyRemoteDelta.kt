/*
 * Folds remote delta events into the library sync state kept in the given mutable preferences,
 * writing the reduced state back into that same object.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.domain.model.LibraryDeltaApplyResult
import com.sysalin.tv.domain.model.LibraryDeltaEvent
import com.sysalin.tv.domain.model.LibrarySyncReducer
import kotlin.jvm.internal.Ref

internal fun LibraryPreferences.applyRemoteDelta(
    preferences: MutablePreferences,
    events: Collection<LibraryDeltaEvent>,
    result: Ref.ObjectRef<LibraryDeltaApplyResult>
) {
    val currentState = preferences.toLibrarySyncState()
    val applyResult = LibrarySyncReducer.applyDelta(currentState, events)
    // The function returns Unit, so the outcome reaches the caller only through this holder.
    result.element = applyResult
    preferences.writeLibrarySyncState(applyResult.state)
}
