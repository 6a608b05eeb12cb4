/*
 * Stores the clicked item's id and this rail's key as the pending restore target, then opens the
 * item's detail.
 */
package com.sysalin.tv.ui.screens.tmdb

import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.MetaPreview

internal class RailItemClickHandler(
    private val railKey: String,
    private val onNavigateToDetail: (String, String, String?) -> Unit,
    private val pendingRestoreItemId: MutableState<String?>,
    private val pendingRestoreRailKey: MutableState<String?>
) : Function1<MetaPreview, Unit> {
    override fun invoke(item: MetaPreview) {
        this.pendingRestoreItemId.value = item.id
        this.pendingRestoreRailKey.value = this.railKey
        // Both pending values are already set when navigation starts; the third argument is always
        // null.
        this.onNavigateToDetail.invoke(item.id, item.apiType, null)
    }
}
