/*
 * Holds six values fixed at construction and acts as a two-argument function: when called with a
 * Composer and an int, it passes them together with those two arguments to
 * HeroSectionKt.heroSectionContent and returns that result.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.runtime.Composer

class HeroSectionLambda0 : Function2<Any?, Any?, Any?> {
    @JvmField
    val dirty: Long
    @JvmField
    val dirty1: Long
    @JvmField
    val isTv: String?
    @JvmField
    val logoUrl: String?
    @JvmField
    val subtitleFontSizeSp: Int
    @JvmField
    val titleFontSizeSp: Int

    constructor(str: String?, i: Int, i2: Int, str2: String?, j: Long, j2: Long) {
        this.logoUrl = str
        this.titleFontSizeSp = i
        this.subtitleFontSizeSp = i2
        this.isTv = str2
        this.dirty = j
        this.dirty1 = j2
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 may be null, but p2 is cast to a non-null Int, so a null second argument throws
        // before the call.
        val composer = p1 as Composer?
        val intValue = p2 as Int
        // The order here is not the constructor's order: logoUrl, dirty, isTv, dirty1, and then
        // the two font sizes.
        return HeroSectionKt.heroSectionContent(this.logoUrl, this.dirty, this.isTv, this.dirty1, this.titleFontSizeSp, this.subtitleFontSizeSp, composer, intValue)
    }
}
