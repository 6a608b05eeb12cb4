/*
 * Click handler bound to one group; invoking it forwards that group to onPick.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.LiveChannelGroup

internal class ChannelPickerPickAction(
    private val onPick: (LiveChannelGroup) -> Unit,
    private val group: LiveChannelGroup,
) : () -> Unit {
    override fun invoke() {
        onPick(group)
    }
}
