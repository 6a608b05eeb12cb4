package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.SubtitleStyleSettings

// Shared no-argument callback; toggleId selects which subtitle setting action runs.
class SubtitleToggleAction(
    @JvmField val toggleId: Int,
    @JvmField val onUpdate: Function1<*, *>,
    @JvmField val subtitleStyleSettings: SubtitleStyleSettings
) : Function0<Any?> {

    /**
     * Every toggleId outside 0 to 4 falls through to the HDR style action, so adding a new action
     * means giving it its own branch before that else.
     */
    override fun invoke(): Any? {
        return when (toggleId) {
            0 -> toggleOutlineAction(onUpdate, subtitleStyleSettings)
            1 -> toggleForcedSubtitlesAction(onUpdate, subtitleStyleSettings)
            2 -> toggleShowOnlyPreferredLanguagesAction(onUpdate, subtitleStyleSettings)
            3 -> toggleStripSdhAction(onUpdate, subtitleStyleSettings)
            4 -> toggleBoldAction(onUpdate, subtitleStyleSettings)
            else -> toggleHdrStyleAction(onUpdate, subtitleStyleSettings)
        }
    }
}
