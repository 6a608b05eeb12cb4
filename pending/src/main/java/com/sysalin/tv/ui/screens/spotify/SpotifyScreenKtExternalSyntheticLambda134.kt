/*
 * Two-argument item action callback that casts its arguments to a ShelfItem and a String and
 * forwards them, after the captured Context and list, to one of two action handlers by classId.
 */
package com.sysalin.tv.ui.screens.spotify

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.vellenix.plus.music.data.model.ShelfItem

class SpotifyScreenKtExternalSyntheticLambda134(
    val list: SnapshotStateList<*>,
    val context: Context,
    val classId: Int
) : Function2<Any?, Any?, Any?> {
    public override fun invoke(p0: Any?, p1: Any?): Any? {
        val i = classId
        val item = p0 as ShelfItem
        val s = p1 as String
        return when (i) {
            0 -> onSpotifyDetailScreenItemAction(context, list, item, s)
            else -> onDetailPageContentItemAction(context, list, item, s)
        }
    }
}
