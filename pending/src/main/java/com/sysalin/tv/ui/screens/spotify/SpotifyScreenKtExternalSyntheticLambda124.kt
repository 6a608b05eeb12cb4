/*
 * Zero-argument callback that passes the captured SnapshotStateList to closeTabPage when classId
 * is 0, otherwise to closeMoodPage.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.snapshots.SnapshotStateList

class SpotifyScreenKtExternalSyntheticLambda124(
    val list: SnapshotStateList<*>,
    val classId: Int
) : Function0<Any?> {
    public override fun invoke(): Any? {
        return when (classId) {
            0 -> closeTabPage(list)
            else -> closeMoodPage(list)
        }
    }
}
