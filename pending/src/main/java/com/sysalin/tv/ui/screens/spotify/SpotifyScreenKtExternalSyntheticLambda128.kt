/*
 * One-argument click callback for ShelfItem values that forwards the captured Context, DetailPage
 * and SnapshotStateList to one of two click handlers. Which handler runs is fixed by the
 * constructor used, since both constructors take the same three types in a different order.
 */
package com.sysalin.tv.ui.screens.spotify

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.vellenix.plus.music.data.model.DetailPage
import com.vellenix.plus.music.data.model.ShelfItem

class SpotifyScreenKtExternalSyntheticLambda128 : Function1<Any?, Any?> {
    val classId: Int
    val context: Context
    val page: DetailPage
    val list: SnapshotStateList<*>

    constructor(context: Context, page: DetailPage, list: SnapshotStateList<*>) {
        classId = 1
        this.context = context
        this.page = page
        this.list = list
    }

    public override fun invoke(p0: Any?): Any? {
        return when (classId) {
            0 -> {
                val item = p0 as ShelfItem
                onDetailPageContentItemClick(context, page, list, item)
            }
            else -> {
                val item = p0 as ShelfItem
                onSpotifyDetailScreenItemClick(context, page, list, item)
            }
        }
    }

    /**
     * Passing the page first selects classId 0 and onDetailPageContentItemClick; passing the
     * context first, as in the other constructor, selects 1 and onSpotifyDetailScreenItemClick.
     */
    constructor(page: DetailPage, context: Context, list: SnapshotStateList<*>) {
        classId = 0
        this.page = page
        this.context = context
        this.list = list
    }
}
