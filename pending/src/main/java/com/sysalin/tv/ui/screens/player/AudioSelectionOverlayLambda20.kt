/*
 * Stores the arguments of one of two composable calls and replays them through invoke, which
 * receives a Composer and an Int and forwards everything to the matching restart function. Each
 * constructor fixes classId, so the two forms never share a branch, and some fields hold different
 * kinds of value depending on which constructor ran.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Restart lambda shared by the audio track row (classId 0) and the subtitle language rail item (classId 1).
class AudioSelectionOverlayLambda20 : Function2<Any?, Any?, Any?> {
    @JvmField val classId: Int
    @JvmField val item: Any?
    @JvmField val enabled: Boolean
    @JvmField val onPrimaryAction: Function0<*>
    @JvmField val focusRequester: FocusRequester
    @JvmField val onSecondaryAction: Function0<*>
    /**
     * A FocusRequester when classId is 0 and a Function0 when classId is 1; invoke casts it to
     * match, so a mismatched value throws ClassCastException.
     */
    @JvmField val focusOrAction: Any?
    @JvmField val changedFlags: Int

    /**
     * Subtitle form: classId is always 1, and the last two callbacks both go to fields,
     * onAddSubtitleRequested into onSecondaryAction and onAddSubtitleRequested2 into
     * focusOrAction.
     */
    constructor(
        subtitleLanguageRailItem: SubtitleLanguageRailItem,
        enabled: Boolean,
        onLanguageSelected: Function0<*>,
        subtitleLanguagesRailFocusRequester: FocusRequester,
        onAddSubtitleRequested: Function0<*>,
        onAddSubtitleRequested2: Function0<*>,
        changedFlags: Int
    ) {
        this.classId = 1
        this.item = subtitleLanguageRailItem
        this.enabled = enabled
        this.onPrimaryAction = onLanguageSelected
        this.focusRequester = subtitleLanguagesRailFocusRequester
        this.onSecondaryAction = onAddSubtitleRequested
        this.focusOrAction = onAddSubtitleRequested2
        this.changedFlags = changedFlags
    }

    constructor(
        trackInfo: TrackInfo,
        enabled: Boolean,
        onAudioDelayIncrementRepeat: Function0<*>,
        onAudioDelayDecrementRepeat: Function0<*>,
        audioControlsRowFocusRequester: FocusRequester,
        subtitlesMasterRowFocusRequester: FocusRequester,
        changedFlags: Int
    ) {
        this.classId = 0
        this.item = trackInfo
        this.enabled = enabled
        this.onPrimaryAction = onAudioDelayIncrementRepeat
        this.onSecondaryAction = onAudioDelayDecrementRepeat
        this.focusRequester = audioControlsRowFocusRequester
        this.focusOrAction = subtitlesMasterRowFocusRequester
        this.changedFlags = changedFlags
    }

    /**
     * The two branches pass focusRequester and onSecondaryAction in opposite order, matching each
     * restart function's parameter list; p1 and p2 must be a Composer and an Int.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> restartAudioTrackItem(
                item as TrackInfo, enabled, onPrimaryAction, onSecondaryAction, focusRequester,
                focusOrAction as FocusRequester, changedFlags, p1 as Composer, p2 as Int
            )
            else -> restartSubtitleLanguageRailItem(
                item as SubtitleLanguageRailItem, enabled, onPrimaryAction, focusRequester, onSecondaryAction,
                focusOrAction as Function0<*>, changedFlags, p1 as Composer, p2 as Int
            )
        }
    }
}
