/*
 * Returns one of three capture-free values chosen by classId; 0 and 1 each have their own value
 * function, and every other id falls to composeReorderableItemValue.
 */
package com.sysalin.tv.ui.screens

import kotlin.jvm.functions.Function0

/** No-argument lambdas without captures, selected by [classId]. */
class CatalogSeeAllScreenLambda3(val classId: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            0 -> composeCWColorAvatarValue()
            1 -> errorMessageWithScrollTargetValue()
            else -> composeReorderableItemValue()
        }
    }
}
