/*
 * Forwards a recomposition call to one of two activity methods, passing the captured activity,
 * function and change flags along with the Composer and int supplied at call time.
 */
package com.vellenix.plus

import androidx.compose.runtime.Composer

// Recomposition callback taking a composer and change flags; classId selects the body.
class YoutubeMobilePlayerActivityExternalSyntheticLambda19(
    @JvmField val activity: YoutubeMobilePlayerActivity,
    @JvmField val function: Function0<*>,
    @JvmField val changed: Int,
    @JvmField val classId: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val id = classId
        val composer = p1 as Composer
        // The second argument must be a boxed Int, or the cast throws.
        val intValue = p2 as Int
        return when (id) {
            0 -> YoutubeMobilePlayerActivity.recomposeContent(activity, function, changed, composer, intValue)
            else -> YoutubeMobilePlayerActivity.recomposeOverlay(activity, function, changed, composer, intValue)
        }
    }
}
