/*
 * Zero-argument action that carries two captured values. When invoked, it casts them to the types
 * its variant expects and passes them to one of fourteen screen callbacks: live guide, football,
 * update prompt, catalog, login, account, payments, retro or TV live. The argument order differs
 * by branch. Some take a callback first and data second, and others take data first and a Context
 * or state second.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sysalin.tv.core.iptv.FootballMatch
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.PaymentPlan
import com.sysalin.tv.core.iptv.PixPayment
import com.sysalin.tv.core.iptv.RetroDisc
import com.sysalin.tv.core.iptv.XtreamRepository
import com.sysalin.tv.ui.navigation.IptvNavViewModel
import org.json.JSONObject

// Action holding two captured values; [variant] selects which screen callback runs.
class PairedAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val variant: Int,
) : Function0<Any?> {

    /**
     * Any variant of 13 or above falls to the TV live branch. An unexpected number therefore does
     * not fail at the switch; it fails only if first and second are not an XtreamRepository and an
     * IptvNavViewModel.
     */
    override fun invoke(): Any? {
        return when (variant) {
            0 -> {
                val function = first as Function0<*>
                LiveGuideKt.onGuideStateAction(second as MutableState<*>, function)
            }
            1 -> FootballScreenKt.onMatchFilterSelected(first as MatchFilter, second as MutableState<*>)
            2 -> FootballScreenKt.onFootballMatchClicked(first as Function1<*, *>, second as FootballMatch)
            3 -> GtaUpdatePromptKt.onGtaUpdateAction(first as GtaUpdates.State, second as Context)
            4 -> IptvCatalogScreenKt.onCatalogSessionAction(first as XtreamRepository, second as IptvSessionStore)
            5 -> IptvLoginScreenKt.onLoginContextAction(first as Context, second as String)
            6 -> PanelAccountOverlayKt.onAccountInfoAction(first as Context, second as JSONObject)
            7 -> PaymentsScreenKt.onPaymentPlanSelected(first as Function1<*, *>, second as PaymentPlan)
            8 -> PaymentsScreenKt.onPixPaymentAction(first as PixPayment, second as Context)
            9 -> PaymentsScreenKt.onPixPaymentSelected(first as Function1<*, *>, second as PixPayment)
            10 -> RetroScreensKt.onRetroDiscSelected(first as Function1<*, *>, second as RetroDisc)
            11 -> RetroScreensKt.onRetroIndexStatesAction(first as MutableIntState, second as MutableIntState)
            12 -> RetroScreensKt.onRetroContextStateAction(first as Context, second as MutableState<*>)
            else -> TvLiveScreenKt.onTvLiveNavAction(first as XtreamRepository, second as IptvNavViewModel)
        }
    }
}
