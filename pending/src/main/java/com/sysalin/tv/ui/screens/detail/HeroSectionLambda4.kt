/*
 * Builds a focus-change listener around a captured no-argument callback. classId 0 forwards the
 * FocusState and callback to heroSectionPrimaryFocusChanged, and every other value forwards them
 * to heroSectionSecondaryFocusChanged.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.ui.focus.FocusState

class HeroSectionLambda4 : Function1<Any?, Any?> {
    @JvmField
    val classId: Int
    /**
     * May be null and is passed to the target unchanged.
     */
    @JvmField
    val onFocused: Function0<*>?

    constructor(classId: Int, function0: Function0<*>?) {
        this.classId = classId
        this.onFocused = function0
    }

    override fun invoke(p1: Any?): Any? {
        when (this.classId) {
            0 -> return HeroSectionKt.heroSectionPrimaryFocusChanged(this.onFocused, p1 as FocusState?)
            else -> return HeroSectionKt.heroSectionSecondaryFocusChanged(this.onFocused, p1 as FocusState?)
        }
    }
}
