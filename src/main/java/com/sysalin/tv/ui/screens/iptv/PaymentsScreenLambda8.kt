package com.sysalin.tv.ui.screens.iptv

import androidx.compose.runtime.Composable
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.PaymentRepository

// Recomposes the payments screen with the arguments it was first called with.
internal class PaymentsScreenLambda8(
    private val repository: PaymentRepository,
    private val store: IptvSessionStore,
    private val onBack: () -> Unit,
) {

    /**
     * Each composition calls PaymentsScreen with the same repository, store and onBack captured at
     * construction, so later changes to them are not seen.
     */
    val content: @Composable () -> Unit = {
        PaymentsScreen(repository, store, onBack)
    }
}
