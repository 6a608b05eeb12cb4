package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvProgramme

/**
 * Variant 0 handles a click on the programme; any other value handles its selection.
 */
class ProgrammeAction(
    @JvmField val onProgramme: Function1<*, *>,
    @JvmField val programme: IptvProgramme,
    @JvmField val variant: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (variant) {
            0 -> LiveGuideKt.onProgrammeClicked(onProgramme, programme)
            else -> LiveGuideKt.onProgrammeSelected(onProgramme, programme)
        }
    }
}
