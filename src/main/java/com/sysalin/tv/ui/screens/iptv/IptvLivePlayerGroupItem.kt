/*
 * Draws one numbered, clickable row in a lazy list of live channel groups, showing the current
 * group brighter and with a filled background. The constructor takes the group list and state
 * objects shared with the enclosing screen; invoke is called once per list index. A click hands
 * the row's group and those shared states to IptvChannelTuneAction.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.sysalin.tv.core.iptv.LiveChannelGroup

class IptvLivePlayerGroupItem(
    private val items: List<LiveChannelGroup>,
    private val currentGroup: LiveChannelGroup?,
    private val listFocusRequester: FocusRequester,
    private val tune: MutableState<LiveTune?>,
    private val autoQuality: State<Boolean>,
    private val showList: MutableState<Boolean>,
    private val error: State<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, idx: Int) {
        // idx must lie within items, or the lookup throws.
        val group = items[idx]
        // The label counts from one: index 0 with name "News" shows "1. News".
        Text(
            text = "${idx + 1}. ${group.name}",
            color = if (group == currentGroup) Color.White else Color.White.copy(alpha = 0.65f),
            modifier = Modifier
                .fillMaxWidth()
                // The row of the channel playing receives the list's focus requester (the first row when the list lacks it)
                .then(if (group == currentGroup || currentGroup == null && idx == 0) Modifier.focusRequester(listFocusRequester) else Modifier)
                .background(
                    if (group == currentGroup) Color(0xFF374A70) else Color.Transparent,
                    RoundedCornerShape(8.dp)
                )
                .clickable(onClick = remember(tune, group, autoQuality) {
                    // The action is rebuilt only when tune, group or autoQuality changes, so
                    // recompositions reuse one instance.
                    IptvChannelTuneAction(group, autoQuality, tune, showList, error)
                })
                .padding(12.dp)
        )
    }
}
