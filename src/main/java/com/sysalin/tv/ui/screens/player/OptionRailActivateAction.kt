/*
 * Turns a tap on a subtitle option into a selection callback, chosen by the option's kind.
 */
package com.sysalin.tv.ui.screens.player

import com.sysalin.tv.domain.model.Subtitle

internal class OptionRailActivateAction(
    private val option: SubtitleOptionRailItem,
    private val onInternalTrackSelected: (String, Int) -> Unit,
    private val onAddonSubtitleSelected: (String, Subtitle) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val item = option
        // An INTERNAL option with no track index, or an ADDON option with no subtitle, fires no
        // callback. For example, INTERNAL with index 2 calls `onInternalTrackSelected(id, 2)`.
        when (item.kind) {
            SubtitleOptionKind.INTERNAL -> {
                item.internalTrackIndex?.let { onInternalTrackSelected(item.id, it) }
            }
            SubtitleOptionKind.ADDON -> {
                item.addonSubtitle?.let { onAddonSubtitleSelected(item.id, it) }
            }
        }
    }
}
