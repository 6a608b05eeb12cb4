/*
 * Zero-argument action that applies one of thirty state operations, chosen by variant, to a single
 * MutableState. The operations belong to the live guide, football, login, account, payments, PC
 * games, retro and TV live screens. The state is passed without a cast, so the chosen screen
 * function alone decides what the held value must be.
 */
package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.MutableState

// Action bound to a single state holder; [variant] selects which screen callback runs.
class StateAction(
    @JvmField val variant: Int,
    @JvmField val state: MutableState<*>,
) : Function0<Any?> {

    /**
     * Values of 29 and above, and any negative value, fall to resetTvLiveState, so a mistaken
     * variant number runs that reset instead of failing.
     */
    override fun invoke(): Any? {
        return when (variant) {
            // Variants 0 and 6 both target the live guide but call different LiveGuideKt functions
            // on the same state.
            0 -> LiveGuideKt.updateGuideState(state)
            1 -> FootballScreenKt.updateFootballState(state)
            2 -> FootballScreenKt.toggleFootballState(state)
            3 -> FootballScreenKt.resetFootballState(state)
            4 -> FootballScreenKt.clearFootballState(state)
            5 -> IptvLoginScreenKt.updateLoginState(state)
            // Variant 6 is the live guide's toggle; it sits among the other screens' operations
            // rather than next to variant 0.
            6 -> LiveGuideKt.toggleGuideState(state)
            7 -> PanelAccountOverlayKt.updateAccountState(state)
            8 -> PaymentsScreenKt.updatePaymentState(state)
            9 -> PaymentsScreenKt.togglePaymentState(state)
            10 -> PcGamesScreenKt.updatePcGamesState(state)
            11 -> PcGamesScreenKt.togglePcGamesState(state)
            12 -> PcGamesScreenKt.resetPcGamesState(state)
            13 -> RetroScreensKt.updateRetroState(state)
            14 -> RetroScreensKt.toggleRetroState(state)
            15 -> RetroScreensKt.resetRetroState(state)
            16 -> RetroScreensKt.clearRetroState(state)
            17 -> RetroScreensKt.openRetroState(state)
            18 -> RetroScreensKt.closeRetroState(state)
            19 -> RetroScreensKt.showRetroState(state)
            20 -> RetroScreensKt.hideRetroState(state)
            21 -> RetroScreensKt.selectRetroState(state)
            22 -> RetroScreensKt.confirmRetroState(state)
            23 -> RetroScreensKt.cancelRetroState(state)
            24 -> RetroScreensKt.nextRetroState(state)
            25 -> RetroScreensKt.previousRetroState(state)
            26 -> RetroScreensKt.dismissRetroState(state)
            27 -> TvLiveScreenKt.updateTvLiveState(state)
            28 -> TvLiveScreenKt.toggleTvLiveState(state)
            else -> TvLiveScreenKt.resetTvLiveState(state)
        }
    }
}
