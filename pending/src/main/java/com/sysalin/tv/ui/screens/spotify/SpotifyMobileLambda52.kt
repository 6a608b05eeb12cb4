/*
 * Exposes one captured single-argument callback as a no-argument function. invoke passes the
 * callback to one of six wrappers, picked by `$r8$classId`.
 */
package com.sysalin.tv.ui.screens.spotify

/**
 * Shared lambda class; `$r8$classId` selects which callback wrapper is invoked.
 */
class `SpotifyMobileKt$$ExternalSyntheticLambda52`(
    function: Function1<*, *>?,
    i: Int,
) : Function0<Any?> {

    @JvmField
    val `$r8$classId`: Int = i

    @JvmField
    val `f$0`: Function1<*, *>? = function

    override fun invoke(): Any? {
        // Ids 0 to 2 go to SpotifyMobileKt, 3 and 4 go to SpotifyScreenKt, and every other id goes
        // to the last SpotifyScreenKt wrapper.
        return when (`$r8$classId`) {
            0 -> SpotifyMobileKt.`$r8$lambda$A_8_X4xQrI3__dwf3ZtqK3ZKWJA`(`f$0`)
            1 -> SpotifyMobileKt.`$r8$lambda$aWwjOKuy62ukU4FiWxBEkYqmGJk`(`f$0`)
            2 -> SpotifyMobileKt.`$r8$lambda$IYhcfib3uTU0lZg883K46HTDgHE`(`f$0`)
            3 -> SpotifyScreenKt.`$r8$lambda$plq9HeZ83jxupE6TSVBYJe_NzoY`(`f$0`)
            4 -> SpotifyScreenKt.`$r8$lambda$TQnPUO3roJqiYMLWv_qwjJHrs5M`(`f$0`)
            else -> SpotifyScreenKt.`$r8$lambda$MusFDqRxa5RzGjcHQKPVvCfCi5I`(`f$0`)
        }
    }
}
