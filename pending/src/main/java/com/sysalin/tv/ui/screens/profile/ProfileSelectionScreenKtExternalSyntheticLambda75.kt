/*
 * Turns an Int into an Int for the profile screen's content transition, using one of two screen
 * functions chosen by the class id.
 */
package com.sysalin.tv.ui.screens.profile

import androidx.compose.animation.AnimatedContentTransitionScope

// Maps an offset for the profile screen's content transition; the class id picks the direction.
class `ProfileSelectionScreenKt$$ExternalSyntheticLambda75` : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    /**
     * The transition scope is captured at construction and passed to every call.
     */
    @JvmField
    val `f$0`: AnimatedContentTransitionScope<*>

    constructor(classId: Int, scope: AnimatedContentTransitionScope<*>) {
        `$r8$classId` = classId
        `f$0` = scope
    }

    override fun invoke(p1: Any?): Any? {
        val classId = `$r8$classId`
        // p1 must be an Int. It is passed first, and the captured scope second.
        val intValue = p1 as Int
        // Id 0 uses the first function. Any other id uses the second.
        val result: Int = when (classId) {
            0 -> ProfileSelectionScreenKt.`$r8$lambda$0kdmRFrEPsKcvlhCG99aVRpkmmQ`(intValue, `f$0`)
            else -> ProfileSelectionScreenKt.`$r8$lambda$b9GNv7rk9M8zhok_GBZpZ_FRMZg`(intValue, `f$0`)
        }
        // The Int result is returned boxed, because invoke returns Any?.
        return result
    }
}
