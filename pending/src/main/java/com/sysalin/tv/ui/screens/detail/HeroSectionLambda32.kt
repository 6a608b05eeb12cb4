/*
 * Wraps three captured objects as a composable content call that takes a scope, a Composer and an
 * int. classId 0 treats them as a Painter, a String and an ImageVector for the hero icon inside a
 * BoxScope. Any other value treats them as an ImageRequest, a MetaCompany and a MutableState for a
 * company logo inside a ColumnScope.
 */
package com.sysalin.tv.ui.screens.detail

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import coil3.request.ImageRequest
import com.sysalin.tv.domain.model.MetaCompany

class HeroSectionLambda32 : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val classId: Int
    /**
     * Holds an ImageVector when classId is 0 and a MutableState otherwise.
     */
    @JvmField
    val fallbackResId: Any?
    @JvmField
    val contentDescription: Any?
    @JvmField
    val painter: Any?

    constructor(painter: Any?, contentDescription: Any?, obj: Any?, classId: Int) {
        this.classId = classId
        this.painter = painter
        this.contentDescription = contentDescription
        // The third constructor argument lands here, so callers must order their arguments to
        // match the types the chosen branch casts to.
        this.fallbackResId = obj
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.classId) {
            0 -> {
                // All three arguments are cast as nullable, so null reaches the target unchanged.
                val Row = p1 as BoxScope?
                val composer = p2 as Composer?
                val intValue = p3 as Int?
                return HeroSectionKt.heroSectionIcon(this.painter as Painter?, this.contentDescription as String?, this.fallbackResId as ImageVector?, Row, composer, intValue)
            }
            else -> {
                val column = p1 as ColumnScope?
                val composer2 = p2 as Composer?
                val intValue2 = p3 as Int?
                return CompanyLogosSectionKt.companyLogoItem(this.painter as ImageRequest?, this.contentDescription as MetaCompany?, this.fallbackResId as MutableState<*>?, column, composer2, intValue2)
            }
        }
    }
}
