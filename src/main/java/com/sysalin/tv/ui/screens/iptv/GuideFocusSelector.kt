/*
 * Selection callback bound to one channel group: choosing a programme publishes that group and
 * programme as the guide's current focus.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.IptvProgramme
import com.sysalin.tv.core.iptv.LiveChannelGroup

internal class GuideFocusSelector(
    private val group: LiveChannelGroup,
    private val focus: MutableState<GuideFocus?>,
) : (IptvProgramme) -> Unit {
    override fun invoke(program: IptvProgramme) {
        focus.value = GuideFocus(group, program)
    }
}
