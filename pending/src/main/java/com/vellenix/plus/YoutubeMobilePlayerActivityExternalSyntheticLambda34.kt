/*
 * Supplies lazy-list item content for the activity through one Function3 object; classId picks the
 * header, quality header or footer item, and each receives the captured activity plus the item
 * scope, Composer and int.
 */
package com.vellenix.plus

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

// Lazy list item content on the activity; classId selects the body.
class YoutubeMobilePlayerActivityExternalSyntheticLambda34(
    @JvmField val activity: YoutubeMobilePlayerActivity,
    @JvmField val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val id = classId
        // The casts happen before the id is checked, so every id needs these three argument types.
        val scope = p1 as LazyItemScope
        val composer = p2 as Composer
        val intValue = p3 as Int
        return when (id) {
            0 -> YoutubeMobilePlayerActivity.headerItem(activity, scope, composer, intValue)
            1 -> YoutubeMobilePlayerActivity.qualityHeaderItem(activity, scope, composer, intValue)
            else -> YoutubeMobilePlayerActivity.footerItem(activity, scope, composer, intValue)
        }
    }
}
