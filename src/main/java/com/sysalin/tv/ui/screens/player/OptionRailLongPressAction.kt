/*
 * Binds one option so that a long-press callback with no arguments reports that option's id.
 */
package com.sysalin.tv.ui.screens.player

internal class OptionRailLongPressAction(
    private val onOptionLongPressed: (String) -> Unit,
    private val option: SubtitleOptionRailItem,
) : () -> Unit {
    override fun invoke() {
        onOptionLongPressed(option.id)
    }
}
