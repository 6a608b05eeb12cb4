/*
 * Binds a poster's MetaPreview to the row's click handler so the card can call it with no
 * arguments.
 */
package com.sysalin.tv.ui.screens.mobile

import com.sysalin.tv.domain.model.MetaPreview

/**
 * Click callback for a poster in [MobileRowSection].
 */
internal class MobileRowSectionItemClick(
    private val onClick: (MetaPreview) -> Unit,
    private val item: MetaPreview,
) : () -> Unit {
    override fun invoke() {
        onItemClick()
    }

    fun onItemClick() {
        onClick(item)
    }
}
