/*
 * Wraps one MutableState together with a case number. Invoking it either hands that state to one
 * of twenty-seven screen or component functions or, for three cases, reads the state directly as
 * layout coordinates. The same state object is passed along, so anything the chosen function reads
 * or writes acts on the caller's state.
 */
package com.sysalin.tv.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import com.sysalin.tv.ui.screens.account.AccountScreenKt
import com.sysalin.tv.ui.screens.account.AccountSettingsContentKt
import com.sysalin.tv.ui.screens.account.InputFieldKt
import com.sysalin.tv.ui.screens.account.ServerConnectionDialogsKt
import com.sysalin.tv.ui.screens.addon.AddonManagerScreenKt
import com.sysalin.tv.ui.screens.cast.CastDetailScreenKt
import com.sysalin.tv.ui.screens.party.PartyDetailsKt
import com.sysalin.tv.ui.screens.party.PartyPanelKt
import com.sysalin.tv.ui.screens.plugin.PluginScreenKt
import com.sysalin.tv.ui.screens.profile.ProfileSelectionScreenKt

/**
 * classId 0 and 4 through 28 each select a named function. Any value outside 0 to 28 reaches the
 * ProfileSelectionScreenKt case at the end.
 */
class ContentCardSyntheticLambda5(val classId: Int, val state: MutableState<*>) : () -> Any? {
    override fun invoke(): Any? {
        // No argument is cast here. Only cases 1 to 3 look at the state's value; every other case
        // hands the state on untouched.
        return when (classId) {
            0 -> ContentCardKt.`$r8$lambda$i33StVV_o5H0DjhOO_rJm49197U`(state)
            // Cases 1, 2 and 3 share this branch and return state.value as a non-null
            // LayoutCoordinates. If the state holds null, they throw IllegalStateException with
            // the message "Required value was null." If it holds a non-null value of another type,
            // they throw ClassCastException.
            1, 2, 3 -> checkNotNull(state.value as LayoutCoordinates?) { "Required value was null." }
            4 -> ContinueWatchingSectionKt.`$r8$lambda$pxOUYJjGe4WkGD4DGIT3URZK4TI`(state)
            5 -> GridContinueWatchingSectionKt.`$r8$lambda$Mp_xU3ovyIki7VUkCwryrENopws`(state)
            6 -> HeroCarouselKt.`$r8$lambda$kN3WIILjYgBY8BWIFzxdGgqzJkg`(state)
            7 -> HeroCarouselKt.`$r8$lambda$p1uWBy4ce_OJHbNIWmTRF6YsmF4`(state)
            8 -> AccountScreenKt.`$r8$lambda$KFAqrTKMhbzDthOKx_bIPc5Frd8`(state)
            9 -> AccountScreenKt.`$r8$lambda$l7kNj9C8WWOdH9o_6UWQmIZzQaI`(state)
            10 -> AccountSettingsContentKt.`$r8$lambda$RZeLqPymIpYfihurWPWHITbbY6M`(state)
            11 -> AccountSettingsContentKt.`$r8$lambda$h_xT6ANq7m5thpz20uQa3Ja8IB4`(state)
            12 -> InputFieldKt.`$r8$lambda$RNzhXK9wzDQxg2KyYzjSVFqevQw`(state)
            13 -> ServerConnectionDialogsKt.`$r8$lambda$_ihOW0_N8bVjOlKD65B4HjuRti8`(state)
            14 -> ServerConnectionDialogsKt.`$r8$lambda$6Kmn6iRnISLqrnK3W2MNkajXlJc`(state)
            15 -> AddonManagerScreenKt.`$r8$lambda$7AUhY7qavSg7jr9Wg3bd4a560Tk`(state)
            16 -> AddonManagerScreenKt.`$r8$lambda$skrbOaQ2A4tew1FNB1uvAXSGG5M`(state)
            17 -> AddonManagerScreenKt.`$r8$lambda$DGVxZeQAnc_P5OISQ__iwcEwHos`(state)
            18 -> CastDetailScreenKt.`$r8$lambda$hzU_NNUHQNy_MuJV61fK3VQS08w`(state)
            19 -> PartyDetailsKt.`$r8$lambda$ky0alhcdRPOfeoeFrl2lZ71QIhE`(state)
            20 -> PartyDetailsKt.`$r8$lambda$_nEcuNvULjlOwRIZkThuFcNC8DQ`(state)
            21 -> PartyDetailsKt.`$r8$lambda$9hxzn8iNNwhlEaW8gS2nzRzK9cE`(state)
            22 -> PartyDetailsKt.`$r8$lambda$i7bupIH8BD88Z8yZKO1I1awwiP0`(state)
            23 -> PartyDetailsKt.`$r8$lambda$q4_imDKR1YH9Mn6yc1VOHsac_Lo`(state)
            24 -> PartyPanelKt.`$r8$lambda$EKR_zTq33DC4wi9dNjUtB6e9_K4`(state)
            25 -> PartyPanelKt.`$r8$lambda$_87wz06J89VESeJ1LXJZ5uWHU_8`(state)
            26 -> PluginScreenKt.`$r8$lambda$Re50U_MGIITAo4u1RPIHC4OBYbg`(state)
            27 -> PluginScreenKt.`$r8$lambda$J6fogIKdpFeSMQdOMdhdI_w3T9Q`(state)
            28 -> ProfileSelectionScreenKt.`$r8$lambda$5QA7WlyUFzG3duW0RTq_lLfSPfM`(state)
            else -> ProfileSelectionScreenKt.`$r8$lambda$j800PTOSlXeP_ZmnIFhxHCAF5Fs`(state)
        }
    }
}
