package com.sysalin.tv.ui.screens.player

import androidx.media3.ui.SubtitleView
import com.sysalin.tv.data.local.SubtitleStyleSettings
import kotlin.jvm.functions.Function0

// Applies the captured subtitle style settings to the subtitle view when invoked.
class PlayerScreenKtExternalSyntheticLambda58(
    val view: SubtitleView,
    val settings: SubtitleStyleSettings,
    val firstValue: Float,
    val secondValue: Float,
) : Function0<Any?> {

    /**
     * Returns whatever applySubtitleStyle returns; the view, settings and both floats stay fixed
     * from construction.
     */
    override fun invoke(): Any? {
        return PlayerScreenKt.applySubtitleStyle(view, settings, firstValue, secondValue)
    }
}
