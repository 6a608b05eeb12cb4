/*
 * Zero-argument callback that resolves a selection for the tab, mood, genre or detail view from a
 * captured state and SnapshotStateList, choosing by classId 0, 1, 2 or anything else.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

class SpotifyScreenKtExternalSyntheticLambda121(
    state: MutableState<*>,
    val list: SnapshotStateList<*>,
    val classId: Int
) : Function0<Any?> {
    /**
     * The MutableState is kept only as read-only State, so this class itself never writes to it.
     */
    val state: State<*> = state

    public override fun invoke(): Any? {
        return when (classId) {
            0 -> resolveTabSelection(state, list)
            1 -> resolveMoodSelection(state, list)
            2 -> resolveGenreSelection(state, list)
            else -> resolveDetailSelection(state, list)
        }
    }
}
