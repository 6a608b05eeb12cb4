/*
 * Turns a captured Locale or Context into a one-argument String callback. classId 0 passes the
 * Locale to heroSectionLocaleText, and every other value passes the Context to
 * heroSectionContextText.
 */
package com.sysalin.tv.ui.screens.detail

import android.content.Context
import java.util.Locale

class HeroSectionLambda2 : Function1<Any?, Any?> {
    @JvmField
    val classId: Int
    @JvmField
    val runtimeText: Any?

    constructor(obj: Any?, classId: Int) {
        this.classId = classId
        this.runtimeText = obj
    }

    override fun invoke(p1: Any?): Any? {
        when (this.classId) {
            0 -> return HeroSectionKt.heroSectionLocaleText(this.runtimeText as Locale?, p1 as String?)
            else -> return HeroSectionKt.heroSectionContextText(this.runtimeText as Context?, p1 as String?)
        }
    }
}
