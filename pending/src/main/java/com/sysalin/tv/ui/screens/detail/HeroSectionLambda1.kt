/*
 * Holds one captured object and a selector in a three-argument function. invoke picks its target
 * by classId and casts the captured object to the type that target expects.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer

class HeroSectionLambda1 : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val classId: Int
    @JvmField
    val logoUrl: Any?

    constructor(obj: Any?, classId: Int) {
        this.classId = classId
        this.logoUrl = obj
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only 0 reaches heroSectionAnimatedTitle. Every other value, negatives included, goes to
        // the overlay branch, so logoUrl must then hold a TrailerSeekOverlayState or the cast
        // throws.
        when (this.classId) {
            0 -> return HeroSectionKt.heroSectionAnimatedTitle(this.logoUrl as String?, p1 as AnimatedVisibilityScope?, p2 as Composer?, p3 as Int?)
            else -> return SharedTrailerOverlayKt.trailerSeekOverlayContent(this.logoUrl as TrailerSeekOverlayState?, p1 as AnimatedVisibilityScope?, p2 as Composer?, p3 as Int?)
        }
    }
}
