/*
 * Binds one option so that a focus callback with no arguments reports that option's id.
 */
package com.sysalin.tv.ui.screens.player

internal class OptionRailFocusAction(
    private val onOptionFocused: (String) -> Unit,
    private val option: SubtitleOptionRailItem,
) : () -> Unit {
    override fun invoke() {
        onOptionFocused(option.id)
    }
}
