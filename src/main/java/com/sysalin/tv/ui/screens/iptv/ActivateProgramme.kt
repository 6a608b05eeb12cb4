/*
 * Turns programme activation into a one-argument callback: activate gets the captured play
 * callback, context, category and group along with the chosen programme.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import com.sysalin.tv.core.iptv.IptvProgramme
import com.sysalin.tv.core.iptv.LiveChannelGroup

internal class ActivateProgramme(
    private val group: LiveChannelGroup,
    private val onPlay: Function1<LiveChannelGroup, Unit>,
    private val context: Context,
    private val categoryId: String,
) : Function1<IptvProgramme, Unit> {
    override fun invoke(programme: IptvProgramme) {
        activate(onPlay, context, categoryId, group, programme)
    }

}
