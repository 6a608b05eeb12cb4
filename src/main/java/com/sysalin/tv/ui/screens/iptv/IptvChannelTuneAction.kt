package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sysalin.tv.core.iptv.LiveChannelGroup

/**
 * Tunes to the group's preferred channel with the current auto-quality setting, then closes the
 * list.
 */
internal class IptvChannelTuneAction(
    private val group: LiveChannelGroup,
    private val autoQuality: State<Boolean>,
    private val tune: MutableState<LiveTune?>,
    private val showList: MutableState<Boolean>,
    private val error: State<String?>
) : () -> Unit {

    override fun invoke() {
        // The channel playing, picked again, goes on as the list closes (it was loaded again: black, then buffering for the
        // same channel); one that failed is tried again.
        if (error.value != null || group.variants.none { it.id == tune.value?.id }) tune.value = LiveTune(group.preferred.id, autoQuality.value)
        showList.value = false
    }
}
