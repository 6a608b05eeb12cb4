/*
 * Binds one MetaPreview to the long-press handler, giving a no-argument callback that forwards
 * that exact item whenever it is invoked.
 */
package com.sysalin.tv.ui.screens.tmdb

import com.sysalin.tv.domain.model.MetaPreview

internal class TmdbEntityBrowseScreenKtEntityRailRow5_1_2_1_2_2_1(
private val onItemLongPress: (MetaPreview) -> Unit,
private val item: MetaPreview,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() = invokeLongPress()
    fun invokeLongPress() {
        onItemLongPress(item)
    }
}
