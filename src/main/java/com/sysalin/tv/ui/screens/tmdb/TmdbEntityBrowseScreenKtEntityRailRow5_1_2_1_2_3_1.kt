/*
 * Focus callback for one rail item: it always reports the item's index, and also finishes a
 * pending focus restore when this item is the target.
 */
package com.sysalin.tv.ui.screens.tmdb

import androidx.compose.runtime.MutableState

internal class TmdbEntityBrowseScreenKtEntityRailRow5_1_2_1_2_3_1(
private val onFocusedItemIndexChanged: (kotlin.Int) -> kotlin.Unit,
private val itemIndex: kotlin.Int,
private val isRestoreTarget: kotlin.Boolean,
private val restoreFocusToken: kotlin.Int,
private val onRestoreFocusHandled: () -> kotlin.Unit,
private val restorePending: MutableState<kotlin.Boolean>,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() = invokeFocus()
    fun invokeFocus() {
        onFocusedItemIndexChanged(itemIndex)
        // A token of 0 or below means no restore is requested, so ordinary focus changes leave
        // restorePending unchanged.
        if (isRestoreTarget && restoreFocusToken > 0) {
            restorePending.value = false
            onRestoreFocusHandled()
        }
    }
}
