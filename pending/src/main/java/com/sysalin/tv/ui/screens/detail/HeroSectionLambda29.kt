/*
 * Pairs a captured no-argument callback with a selector to make a focus-change listener. classId 0
 * forwards to the hero section, 1 to the company logo section, and any other value to the shuffle
 * button, each getting the callback and the FocusState.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.ui.focus.FocusState

class HeroSectionLambda29 : Function1<Any?, Any?> {
    @JvmField
    val classId: Int
    @JvmField
    val onFocused: Function0<*>?

    constructor(classId: Int, function0: Function0<*>?) {
        this.classId = classId
        this.onFocused = function0
    }

    override fun invoke(p1: Any?): Any? {
        when (this.classId) {
            0 -> return HeroSectionKt.heroSectionFocusA(this.onFocused, p1 as FocusState?)
            1 -> return CompanyLogosSectionKt.companyLogoFocus(this.onFocused, p1 as FocusState?)
            else -> return ShuffleButtonKt.shuffleFocusB(this.onFocused, p1 as FocusState?)
        }
    }
}
