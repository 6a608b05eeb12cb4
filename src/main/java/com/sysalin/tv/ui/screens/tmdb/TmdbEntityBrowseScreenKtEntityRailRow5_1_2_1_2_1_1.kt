/*
 * Binds one MetaPreview to the click handler, giving a no-argument callback that passes that exact
 * item when invoked.
 */
package com.sysalin.tv.ui.screens.tmdb

import com.sysalin.tv.domain.model.MetaPreview

internal class TmdbEntityBrowseScreenKtEntityRailRow5_1_2_1_2_1_1(
private val onItemClick: (MetaPreview) -> Unit,
private val item: MetaPreview,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() = invokeClick()
    fun invokeClick() {
        onItemClick(item)
    }
}
