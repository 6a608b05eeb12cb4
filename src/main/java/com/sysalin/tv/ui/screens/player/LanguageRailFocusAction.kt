/*
 * Binds one rail item so that a focus callback with no arguments reports that item's key.
 */
package com.sysalin.tv.ui.screens.player

internal class LanguageRailFocusAction(
    private val onLanguageFocused: (String) -> Unit,
    private val item: SubtitleLanguageRailItem,
) : () -> Unit {
    override fun invoke() {
        onLanguageFocused(item.key)
    }
}
