/*
 * Turns a captured MutableState and a no-argument callback into a parameterless function that
 * forwards both to one of six targets chosen by classId.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState

class HeroSectionLambda31 : Function0<Any?> {
    @JvmField
    val classId: Int
    @JvmField
    val hasFocusDelegate: MutableState<*>?
    @JvmField
    val onFocusedChange: Function0<*>?

    constructor(function0: Function0<*>?, mutableState: MutableState<*>?, classId: Int) {
        this.classId = classId
        this.onFocusedChange = function0
        this.hasFocusDelegate = mutableState
    }

    override fun invoke(): Any? {
        // Every branch passes the state before the callback, although the constructor takes the
        // callback first. classId 5 and any value outside 0 to 4 reach metaDetailsDismiss.
        when (this.classId) {
            0 -> return HeroSectionKt.heroSectionToggle(this.hasFocusDelegate, this.onFocusedChange)
            1 -> return EpisodeCardClickHandler.episodeCardClick(this.hasFocusDelegate, this.onFocusedChange)
            2 -> return ActionIconButtonClickHandler.actionIconClick(this.hasFocusDelegate, this.onFocusedChange)
            3 -> return EpisodesSectionKt.episodeSectionClick(this.hasFocusDelegate, this.onFocusedChange)
            4 -> return MetaDetailsScreenKt.metaDetailsClick(this.hasFocusDelegate, this.onFocusedChange)
            else -> return MetaDetailsScreenKt.metaDetailsDismiss(this.hasFocusDelegate, this.onFocusedChange)
        }
    }
}
