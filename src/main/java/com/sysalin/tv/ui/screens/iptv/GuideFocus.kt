package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvProgramme
import com.sysalin.tv.core.iptv.LiveChannelGroup

/** Focused guide cell: its channel group and the programme there, if any. */
internal data class GuideFocus(val group: LiveChannelGroup, val programme: IptvProgramme?)
