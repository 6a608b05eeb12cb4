/*
 * Sends one argument to a HomeViewModel-bound helper chosen by classId. The argument is a String
 * id for removal and IPTV, a WatchProgress for next-up lookup, presentation input for the modern
 * layout, or a MetaPreview for the watchlist and trailer toggles.
 */
package com.sysalin.tv.ui.screens.home

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress

/** Single-argument callbacks bound to a [HomeViewModel], chosen by [classId]. */
class HomeScreenLambda29(val viewModel: HomeViewModel, val classId: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Any classId below 0 or above 5 primes IPTV playback and needs a String argument.
        return when (classId) {
            0 -> homeContinueWatchingRemove(viewModel, value as String)
            1 -> nextUpItemFromProgress(viewModel, value as WatchProgress)
            2 -> buildModernHomePresentation(viewModel, value as ModernHomePresentationInput)
            3 -> homeToggleWatchlistItem(viewModel, value as MetaPreview)
            4 -> homeToggleTrailer(viewModel, value as MetaPreview)
            5 -> homeOpenIptv(viewModel, value as String)
            else -> homePrimeIptvPlayback(viewModel, value as String)
        }
    }
}
