/*
 * Captures a Modifier and the `$$changed` int. When called with a Composer and a further int, it
 * forwards all four values to one of three targets: one in SpotifyMobileKt and two in
 * YoutubeMobileScreenKt.
 */
package com.sysalin.tv.ui.screens.spotify

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.ui.screens.youtube.YoutubeMobileScreenKt

/**
 * Shared lambda class; `$r8$classId` selects which composable is invoked.
 */
class `SpotifyMobileKt$$ExternalSyntheticLambda71`(
    originalLambdaName_modifier: Modifier?,
    `originalLambdaName_$$changed`: Int,
    classId: Int,
) : Function2<Composer?, Int, Any?> {

    @JvmField
    val `$r8$classId`: Int = classId

    @JvmField
    val `f$0`: Modifier? = originalLambdaName_modifier

    @JvmField
    val `f$1`: Int = `originalLambdaName_$$changed`

    override fun invoke(composer: Composer?, intValue: Int): Any? {
        val i = `$r8$classId`
        // Id 0 selects SpotifyMobileKt, 1 selects the first YoutubeMobileScreenKt target, and any
        // other id selects the second.
        return when (i) {
            0 -> SpotifyMobileKt.`$r8$lambda$5298dIvhl1dqtDEHzlxAmb2NkLo`(`f$0`, `f$1`, composer, intValue)
            1 -> YoutubeMobileScreenKt.`$r8$lambda$tsziXxjB_3coQ2fz5jK5p9iEokg`(`f$0`, `f$1`, composer, intValue)
            else -> YoutubeMobileScreenKt.`$r8$lambda$bGcGIZx_24OeX5U6_h1lIsYj7ZE`(`f$0`, `f$1`, composer, intValue)
        }
    }
}
