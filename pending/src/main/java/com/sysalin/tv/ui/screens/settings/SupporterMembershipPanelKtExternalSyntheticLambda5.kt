/*
 * Forwards a two-argument function call into one of two membership panel functions, passing the
 * captured overview and changed value along with the received Composer and flags.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.runtime.Composer
import com.sysalin.tv.domain.model.MembershipOverview

// Shared composable lambda holder; classId selects which panel lambda is invoked.
class SupporterMembershipPanelKtExternalSyntheticLambda5(
    val overview: MembershipOverview,
    val changed: Int,
    val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedFlagsArg: Any?): Any? {
        val composer = composerArg as Composer
        val changedFlags = changedFlagsArg as Int
        // Only a classId of 0 selects the first function; every other value falls to the second.
        return when (classId) {
            0 -> membershipPanelLambda0(overview, changed, composer, changedFlags)
            else -> membershipPanelLambda1(overview, changed, composer, changedFlags)
        }
    }
}
