/*
 * Binds one shelf, its click callback and an index into a function taking a Composer and an int.
 * invoke forwards all five values to one of two SpotifyMobileKt targets.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer
import com.vellenix.plus.music.data.model.HomeShelf

/**
 * Shared lambda class; `$r8$classId` selects which shelf composable is invoked.
 */
class `SpotifyMobileKt$$ExternalSyntheticLambda47`(
    originalLambdaName_shelf: HomeShelf?,
    originalLambdaName_onItemClick: Function2<*, *, *>?,
    originalLambdaName_index: Int,
    classId: Int,
) : Function2<Composer?, Int, Any?> {

    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: HomeShelf? = originalLambdaName_shelf

    @JvmField
    val `f$1`: Function2<*, *, *>? = originalLambdaName_onItemClick

    @JvmField
    val `f$2`: Int = originalLambdaName_index

    override fun invoke(composer: Composer?, intValue: Int): Any? {
        val i = `$r8$classId`
        // Only id 0 reaches the first target. Every other value, negative ones included, goes to
        // the second.
        return when (i) {
            0 -> SpotifyMobileKt.`$r8$lambda$rBQl6pUlXF5liK_na2NMbHYBwm0`(`f$0`, `f$1`, `f$2`, composer, intValue)
            else -> SpotifyMobileKt.`$r8$lambda$S8QwfOA5LT8zE0jeDDqZ2vgEDNg`(`f$0`, `f$1`, `f$2`, composer, intValue)
        }
    }
}
