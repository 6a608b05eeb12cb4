/*
 * Builds the composable for one index of the subtitle option rail. It finds the item's focus
 * requester by id and passes the card left and right move callbacks. It also passes focus, tap and
 * long-press callbacks, each of which captures the item and is kept by `remember` until its inputs
 * change.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Subtitle

/** Renders the subtitle option card at a given index of the options rail. */
class OptionRailItemContent(
    private val items: List<SubtitleOptionRailItem>,
    private val itemFocusRequesters: Map<String, FocusRequester>,
    private val onMoveLeft: () -> Unit,
    private val onMoveRight: () -> Unit,
    private val onOptionFocused: (String) -> Unit,
    private val onInternalTrackSelected: (String, Int) -> Unit,
    private val onAddonSubtitleSelected: (String, Subtitle) -> Unit,
    private val onOptionLongPressed: (String) -> Unit,
) {
    /**
     * The index must be inside `items`, or the lookup throws. An id missing from
     * `itemFocusRequesters` gives the card a null requester.
     */
    val content: @Composable LazyItemScope.(index: Int) -> Unit = { index ->
        val item: SubtitleOptionRailItem = items[index]
        val focusRequester = itemFocusRequesters[item.id]
        val optionFocus = remember(onOptionFocused, item) {
            OptionRailFocusAction(onOptionFocused, item)
        }
        val optionTap = remember(item, onInternalTrackSelected, onAddonSubtitleSelected) {
            // The tap object is keyed on both selection callbacks, because it may call either one
            // depending on the option's kind.
            OptionRailActivateAction(item, onInternalTrackSelected, onAddonSubtitleSelected)
        }
        val optionLongClick = remember(onOptionLongPressed, item) {
            OptionRailLongPressAction(onOptionLongPressed, item)
        }
        SubtitleOptionCard(
            item,
            focusRequester,
            onMoveLeft,
            onMoveRight,
            optionFocus,
            optionTap,
            optionLongClick
        )
    }
}
