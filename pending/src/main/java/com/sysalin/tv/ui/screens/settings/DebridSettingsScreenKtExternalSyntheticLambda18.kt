/*
 * Holds a text and an Int of change flags, and when called with a Composer and a changed Int it
 * passes all four values to debridLambda12 for classId 0, mediaServersLambda for 1, or
 * supportersLambda otherwise.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer

public final class DebridSettingsScreenKtExternalSyntheticLambda18(
    val text: String,
    val changedFlags: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        when (classId) {
            0 -> debridLambda12(
                this.text,
                this.changedFlags,
                composer as Composer,
                changed as Int
            )
            // Two Ints reach the target: changedFlags is fixed at construction, while changed
            // comes from each call.
            1 -> mediaServersLambda(
                this.text,
                this.changedFlags,
                composer as Composer,
                changed as Int
            )
            else -> supportersLambda(
                this.text,
                this.changedFlags,
                composer as Composer,
                changed as Int
            )
        }
}
