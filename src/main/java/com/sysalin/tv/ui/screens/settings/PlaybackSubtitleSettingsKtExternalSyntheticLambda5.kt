package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.local.SubtitleStyleSettings

// Shared no-argument callback; classId selects which subtitle setting action runs.
class PlaybackSubtitleSettingsKtExternalSyntheticLambda5(
    @JvmField val classId: Int,
    @JvmField val function: Function1<*, *>,
    @JvmField val subtitleStyleSettings: SubtitleStyleSettings
) : Function0<Any?> {

    /**
     * Every classId outside 0 to 4 falls through to the HDR style action, so adding a new action
     * means giving it its own branch before that else.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> toggleOutlineAction(function, subtitleStyleSettings)
            1 -> toggleForcedSubtitlesAction(function, subtitleStyleSettings)
            2 -> toggleShowOnlyPreferredLanguagesAction(function, subtitleStyleSettings)
            3 -> toggleStripSdhAction(function, subtitleStyleSettings)
            4 -> subtitleStyleAction(function, subtitleStyleSettings)
            else -> toggleHdrStyleAction(function, subtitleStyleSettings)
        }
    }
}
