/*
 * Sends one callback argument, together with a MutableState captured at construction, to one of
 * nineteen handlers in the detail screen's sections, chosen by classId. The cases cover Coil image
 * load results, focus changes, a draw callback, and plain int, string, boolean and float values.
 * Each target gets the same state object. The order of state and argument differs between targets
 * and must be kept as written.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import coil3.compose.AsyncImagePainter

class HeroSectionLambda18 : Function1<Any?, Any?> {
    /**
     * Handed unchanged to every branch. It is typed MutableState<*> so that one class can carry
     * state of any value type.
     */
    @JvmField
    val hideHeroLogoDelegate: MutableState<*>?
    @JvmField
    val classId: Int

    constructor(classId: Int, mutableState: MutableState<*>?) {
        this.classId = classId
        this.hideHeroLogoDelegate = mutableState
    }

    override fun invoke(p1: Any?): Any? {
        // Example: classId 0 with an AsyncImagePainter.State.Error calls heroSectionImageError,
        // and classId 18 or any value outside 0 to 17 calls metaFloatState with a Float.
        when (this.classId) {
            0 -> return HeroSectionKt.heroSectionImageError(this.hideHeroLogoDelegate, p1 as AsyncImagePainter.State.Error?)
            1 -> return CommentsSectionKt.commentsFocusChanged(this.hideHeroLogoDelegate, p1 as FocusState?)
            // Cases 2, 6, 12, 13, 14 and 16 pass the argument before the state, while all other
            // cases pass the state first.
            2 -> return CommentsSectionKt.commentsCountChanged(p1 as Int?, this.hideHeroLogoDelegate)
            3 -> return CompanyLogosSectionKt.companyLogoError(this.hideHeroLogoDelegate, p1 as AsyncImagePainter.State.Error?)
            4 -> return EpisodeOptionsOverlayKt.episodeOptionsFocusChanged(this.hideHeroLogoDelegate, p1 as FocusState?)
            5 -> return EpisodesSectionKt.episodeThumbnailDraw(this.hideHeroLogoDelegate, p1 as ContentDrawScope?)
            6 -> return MetaDetailsScreenKt.metaIntState(p1 as Int?, this.hideHeroLogoDelegate)
            7 -> return MetaDetailsScreenKt.metaStringStateA(this.hideHeroLogoDelegate, p1 as String?)
            8 -> return MetaDetailsScreenKt.metaStringStateB(this.hideHeroLogoDelegate, p1 as String?)
            9 -> return MetaDetailsScreenKt.metaStringStateC(this.hideHeroLogoDelegate, p1 as String?)
            10 -> return MetaDetailsScreenKt.metaStringStateD(this.hideHeroLogoDelegate, p1 as String?)
            11 -> return MetaDetailsScreenKt.metaSuccessState(this.hideHeroLogoDelegate, p1 as AsyncImagePainter.State.Success?)
            12 -> return MetaDetailsScreenKt.metaIntStateB(p1 as Int?, this.hideHeroLogoDelegate)
            13 -> return MetaDetailsScreenKt.metaIntStateC(p1 as Int?, this.hideHeroLogoDelegate)
            14 -> return MetaDetailsScreenKt.metaIntStateD(p1 as Int?, this.hideHeroLogoDelegate)
            // This case and the else branch cast to non-null Boolean and Float, so a null argument
            // throws there, whereas every other case accepts null.
            15 -> return MetaDetailsScreenKt.metaBoolState(this.hideHeroLogoDelegate, p1 as Boolean)
            16 -> return MetaDetailsScreenKt.metaIntStateE(p1 as Int?, this.hideHeroLogoDelegate)
            17 -> return MetaDetailsScreenKt.metaStringStateE(this.hideHeroLogoDelegate, p1 as String?)
            else -> return MetaDetailsScreenKt.metaFloatState(this.hideHeroLogoDelegate, p1 as Float)
        }
    }
}
