/*
 * Reads the sync state out of a mutable preferences object, runs it through
 * LibrarySyncReducer.queueAllItemsForPush and writes the result back into that same object.
 */
package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import com.sysalin.tv.domain.model.LibrarySyncReducer
import com.sysalin.tv.domain.model.LibrarySyncState
import kotlin.jvm.internal.Ref

internal class QueueAllItemsForPushEdit(
    private val result: Ref.ObjectRef<LibrarySyncState>,
    private val libraryPreferences: LibraryPreferences
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // The new state goes into result before the write, so the caller can read it after invoke
        // returns.
        result.element = LibrarySyncReducer.queueAllItemsForPush(libraryPreferences.toLibrarySyncState(preferences))
        libraryPreferences.writeLibrarySyncState(preferences, result.element)
    }
}
