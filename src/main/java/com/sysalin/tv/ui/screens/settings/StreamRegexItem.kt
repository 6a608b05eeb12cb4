/*
 * Draws one preset from a list of label/pattern pairs as a TV card. A click applies the pattern
 * and clears the error through StreamRegexApplyPattern. A remembered per-item focus flag is
 * written by a StreamRegexFocusListener attached with onFocusChanged. StreamRegexLabelContent
 * reads the same flag to colour the label. Only the first preset carries
 * firstPresetFocusRequester, so focus can be sent to the top of the list.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import com.sysalin.tv.ui.theme.SysalinTheme

internal class StreamRegexItem(
    private val items: List<Pair<String, String>>,
    private val firstPresetFocusRequester: FocusRequester,
    private val regex: MutableState<String>,
    private val regexError: MutableState<String?>
) {
    @Composable
    operator fun LazyItemScope.invoke(
        index: Int
    ) {
        // The label is shown on the card and the pattern is applied on click. index must be within
        // items.
        val (label, pattern) = items[index]
        // The focus flag belongs to this item's composition slot and starts false until the first
        // focus event.
        val isFocused = remember { mutableStateOf(false) }
        // The listener is remembered with no keys, so one instance lives while the item stays
        // composed and always writes the same isFocused state.
        val focusListener = remember {
            StreamRegexFocusListener(isFocused)
        }
        Card(
            onClick = remember(
                regex,
                pattern
            ) {
                StreamRegexApplyPattern(
                    pattern,
                    regex,
                    regexError
                )
            },
            modifier = Modifier
                .onFocusChanged(focusListener)
                .then(
                    if (index == 0) {
                        // Only index 0 attaches the requester. Every other card gets the empty
                        // Modifier.
                        Modifier.focusRequester(
                            firstPresetFocusRequester
                        )
                    } else {
                        Modifier
                    }
                ),
            colors = CardDefaults.colors(
                containerColor = SysalinTheme.colors.backgroundElevated,
                focusedContainerColor = SysalinTheme.colors.focusBackground
            ),
            shape = CardDefaults.shape(shape = RoundedCornerShape(20.dp)),
            scale = CardDefaults.scale(focusedScale = 1.02f),
            border = CardDefaults.border(
                focusedBorder = Border(
                    border = SysalinTheme.focusRing.border(SysalinTheme.spacing.xxs),
                    shape = RoundedCornerShape(20.dp)
                )
            ),
            content = {
                with(
                    StreamRegexLabelContent(
                        label,
                        isFocused
                    )
                ) { invoke() }
            }
        )
    }
}
