/*
 * Draws one provider of the auto-play list as a TV card, and a click toggles that provider in the
 * shared selected set. The class holds the names, the name that should take requested focus, a
 * FocusRequester and the selection state. invoke runs per index inside a LazyItemScope. It reads
 * membership through selectedProviders and hands clicks to a ProviderToggleAction.
 * StreamAutoPlayProviderRow draws the card's content from the same flag and name.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import com.sysalin.tv.ui.theme.SysalinTheme

internal class StreamAutoPlayProviderItem(
    private val items: List<String>,
    private val focusedItem: String?,
    private val focusRequester: FocusRequester,
    private val selected: MutableState<Set<String>>
) {
    @Composable
    operator fun LazyItemScope.invoke(
        index: Int
    ) {
        // index must lie within items, or the lookup throws.
        val item = items[index]
        val isSelected = selectedProviders(selected).contains(item)
        Card(
            onClick = remember(
                selected,
                isSelected,
                item
            ) {
                // isSelected is a remember key, so the action is rebuilt when the flag flips and
                // never holds a stale value.
                ProviderToggleAction(
                    isSelected,
                    item,
                    selected
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (item == focusedItem) {
                        // Only a card whose name equals focusedItem gets the requester. With a
                        // null or unmatched focusedItem, no card gets it.
                        Modifier.focusRequester(
                            focusRequester
                        )
                    } else {
                        Modifier
                    }
                ),
            colors = CardDefaults.colors(
                containerColor = if (isSelected) {
                    // A selected card keeps the focus background even when unfocused.
                    SysalinTheme.colors.focusBackground
                } else {
                    SysalinTheme.colors.backgroundCard
                },
                focusedContainerColor = SysalinTheme.colors.focusBackground
            ),
            shape = CardDefaults.shape(shape = RoundedCornerShape(10.dp)),
            scale = CardDefaults.scale(focusedScale = 1f),
            content = {
                with(
                    StreamAutoPlayProviderRow(
                        isSelected,
                        item
                    )
                ) { invoke() }
            }
        )
    }
}
