/*
 * Holds one callback and one value and forwards two arguments to a function chosen by classId. Id
 * 0 handles an audio control focus change against a MutableState, ids 1 through 7 restore single
 * subtitle style rows, and any other id restores the reset row.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.sysalin.tv.data.local.SubtitleStyleSettings
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class AudioSelectionOverlayLambda31 : Function2<Any?, Any?, Any?> {
    @JvmField val classId: Int
    /**
     * A MutableState when classId is 0 and a SubtitleStyleSettings otherwise; the second
     * constructor accepts Any? so it can carry either.
     */
    @JvmField val value: Any?
    @JvmField val onChange: Function1<*, *>

    constructor(classId: Int, function1: Function1<*, *>, settings: SubtitleStyleSettings) {
        this.classId = classId
        this.value = settings
        this.onChange = function1
    }

    constructor(function1: Function1<*, *>, classId: Int, obj: Any?) {
        this.classId = classId
        this.onChange = function1
        this.value = obj
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            // Unlike the row branches, p1 here is an Int and p2 an AudioControlFocusTarget rather
            // than a Composer and an Int.
            0 -> onAudioControlFocused(onChange, value as MutableState<*>, p1 as Int, p2 as AudioControlFocusTarget)
            1 -> restartFontSizeRow(value as SubtitleStyleSettings, onChange, p1 as Composer, p2 as Int)
            2 -> restartTextColorRow(value as SubtitleStyleSettings, onChange, p1 as Composer, p2 as Int)
            3 -> restartBackgroundRow(value as SubtitleStyleSettings, onChange, p1 as Composer, p2 as Int)
            4 -> restartOutlineRow(value as SubtitleStyleSettings, onChange, p1 as Composer, p2 as Int)
            5 -> restartBoldRow(value as SubtitleStyleSettings, onChange, p1 as Composer, p2 as Int)
            6 -> restartVerticalOffsetRow(value as SubtitleStyleSettings, onChange, p1 as Composer, p2 as Int)
            7 -> restartOpacityRow(value as SubtitleStyleSettings, onChange, p1 as Composer, p2 as Int)
            else -> restartResetRow(value as SubtitleStyleSettings, onChange, p1 as Composer, p2 as Int)
        }
    }
}
