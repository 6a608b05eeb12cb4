/*
 * Binds one rail item so that a tap callback with no arguments reports that item's key as
 * selected.
 */
package com.sysalin.tv.ui.screens.player

internal class LanguageRailSelectAction(
    private val onLanguageSelected: (String) -> Unit,
    private val item: SubtitleLanguageRailItem,
) : () -> Unit {
    override fun invoke() {
        onLanguageSelected(item.key)
    }
}
