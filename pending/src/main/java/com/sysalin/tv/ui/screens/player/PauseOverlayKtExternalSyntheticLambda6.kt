/*
 * Adapts twelve no-argument handlers, each given one captured MutableState, to Function0, so a
 * callback fixed at construction can act on that state whenever it is invoked. Ids 0 to 10 select
 * handlers in PauseOverlayKt, EpisodesSidePanelKt, PlayerScreenKt, PostPlayRecommendationOverlayKt
 * and StreamInfoOverlayKt. Any other id selects the SubtitleSelectionOverlayKt handler.
 */
package com.sysalin.tv.ui.screens.player

import androidx.compose.runtime.MutableState

// Shared lambda class: $r8$classId selects which lambda body runs.
class `PauseOverlayKt$$ExternalSyntheticLambda6` : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Int

    @JvmField
    val `f$0`: MutableState<*>?

    constructor(i: Int, state: MutableState<*>?) {
        // Neither value is checked. The state is passed to the handler exactly as stored, so a
        // null state reaches it unchanged.
        this.`$r8$classId` = i
        this.`f$0` = state
    }

    override fun invoke(): Any? {
        return when (this.`$r8$classId`) {
            // Ids 2 to 5 and ids 6 to 9 each group four handlers from one file; only the id tells
            // them apart.
            0 -> PauseOverlayKt.`$r8$lambda$dCELtc8bL_ludhSuYcxBZ885FwE`(this.`f$0`)
            1 -> EpisodesSidePanelKt.`$r8$lambda$gROliJCeWd6jseSbWAODluzkVWs`(this.`f$0`)
            2 -> PlayerScreenKt.`$r8$lambda$_OgFmhkS0io2K0tvhYcDDyOoxug`(this.`f$0`)
            3 -> PlayerScreenKt.`$r8$lambda$cW9UZeHr47UCRZlcGBLX58Fqacw`(this.`f$0`)
            4 -> PlayerScreenKt.`$r8$lambda$sqEr91tUu0UeFoAwJDANBhDV45U`(this.`f$0`)
            5 -> PlayerScreenKt.`$r8$lambda$e41ov4as_FEcaPrLjbAQzyYwyn0`(this.`f$0`)
            6 -> PostPlayRecommendationOverlayKt.`$r8$lambda$3nuKaPqiN3ad0AqejsmUaKmBces`(this.`f$0`)
            7 -> PostPlayRecommendationOverlayKt.`$r8$lambda$v8wAuSY7k_FGZAU1xDJKrLuRTAs`(this.`f$0`)
            8 -> PostPlayRecommendationOverlayKt.`$r8$lambda$HPITZQzROKysVWym__Pmqo0_3xQ`(this.`f$0`)
            9 -> PostPlayRecommendationOverlayKt.`$r8$lambda$95q53JFcDUJxHbl_K878W4NquX4`(this.`f$0`)
            10 -> StreamInfoOverlayKt.`$r8$lambda$zXu7cA11lw3Ka7hiECNFFMwDup4`(this.`f$0`)
            else -> SubtitleSelectionOverlayKt.`$r8$lambda$_ourWQddwuvwsHlEro_05nU1P3Q`(this.`f$0`)
        }
    }
}
