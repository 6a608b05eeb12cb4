/*
 * Forwards each call to one of five target functions, always passing both captured states first
 * and then the argument cast to that target's type. Id 0 takes a FocusState, ids 1 and 3 a
 * UserProfile, and id 2 a ProfileBackgroundCatalogItem. Any other id takes an AvatarCatalogItem.
 * Four targets come from the profile screen package.
 */
package com.sysalin.tv.ui.screens.youtube

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundCatalogItem
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.ui.screens.profile.`$r8$lambda$Sc4oBlHjzRHTla_PJ_pXSCH20eo`
import com.sysalin.tv.ui.screens.profile.`$r8$lambda$pSwVuBwqAK8NsXFTUMFMx_xKfR4`
import com.sysalin.tv.ui.screens.profile.`$r8$lambda$q6wR9WJKwSs9W9DkNVB_Ns6CbdQ`
import com.sysalin.tv.ui.screens.profile.`$r8$lambda$rsh9VDM_ukMqeXnkbQIY5owSMKQ`

// Several lambdas capturing two states share this class; the class id picks the body.
class YoutubeScreenKtExternalSyntheticLambda12(
    state: MutableState<*>,
    state1: MutableState<*>,
    i: Int,
) : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int = i

    @JvmField
    val `f$0`: MutableState<*> = state

    /**
     * Passed as the second state argument, after f$0, in every branch.
     */
    @JvmField
    val `f$1`: MutableState<*> = state1

    /**
     * The argument cast happens here, so a wrong argument type fails at call time rather than at
     * construction.
     */
    override fun invoke(o: Any?): Any? = when (`$r8$classId`) {
        0 -> `$r8$lambda$Tge8H3HfcbZ_wX59wy8JU2sx0ok`(`f$0`, `f$1`, o as FocusState)
        1 -> `$r8$lambda$q6wR9WJKwSs9W9DkNVB_Ns6CbdQ`(`f$0`, `f$1`, o as UserProfile)
        2 -> `$r8$lambda$rsh9VDM_ukMqeXnkbQIY5owSMKQ`(`f$0`, `f$1`, o as ProfileBackgroundCatalogItem)
        3 -> `$r8$lambda$pSwVuBwqAK8NsXFTUMFMx_xKfR4`(`f$0`, `f$1`, o as UserProfile)
        else -> `$r8$lambda$Sc4oBlHjzRHTla_PJ_pXSCH20eo`(`f$0`, `f$1`, o as AvatarCatalogItem)
    }
}
