/*
 * Captures a Long, one object and two ints, then serves as a composable content call invoked with
 * a Composer and an int. classId 0 picks the hero title layout, 1 to 3 pick the layout preview
 * functions, and 4 and above pick the performance overlay functions. Two constructors differ only
 * in parameter order and in whether the object is typed as Modifier, so either kind of caller can
 * build one.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.ui.components.LayoutPreviewAnimationKt
import com.sysalin.tv.ui.screens.iptv.RetroPerfOverlayKt

class HeroSectionLambda27 : Function2<Any?, Any?, Any?> {
    @JvmField
    val classId: Int
    /**
     * Holds a String for classId 0 and a Modifier for every other classId, and the casts in invoke
     * depend on that pairing.
     */
    @JvmField
    val title: Any?
    @JvmField
    val titleColor: Long
    @JvmField
    val titleFontSizeSp: Int
    @JvmField
    val titleLabelMaxLines: Int

    /**
     * The Long comes first here but fourth in the other constructor. The two ints keep the same
     * relative order in both.
     */
    constructor(j: Long, modifier: Modifier?, i: Int, i2: Int, classId: Int) {
        this.classId = classId
        this.titleColor = j
        this.title = modifier
        this.titleFontSizeSp = i
        this.titleLabelMaxLines = i2
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p2 is cast to a non-null Int, so a null second argument throws before any branch runs.
        val composer = p1 as Composer?
        val intValue = p2 as Int
        when (this.classId) {
            // Only this branch passes the object before the Long. Every other branch passes the
            // Long first and then the Modifier.
            0 -> return HeroSectionKt.heroSectionTitleLayout(this.title as String?, this.titleColor, this.titleFontSizeSp, this.titleLabelMaxLines, composer, intValue)
            1 -> return LayoutPreviewAnimationKt.layoutPreviewA(this.titleColor, this.title as Modifier?, this.titleFontSizeSp, this.titleLabelMaxLines, composer, intValue)
            2 -> return LayoutPreviewAnimationKt.layoutPreviewB(this.titleColor, this.title as Modifier?, this.titleFontSizeSp, this.titleLabelMaxLines, composer, intValue)
            3 -> return LayoutPreviewAnimationKt.layoutPreviewC(this.titleColor, this.title as Modifier?, this.titleFontSizeSp, this.titleLabelMaxLines, composer, intValue)
            4 -> return RetroPerfOverlayKt.retroPerfA(this.titleColor, this.title as Modifier?, this.titleFontSizeSp, this.titleLabelMaxLines, composer, intValue)
            5 -> return RetroPerfOverlayKt.retroPerfB(this.titleColor, this.title as Modifier?, this.titleFontSizeSp, this.titleLabelMaxLines, composer, intValue)
            else -> return RetroPerfOverlayKt.retroPerfC(this.titleColor, this.title as Modifier?, this.titleFontSizeSp, this.titleLabelMaxLines, composer, intValue)
        }
    }

    /**
     * Accepts any object, so it can also build the String-carrying title case.
     */
    constructor(ref: Any?, i: Int, i2: Int, j: Long, classId: Int) {
        this.classId = classId
        this.title = ref
        this.titleColor = j
        this.titleFontSizeSp = i
        this.titleLabelMaxLines = i2
    }
}
