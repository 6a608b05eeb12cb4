/*
 * One-argument callback for choosing a SpotifyTab: the argument is cast to SpotifyTab and
 * forwarded with the captured list and two states to onTabSelected for classId 0, else
 * onDetailTabSelected.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

class SpotifyScreenKtExternalSyntheticLambda123(
    val list: SnapshotStateList<*>,
    val state: MutableState<*>,
    val otherState: MutableState<*>,
    val classId: Int
) : Function1<Any?, Any?> {
    public override fun invoke(p0: Any?): Any? {
        return when (classId) {
            0 -> {
                val tab = p0 as SpotifyTab
                onTabSelected(list, state, otherState, tab)
            }
            else -> {
                val tab = p0 as SpotifyTab
                onDetailTabSelected(list, state, otherState, tab)
            }
        }
    }
}
