/*
 * Binds a three-argument callback to a list so the pair runs as a no-argument function. invoke
 * hands both captures to the target chosen by `$r8$classId`.
 */
package com.sysalin.tv.ui.screens.spotify

/**
 * Shared lambda class; `$r8$classId` selects which list callback is invoked.
 */
class `SpotifyMobileKt$$ExternalSyntheticLambda57`(
    function: Function3<*, *, *, *>?,
    list: List<*>?,
    i: Int,
) : Function0<Any?> {

    @JvmField
    val `$r8$classId`: Int = i

    @JvmField
    val `f$0`: Function3<*, *, *, *>? = function

    @JvmField
    val `f$1`: List<*>? = list

    override fun invoke(): Any? {
        // Id 0 targets SpotifyMobileKt. Id 1 and every other id target SpotifyScreenKt.
        return when (`$r8$classId`) {
            0 -> SpotifyMobileKt.`$r8$lambda$VTUNp9UOYJHtfJtoWHjfepxpvFM`(`f$0`, `f$1`)
            1 -> SpotifyScreenKt.`$r8$lambda$XLOiIlSvAxeh4_asoZ9nFTfg5ks`(`f$0`, `f$1`)
            else -> SpotifyScreenKt.`$r8$lambda$n_7Lf7mIK5Y9qg3M6ysQy2bHaw0`(`f$0`, `f$1`)
        }
    }
}
